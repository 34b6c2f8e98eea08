/*
 * Builds a list of tappable deep-link rows inside the controller's view. setLinks clears the
 * layout and inflates one row per link, sets the row's label and, when the label starts with a
 * configured calendar keyword, swaps in a calendar icon. Each row's clickable view is stored with
 * its link in linkByView. One shared DeepLinkClickListener resolves taps through that map.
 * setSettings must be called before setLinks, because the keyword check reads the settings.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.settings.model.DeepLinksSettings;

import java.util.HashMap;
import java.util.List;

public class DeepLinksController extends InflatedViewController {
    /**
     * A single listener instance serves every row and tells the rows apart through linkByView.
     */
    private View.OnClickListener clickListener = new DeepLinkClickListener(this);
    /**
     * Package-visible so DeepLinkClickListener can read it. It maps each row's clickable view to
     * the link it opens.
     */
    HashMap<View, LabeledLinkRealm> linkByView = new HashMap<>();
    private DeepLinksSettings settings;
    private LayoutInflater inflater;
    DeepLinksListener listener;


    public DeepLinksController(Context context, DeepLinksListener listener) {
        super(context);
        this.listener = listener;
        // Rows are inflated with this inflater, taken from the controller context, rather than
        // with the one onCreateView receives.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setSettings(DeepLinksSettings settings) {
        this.settings = settings;
    }

    public void setLinks(final List<LabeledLinkRealm> links) {
        // mView is treated as a ViewGroup. All existing rows are removed first, so a repeated call
        // replaces the rows instead of appending to them.
        final ViewGroup layout = (ViewGroup) mView;
        layout.removeAllViews();
        for (LabeledLinkRealm link : links) {
            layout.addView(createRow(link));
        }
    }



    private View createRow(LabeledLinkRealm link) {
        ViewGroup row = (ViewGroup)
                inflater.inflate(LayoutIds.company_detail_fragment_deep_links_row, (ViewGroup) mView, false);

        TextView deepLinkText = (TextView) row.findViewById(IdResources.deep_link_text);
        deepLinkText.setText(link.getLabel());

        ImageView deepLinkImage = (ImageView) row.findViewById(IdResources.deep_link_image);
        if(isCalendarLink(link)) {
            deepLinkImage.setImageResource(DrawableIds.infopage_calendar);
        }
        // The click target is the inner deep_link_row view, not the inflated root, so the inner
        // view is the map key.
        View rowView = row.findViewById(IdResources.deep_link_row);
        linkByView.put(rowView, link);

        rowView.setOnClickListener(clickListener);
        return row;
    }


    /**
     * This is a case-sensitive prefix match that stops at the first hit. For example, keyword
     * "Cal" matches the label "Calendar" but not "calendar". An empty keyword list gives false.
     */
    private boolean isCalendarLink(LabeledLinkRealm link) {
        boolean startsWithCalendarKeyword = false;
        for(String keyWord : settings.getCalendarKeywords()) {
            if(link.getLabel().startsWith(keyWord)) {
                startsWithCalendarKeyword = true;
                break;
            }
        }

        return startsWithCalendarKeyword;
    }
}
