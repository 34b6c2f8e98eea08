/*
 * Checks that CookieDisclaimerController shows its DisclaimerDialogFragment until button2 on it is
 * clicked, and that a later controller on the same activity does not show it again. Each start
 * creates a controller and runs it through onCreate and onStart. It then waits until a separate
 * EmmaConnection's document callback has run, which places the wait after the controller's own
 * check.
 */
package com.selvimex.core.android.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.app.resources.IdResources;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J2: the cookie disclaimer of the settings' required version shows until it is accepted, and not
 * after.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieDisclaimerControllerTest {

    @Test
    public void theDisclaimerShowsUntilAcceptedAndNotAfter() throws Exception {
        // Makes these two services available for binding while the test runs.
        BoundServices.register(CommunicationManagerService.class, EmmaSessionService.class);
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        start(activity);
        DialogFragment dialog = disclaimer(activity);
        assertNotNull("shown before it is accepted", dialog);
        // The click must lead to the dialog being removed; idleUntil below keeps the loopers
        // running until the fragment tag no longer resolves.
        dialog.getDialog().findViewById(IdResources.button2).performClick();
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return disclaimer(activity) == null;
            }
        });

        // A new controller is created, so this check can only pass if the acceptance was kept
        // outside the first controller.
        start(activity);
        assertNull("not shown once accepted", disclaimer(activity));
    }

    /** Starts a controller and runs the main looper until the settings document has been handed out. */
    private static void start(FragmentActivity activity) throws Exception {
        CookieDisclaimerController controller = new CookieDisclaimerController(activity);
        controller.onCreate(null);
        controller.onStart();
        // Callbacks are posted in order, so this one runs after the controller's check.
        final boolean[] checked = new boolean[1];
        new EmmaConnection(activity).runWhenDocumentAvailable(new Runnable() {
            public void run() {
                checked[0] = true;
            }
        });
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return checked[0];
            }
        });
        // Pauses once the check has run, so a start leaves no controller in the started state
        // before the next one is created.
        controller.onPause();
    }

    private static DialogFragment disclaimer(FragmentActivity activity) {
        // Returns null when no fragment with that tag is attached; both the wait and the
        // assertions rely on that.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DisclaimerDialogFragment");
    }
}
