/*
 * Opens company e6, taps the first row of its sub-entry block and follows it into the
 * KliResultsFragment list, then taps the list's first entry to reach that entry's company page.
 * The list is read through the fragment's ExpandableListView, whose adapter hands out database
 * Cursors as children. The harness is started inside the test rather than in a setup method, and
 * tearDown stops it.
 */
package com.selvimex.core.android.detail;

import static com.selvimex.core.android.detail.DetailPageHarness.text;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.app.resources.IdResources;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.detail.fragment.kli.KliResultsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A company's sub-entries (J21): the entry on the company page opens the KLI list, loaded from the
 * stand-in back-end, with the heading's entries; an entry opens its company's page.
 */
@RunWith(RobolectricTestRunner.class)
public class KliListTest {

    private final DetailPageHarness app = new DetailPageHarness();

    @After
    public void tearDown() {
        app.stop();
    }

    private ExpandableListView list() {
        KliResultsFragment fragment = (KliResultsFragment) app.fragment(KliResultsFragment.TAG_STRING);
        // Returns null while the fragment or its view is missing, so the waits can poll before the
        // list exists.
        return fragment == null || fragment.getView() == null ? null
                : (ExpandableListView) fragment.getView().findViewById(android.R.id.list);
    }

    private View companyPage() {
        return ((CompanyDetailFragment) app.fragment("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT")).getRootView();
    }

    // ormlite 5.1 (pom.xml) leaves the persisting thread's nested batch transaction open, so the
    // list's query on the main thread waits for the database forever; passes with ormlite 5.0.
    @Test
    public void kliListListsTheEntriesAndOpensTheirPages() throws Exception {
        app.start();
        app.showInfoPage("e6", "company");
        ViewGroup kli = (ViewGroup) companyPage().findViewById(IdResources.kli_data_container);
        app.waitUntil("the sub-entries", () -> kli.getVisibility() == View.VISIBLE);

        View row = ((ViewGroup) kli.findViewById(IdResources.kli_data_row_container)).getChildAt(0);
        // The first row names the heading that the list opens.
        assertEquals("Outpatient clinics", text(row, IdResources.kli_entry_text));
        row.performClick();
        app.waitUntil("the KLI list", () -> list() != null && list().getExpandableListAdapter() != null
                && list().getExpandableListAdapter().getGroupCount() > 0);

        ExpandableListAdapter entries = list().getExpandableListAdapter();
        assertEquals(1, entries.getGroupCount());
        assertEquals(2, entries.getChildrenCount(0));
        // Children are Cursor rows; the label is read from their target_label column.
        Cursor dental = (Cursor) entries.getChild(0, 0);
        assertEquals("Dental clinic", dental.getString(dental.getColumnIndex("target_label")));

        // Entry rows appear as views only once the group is expanded.
        list().expandGroup(0);
        // Child 0 of the view is the group header, so more than one child means at least one entry
        // row is shown.
        app.waitUntil("the entries", () -> list().getChildCount() > 1);
        // Flat position 1 is the first entry under the open group; its id is the adapter's id for
        // that child.
        list().performItemClick(list().getChildAt(1), 1, entries.getChildId(0, 0));
        // The company page now shows the entry's company instead of e6.
        app.waitUntil("the entry's page", () -> text(companyPage(), IdResources.company_name).equals("Gabinet Dentystyczny Uśmiech"));
    }
}
