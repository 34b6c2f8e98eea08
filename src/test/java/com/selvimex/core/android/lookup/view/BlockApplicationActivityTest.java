/*
 * Builds the blocking activity from an intent carrying its message, link title, link and has-link
 * flag. It checks the message text and the button label, then checks that a button click starts a
 * view intent for that link. The extras go under their full string keys. The shadow activity
 * records what the click starts.
 */
package com.selvimex.core.android.lookup.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.app.resources.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J45: the app-blocked notice shows its message, and its button opens the newest app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockApplicationActivityTest {

    @Test
    public void showsTheMessageAndOpensTheLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockApplicationActivity.class)
                .putExtra("com.selvimex.common.android.BlockApplicationMessageText", "This version no longer works.")
                .putExtra("com.selvimex.common.android.BlockApplicationLinkTitle", "Get the new app")
                .putExtra("com.selvimex.common.android.BlockApplicationLatestLink", "http://127.0.0.1:8765/web/app")
                .putExtra("com.selvimex.common.android.BlockApplicationHasLinkToLatestApp", true);
        BlockApplicationActivity activity = Robolectric.buildActivity(BlockApplicationActivity.class, intent).setup().get();

        assertEquals("This version no longer works.",
                ((TextView) activity.findViewById(IdResources.block_application_message_text)).getText().toString());
        // With the has-link flag set, the positive button is expected to carry the link title.
        Button button = (Button) activity.findViewById(IdResources.block_application_positive_button);
        assertEquals("Get the new app", button.getText().toString());
        button.performClick();

        // getNextStartedActivity returns the intent the click started. It must be ACTION_VIEW,
        // with the link as its data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8765/web/app", opened.getDataString());
    }
}
