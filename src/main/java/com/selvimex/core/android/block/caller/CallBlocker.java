/*
 * Decides whether a number should be blocked and ends calls through the telephony service. Both
 * checks first require lookup to be active in LookupSettings. A blank number falls back to the
 * block-unknown setting. Any other number is matched exactly against the blocked-phones realm from
 * RealmProvider, so RealmProvider.openRealms must run first. isBlocked matches the number as given
 * and stamps the first hit; hasBlockedNumber normalizes the number first and writes nothing.
 */
package com.selvimex.core.android.block.caller;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.phone.PhoneNumber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

public class CallBlocker {

    /**
     * Static, so every instance shares one TelephonyManager, taken from the context given to the
     * first constructor.
     */
    private static TelephonyManager telephonyManager;
    private LookupSettings blockSettings;

    public CallBlocker(Context context) {

        initTelephony(context);
        blockSettings = new LookupSettings(context);
    }

    private void initTelephony(Context context) {

        if (telephonyManager == null) {

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * Returns false whenever lookup is inactive. A number for which isBlank holds is judged only by
     * the block-unknown setting; any other number also writes a new timestamp on its first match.
     */
    public boolean isBlocked(String number) {

        boolean blocked = false;
        if (blockSettings.isLookupActive()) {

            if (StringUtils.isBlank(number)) {

                blocked = isBlockAllEnabled();
            } else {

                Realm realm = RealmProvider.blockedRealm();

                RealmResults<BlockedNumber> result = realm.where(BlockedNumber.class)
                        .equalTo("number", number).findAll();
                blocked = !result.isEmpty();

                // Runs before the realm is closed; with no match it writes nothing.
                updateLastBlocked(realm, result);
                realm.close();
            }
        }

        return blocked;
    }

    /**
     * Only returns whether or not the number is in the blocked list or not.
     *
     * @param number the number to check
     * @return true when in the list, false otherwise.
     */
    public boolean hasBlockedNumber(String number) {
        boolean hasNumber = false;

        if (blockSettings.isLookupActive()) {

            if (StringUtils.isBlank(number)) {

                hasNumber = isBlockAllEnabled();
            } else {

                // Unlike isBlocked, this uses PhoneNumber.normalize, so a stored number only
                // matches here if it is in normalized form.
                String normalizedNumber = PhoneNumber.normalize(number);

                Realm realm = RealmProvider.blockedRealm();
                RealmResults<BlockedNumber> result = realm.where(BlockedNumber.class)
                        .equalTo("number", normalizedNumber).findAll();
                hasNumber = !result.isEmpty();

                realm.close();
            }
        }

        return hasNumber;
    }

    public boolean isBlockAllEnabled() {
        return blockSettings.isBlockUnknownActive();
    }

    private void updateLastBlocked(Realm realm, RealmResults<BlockedNumber> result) {
        if (!result.isEmpty()) {
            realm.beginTransaction();
            // When several rows share the number, only the first gets the new timestamp; Realm
            // rejects the write outside a transaction.
            BlockedNumber blockedNumber = result.get(0);
            blockedNumber.setTimestamp(System.currentTimeMillis());
            realm.commitTransaction();
        }
    }

    public void hangUp() {
        // Gets the hidden getITelephony method by reflection and calls endCall on the object it
        // returns. Any failure is printed and swallowed, so callers get no signal that the call
        // was not ended.
        try {
            Method m1 = Class.forName(telephonyManager.getClass().getName())
                    .getDeclaredMethod("getITelephony");
            m1.setAccessible(true);
            Object iTelephony = m1.invoke(telephonyManager);

            Method m3 = Class.forName(iTelephony.getClass().getName())
                    .getDeclaredMethod("endCall");
            m3.invoke(iTelephony);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
