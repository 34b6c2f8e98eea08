/*
 * Both tests clear the blocked-number store, write a known set of entries in one transaction, then
 * start the activity and compare the names the list renders with the store's contents as rows are
 * removed. shownNames runs the main looper and a fixed-size layout pass so the RecyclerView
 * creates child views, and storedCount reads the store apart from the UI. The second test covers
 * the single-entry case.
 */
package com.selvimex.core.android.block.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J47: the blocked-callers list shows the stored numbers newest first, removes one, opens a
 * caller's page and the settings, and clears all.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedCallerActivityTest {

    /**
     * Number and timestamp both come from the timestamp, so each entry gets a distinct number; the
     * infopage link ends with the name, which the page assertion relies on.
     */
    private static void store(Realm realm, String name, long timestamp) {
        BlockedNumber entry = realm.createObject(BlockedNumber.class);
        entry.setName(name);
        entry.setNumber("+47" + timestamp);
        entry.setTimestamp(timestamp);
        entry.setInfopageLink("http://127.0.0.1:8765/" + name);
    }

    /** The names in the rows the list shows, after its animations and a layout pass. */
    private static List<String> shownNames(RecyclerView list) {
        // Two seconds of idle main looper let posted work and item animations finish before
        // measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fixed 480 by 800 pass makes the RecyclerView lay out children without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        // Reads only attached children, so every row must fit in 800 pixels, which it does for the
        // few entries here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(IdResources.blocked_caller_name)).getText().toString());
        }
        return names;
    }

    private static int storedCount() {
        // Uses its own instance and closes it, so the count reflects committed data rather than
        // the activity's view of it.
        Realm realm = RealmProvider.blockedRealm();
        int count = realm.where(BlockedNumber.class).findAll().size();
        realm.close();
        return count;
    }

    @Test
    public void listsRemovesOneOpensAPageAndTheSettingsAndClearsAll() {
        // Opens the realms before anything reads them; the store may still hold entries from
        // another test, hence the clear below.
        new RealmProvider().openRealms(RuntimeEnvironment.getApplication());
        Realm realm = RealmProvider.blockedRealm();
        realm.beginTransaction();
        // Removes leftovers so the list holds exactly the three entries stored next.
        realm.where(BlockedNumber.class).findAll().clear();
        // Stored out of timestamp order, so the expected order Newest, Older, Oldest shows the
        // list sorts by newest timestamp rather than by insertion.
        store(realm, "Older", 2000L);
        store(realm, "Newest", 3000L);
        store(realm, "Oldest", 1000L);
        realm.commitTransaction();
        realm.close();

        BlockedCallerActivity activity = Robolectric.setupActivity(BlockedCallerActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(IdResources.blocked_phone_recycler_view);
        assertEquals(List.of("Newest", "Older", "Oldest"), shownNames(list));

        // Unblocks the first row, Newest; both the list and the store drop to two.
        list.getChildAt(0).findViewById(IdResources.blocked_caller_unblock_btn).performClick();
        assertEquals(List.of("Older", "Oldest"), shownNames(list));
        assertEquals(2, storedCount());

        // After the removal Oldest is the second row, so clicking it must open a view intent for
        // its infopage link.
        list.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8765/Oldest"), page.getData());

        // The settings button must start the lookup preference activity, checked by its component
        // class name.
        activity.findViewById(IdResources.block_caller_settings).performClick();
        assertEquals(AndroidLookupPreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View clear = activity.findViewById(IdResources.block_caller_clear);
        // Clearing empties both the list and the store and hides the clear button itself.
        clear.performClick();
        assertEquals(List.of(), shownNames(list));
        assertEquals(0, storedCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void unblockingTheLastCallerHidesTheClearButton() {
        new RealmProvider().openRealms(RuntimeEnvironment.getApplication());
        Realm realm = RealmProvider.blockedRealm();
        realm.beginTransaction();
        realm.where(BlockedNumber.class).findAll().clear();
        store(realm, "Only", 1000L);
        realm.commitTransaction();
        realm.close();

        BlockedCallerActivity activity = Robolectric.setupActivity(BlockedCallerActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(IdResources.blocked_phone_recycler_view);
        assertEquals(List.of("Only"), shownNames(list));

        // Unblocking the only row must hide the clear button too, not only the clear action.
        list.getChildAt(0).findViewById(IdResources.blocked_caller_unblock_btn).performClick();
        assertEquals(List.of(), shownNames(list));
        assertEquals(View.GONE, activity.findViewById(IdResources.block_caller_clear).getVisibility());
    }
}
