/*
 * Exercises the caller-ID consent dialog. A local-broadcast receiver records the allowed and
 * refused actions, and the controller shows its dialog fragment. The test waits for the fragment's
 * view, taps agree, then waits for any broadcast. LookupSettings must then report both that a
 * decision was made and that lookup is on. The first action heard must be the allowed one.
 */
package com.selvimex.core.android.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.app.resources.IdResources;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.testutil.BoundServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J3: the caller-ID consent stores the answer and broadcasts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberLookupControllerTest {

    @Test
    public void allowingStoresTheChoiceAndBroadcastsIt() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
        // Both actions are registered, so a refusal would also be recorded and fail the final
        // assertion instead of leaving the wait to time out.
        filter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);

        NumberLookupController controller = new NumberLookupController(activity);
        // onResume comes before showDialog, in the order the activity lifecycle would call them.
        controller.onResume();
        controller.showDialog(activity.getFragmentManager());
        // The fragment is added and its view created on later looper turns, so both are waited for
        // before a button is touched.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dialog(activity) != null && dialog(activity).getView() != null;
            }
        });
        dialog(activity).getView().findViewById(IdResources.number_lookup_agree_btn).performClick();
        // The broadcast only follows the click after further idling, hence a second wait.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !broadcasts.isEmpty();
            }
        });

        LookupSettings settings = new LookupSettings(activity);
        assertTrue(settings.isDecisionMade());
        assertTrue(settings.isLookupActive());
        assertEquals("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED", broadcasts.get(0));
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Looks the dialog up by its own tag in the platform fragment manager, the one handed to
        // showDialog; null until the transaction has run.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(NumberLookupDialogFragment.FRAGMENT_TAG);
    }
}
