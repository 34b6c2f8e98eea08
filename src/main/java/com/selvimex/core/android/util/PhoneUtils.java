/*
 * Formats phone numbers with libphonenumber and uses them to start dial, SMS or simulated-call
 * actions. Each entry point builds a Locale whose country comes from the region string resource,
 * and applyNumberFormat formats the number for that country. When formatting isn't possible, the
 * raw number is used. A NumberParseException becomes a short error toast in the action methods,
 * while formatNumber and formatNumberForLocale pass it on to their callers.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.app.resources.ResourceIds;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.selvimex.core.android.detail.model.ContactDetail;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Locale;

public class PhoneUtils {

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call.
     */
    public static void callNumber(final Context context, final String number) {
        try {
            String telUrl = "tel:" + formatInternationalNumber(context, number);

            SelvimexLog.debug("CORE_TELEPHONE_UTILS", "Calling: " + telUrl);
            Intent in = new Intent(Intent.ACTION_DIAL);
            in.setData(Uri.parse(telUrl));
            IntentLauncher.startIntent(context, in);
        } catch (NumberParseException e) {
            showErrorToast(ResourceIds.error_cant_call_number, context);
        }
    }

    /**
     * Simulate a phone call by sending broadcast intent instead of opening dialer.
     * 
     * @param context
     *            application context
     * @param number
     *            number to dial
     */
    public static void simulateCall(final Context context, final String number) {
        try {
            // Unlike callNumber, no "tel:" prefix is added; the PhoneCallMock broadcast carries
            // the formatted number itself.
            String telUrl = formatInternationalNumber(context, number);
            PhoneCallMock callMock = new PhoneCallMock(telUrl, true);
            context.sendBroadcast(callMock);
        } catch (NumberParseException e) {
            showErrorToast(ResourceIds.error_cant_call_number, context);
        }
    }

    /**
     * Always formats in international form, so when formatting succeeds the SMS target includes
     * the country code.
     */
    public static void sendSms(final Context context, final String number) {
        try {
            final String defaultLocale = Locale.getDefault().getDisplayLanguage();
            // send an international number always.
            String telUrl = formatInternationalForLocale(new Locale(defaultLocale, getRegion(context)), number);

            SelvimexLog.debug("CORE_TELEPHONE_UTILS", "Sending SMS to : " + telUrl);
            Intent in = new Intent(Intent.ACTION_SENDTO);
            in.setData(Uri.parse("smsto:" + telUrl));
            IntentLauncher.startIntent(context, in);
        } catch (NumberParseException e) {
            showErrorToast(ResourceIds.error_cant_sms_number, context);
        }
    }

    /**
     * Only the locale's country affects the result, because applyNumberFormat reads nothing else
     * from the locale.
     */
    public static String formatNumber(Context context, String number, final boolean international)
            throws NumberParseException {
        final String defaultLocale = Locale.getDefault().getDisplayLanguage();
        return formatNumberForLocale(new Locale(defaultLocale, getRegion(context)), number, international);
    }

    public static String formatNumberForLocale(final Locale locale, final String number, final boolean international)
            throws NumberParseException {
        return international ? formatInternationalForLocale(locale, number) : formatNationalNumber(locale, number);
    }

    private static String formatNationalNumber(final Locale locale, final String number)
            throws NumberParseException {
        return applyNumberFormat(locale, number, PhoneNumberFormat.NATIONAL);
    }

    private static String formatInternationalNumber(Context context, final String number)
            throws NumberParseException {
        final String defaultLocale = Locale.getDefault().getDisplayLanguage();
        return applyNumberFormat(new Locale(defaultLocale, getRegion(context)), number,
                PhoneNumberFormat.INTERNATIONAL);
    }

    private static String formatInternationalForLocale(final Locale locale, final String number)
            throws NumberParseException {
        return applyNumberFormat(locale, number, PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * Example with the region set to US: "2025550123" becomes "+1 202-555-0123" with INTERNATIONAL
     * and "(202) 555-0123" with NATIONAL. The input comes back unchanged when the region is not
     * supported, or when format throws a runtime error, which is only logged.
     */
    private static String applyNumberFormat(final Locale locale, final String number, final PhoneNumberFormat format)
            throws NumberParseException {
        String returnNumber = number;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        // Numbers are returned unformatted on API levels 11 to 13
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            return returnNumber;
        }

        String regionCode = locale.getCountry();
        // Parsing happens only inside this branch, so an unsupported region never raises
        // NumberParseException.
        if (phoneUtil.getSupportedRegions().contains(regionCode)) {
            try {
                // A NumberParseException from parse is not caught by the handlers below and goes
                // to the caller.
                returnNumber = phoneUtil.format(phoneUtil.parse(returnNumber, locale.getCountry()), format);
            } catch (NullPointerException npe) {
                SelvimexLog.error("CORE_TELEPHONE_UTILS",
                        "NPE thrown by PhoneNumberUtil.format(): " + npe.getMessage());
            } catch (RuntimeException rte) {
                SelvimexLog.error("CORE_TELEPHONE_UTILS",
                        "RTE thrown by PhoneNumberUtil.format(): " + rte.getMessage());
            }
        }
        return returnNumber;
    }

    private static void showErrorToast(int message, Context context) {
        Toast.makeText(context, context.getText(message), Toast.LENGTH_SHORT).show();
    }

    private static String getRegion(Context context) {
        // The resource has to hold a supported two-letter region code, such as "US", for
        // formatting to take effect.
        return context.getString(ResourceIds.region);
    }

    /**
     * True only for details of type "custom" labelled "fax" or "faks", compared
     * case-insensitively; any other type never counts, whatever the label.
     */
    public static boolean isFaxNumber(final ContactDetail contactDetail) {
        return StringHelper.equalsIgnoreCase(contactDetail.getType(), "custom")
                && (StringHelper.equalsIgnoreCase(contactDetail.getLabel(), "fax") 
                        || StringHelper.equalsIgnoreCase(contactDetail.getLabel(), "faks")); 
    }
}
