/*
 * Shows a cookie disclaimer dialog once the emma connection has its document available, unless the
 * stored accepted version already meets the version in the app settings. onCreate must run before
 * onStart, because it creates the connection and the version store that onStart and
 * CookieDisclaimerRunnable use. onStart schedules the check, and onPause cancels the pending check
 * and unbinds the connection.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selvimex.core.android.VersionPrefs;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.settings.model.AppSettings;

import de.greenrobot.event.util.ThrowableFailureEvent;

public class CookieDisclaimerController extends BaseController {
    /**
     * Shows the disclaimer dialog if the current disclaimer has not been accepted
     */
    private Runnable checkDisclaimerTask = new CookieDisclaimerRunnable(this);
    /**
     * Object to monitor information from emma
     */
    EmmaConnection emmaTracker;
    private VersionPrefs cookieVersionProvider;
    /**
     * Fragment that receives the disclaimer dialog's result
     */
    Fragment targetFragment;

    public CookieDisclaimerController(Context context) {
        super(context);
    }

    public void onEventMainThread(ThrowableFailureEvent event) {
        event.getThrowable().printStackTrace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emmaTracker = new EmmaConnection(mContext);
        cookieVersionProvider = new VersionPrefs(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scheduling is skipped when a fragment with the runnable's tag is already attached, for
        // example a dialog the fragment manager restored after a rotation. This prevents a second
        // copy from stacking on top.
        if (!isDisclaimerShowing()) {
            emmaTracker.runWhenDocumentAvailable(checkDisclaimerTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        emmaTracker.cancelRunWhenDocumentAvailable(checkDisclaimerTask);
        emmaTracker.unbind();
    }

    /**
     * Sets the fragment that receives the disclaimer dialog's result
     *
     * @param targetFragment fragment to keep a reference to
     */
    public void setTargetFragment(Fragment targetFragment) {
        this.targetFragment = targetFragment;
    }

    boolean isCookieDisclaimerAccepted(AppSettings appSettings) {
        // The disclaimer counts as accepted when the stored version is at least the required one.
        // A stored 2 against a required 3 shows the dialog; a stored 3 against a required 3 does
        // not.
        return cookieVersionProvider.getCookieDisclaimerVersion() >= appSettings.getCookieDisclaimerVersion();
    }

    private boolean isDisclaimerShowing() {
        return ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag("DisclaimerDialogFragment") != null;
    }
}
