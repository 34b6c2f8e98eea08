/*
 * Inflates a row layout through the generated id constants and checks that the named views have
 * the expected types and that the unblock button has a drawable. It also checks that the layout id
 * resolves to its entry name and that the debug flag reads false in this build.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void theCodesConstantsReachTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        // With a null parent and attachToRoot false, inflate returns the row's own root view.
        View row = LayoutInflater.from(context).inflate(LayoutIds.blocked_call_row, null, false);

        assertTrue(row.findViewById(IdResources.blocked_caller_name) instanceof TextView);
        assertTrue(row.findViewById(IdResources.blocked_caller_last_call_date) instanceof TextView);
        ImageView unblock = (ImageView) row.findViewById(IdResources.blocked_caller_unblock_btn);
        assertTrue(unblock.getDrawable() != null);

        assertEquals("blocked_call_row", context.getResources().getResourceEntryName(LayoutIds.blocked_call_row));
        // getBoolean throws Resources.NotFoundException for an unknown id, so this also checks
        // that the constant reaches a real resource.
        assertFalse(context.getResources().getBoolean(ResourceBools.is_debug));
    }
}
