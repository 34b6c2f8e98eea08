/*
 * Turns the user's answer in the lookup consent dialog into stored settings and a local broadcast.
 * The dialog posts a LookupFlag on the event bus, and this controller receives it only between
 * onResume and onPause, while it is registered. Either answer marks the decision as made; allowing
 * also enables lookup and records the choice in the side menu tracker.
 */
package com.selvimex.core.android.lookup;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.launcher.tracking.SideMenuTracker;
import com.selvimex.core.android.lookup.model.LookupFlag;
import com.selvimex.core.android.lookup.settings.LookupSettings;

public class NumberLookupController extends BaseController {

    private SideMenuTracker launcherCache;
    private NumberLookupDialogFragment dialog;
    private LookupSettings callStateStore;

    public void showDialog(final FragmentManager fragmentManager) {
        // Dismissing any earlier dialog first keeps at most one dialog from this controller on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = NumberLookupDialogFragment.newInstance();
        dialog.show(fragmentManager, NumberLookupDialogFragment.FRAGMENT_TAG);
    }

    public NumberLookupController(Context context) {
        super(context);
        this.callStateStore = new LookupSettings(context);
        this.launcherCache = new SideMenuTracker();
    }

    @Override
    public void onResume(){
        super.onResume();
        CoreApplication.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        CoreApplication.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * Receives the LookupFlag posted by the dialog's agree or refuse button and applies the
     * matching choice.
     */
    public void onEventMainThread(LookupFlag lookupFlag) {
        if (lookupFlag.enabled) {
            allowLookup();
        } else {
            refuseLookup();
        }
    }

    public void allowLookup() {
        callStateStore.setLookupActive(true);
        callStateStore.setDecisionMade(true);
        launcherCache.trackNumberLookupEnabled();

        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
        // The broadcast goes through LocalBroadcastManager, so only receivers inside this app see
        // the decision.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void refuseLookup() {
        callStateStore.setLookupActive(false);
        callStateStore.setDecisionMade(true);

        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
