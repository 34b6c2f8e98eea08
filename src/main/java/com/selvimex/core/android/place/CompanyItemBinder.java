/*
 * Specialises the company card binding of PoiGroupItemBinder: it fills the rating block, shows the
 * homepage button only for a non-blank URL, hides the share button and leaves route binding empty.
 * Homepage clicks go through a list of PoiHomepageClickListener objects, one per card position,
 * rebuilt whenever the POI count changes. bindWebsite reuses the listener at the card's position
 * and only swaps its URL, so onPoiCountChanged must have run with a count above every position
 * that is later bound.
 */
package com.selvimex.core.android.place;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvimex.core.android.formatting.PoiHomepageClickListener;
import com.selvimex.core.android.poi.holders.CompanyViewHolder;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.PoiItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class CompanyItemBinder extends PoiGroupItemBinder {

    /**
     * Index equals the card position; the field is null until the first count change.
     */
    private List<PoiHomepageClickListener> entries;

    @Override
    protected void onPoiCountChanged(final int count) {
        resetStreetViewHandlers(count);
    }

    /**
     * Replaces the list rather than resizing it, so listeners built for an old count are dropped;
     * a count of zero leaves an empty list.
     */
    private void resetStreetViewHandlers(final int count) {
        entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            entries.add(new PoiHomepageClickListener(activity, new WeakReference<>(analytics)));
        }
    }

    @Override
    protected void bindRating(float rating, CompanyViewHolder holderObject) {
        // -1.0F is the value PoiGroupItemBinder.bind keeps when the rating is missing; for example
        // 4.5 shows the block with the bar at 4.5 and the text "4.5".
        if (rating != -1.0F) {
            holderObject.ratingContainer.setVisibility(View.VISIBLE);
            holderObject.ratingBar.setRating(rating);
            holderObject.ratingText.setText(String.valueOf(rating));
        } else {
            holderObject.ratingContainer.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected String getGroupName() {
        return "PoiGroupCompany";
    }

    @Override
    protected void bindRouteIfEnabled(PoiViewHolder holder, Location location, PoiItem currentPoi) {
    }

    @Override
    protected void toLocation(PoiViewHolder holder) {
        // Runs after bindClickListener has made the share button visible, so company cards end up
        // without it.
        holder.shareButton.setVisibility(View.GONE);
    }

    @Override
    protected void bindWebsite(@Nullable String url, CompanyViewHolder holder, int position) {
        if (StringUtils.isNotBlank(url)) {
            holder.homepageButton.setOnClickListener(obtainEntry(position, url));
            holder.homepageButton.setVisibility(View.VISIBLE);
        } else {
            holder.homepageButton.setVisibility(View.GONE);
        }
    }

    private @NonNull
    PoiHomepageClickListener obtainEntry(int position, String url) {
        // Fails for a position at or beyond the count last passed to onPoiCountChanged.
        PoiHomepageClickListener entry = entries.get(position);
        entry.setUrl(url);
        return entry;
    }
}
