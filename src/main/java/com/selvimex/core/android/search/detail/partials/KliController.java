/*
 * Shows a list of KLI entry rows under a header and opens results for a tapped entry. onCreateView
 * inflates the container layout. showEntries then inflates one row per entry and records each row
 * with its entry in entryByView. Taps go to KliEntryClickListener and then KliEntryCompletion,
 * which read the loader and the stored ids from this controller.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.detail.fragment.links.CustomLinkViews;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KliController extends InflatedViewController {
    /**
     * Shared by all rows; the tapped row is resolved through entryByView.
     */
    private View.OnClickListener rowClickListener = new KliEntryClickListener(this);
    /**
     * Package-visible for the click listener. It is cleared and set to null in onDestroy, so
     * nothing may use it after destroy.
     */
    HashMap<View, KliEntryRealm> entryByView = new HashMap<>();
    private LayoutInflater inflater;
    SlidingPanelController loader;
    /**
     * companyId is replaced on each showEntries call. This field and those below are read by
     * KliEntryCompletion when it opens results.
     */
    String companyId;
    String label;
    int kliType, position;
    long pageId;

    public KliController(Context context, String label, long pageId, int kliType, int position) {
        super(context);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.label = label;
        this.kliType = kliType;
        this.position = position;
        this.pageId = pageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(LayoutIds.company_detail_kli_data_layout);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the map drops the row-to-entry references before the field itself is released.
        entryByView.clear();
        entryByView = null;
    }

    public void setLoader(SlidingPanelController loader) {
        this.loader = loader;
    }

    /**
     * An empty list inflates no rows and leaves the header and row container exactly as they were.
     */
    public void showEntries(List<KliEntryRealm> entries, String companyId, final String header) {
        this.companyId = companyId;
        ArrayList<View> rows = new ArrayList<>();
        for (KliEntryRealm entry : entries) {
            ViewGroup row = (ViewGroup) inflater.inflate(LayoutIds.company_detail_kli_data_row_layout, (ViewGroup) mView, false);

            TextView entryText = (TextView) row.findViewById(IdResources.kli_entry_text);
            entryText.setText(entry.getText());
            row.setOnClickListener(rowClickListener);

            // The row root is the map key, which matches the view the click listener receives.
            entryByView.put(row, entry);

            rows.add(row);
        }
        if (!rows.isEmpty()) {
            final TextView header1 = (TextView) mView.findViewById(IdResources.kli_header_textview);
            header1.setText(header);

            LinearLayout container = (LinearLayout) mView.findViewById(IdResources.kli_data_row_container);
            CustomLinkViews.fillLayout(container, rows);
        }
    }

}
