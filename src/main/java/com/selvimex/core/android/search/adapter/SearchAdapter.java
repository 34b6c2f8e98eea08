/*
 * Fills list rows from a cursor of Person results for one search, with banner ads kept in the
 * inherited bannerAds map by their position. The constructor hands the superclass the prepared
 * person query for searchId and the DAO helper, and getDao supplies the person DAO. newView
 * attaches a SearchResultViewHolder as each view's tag, and bindView reads it back to fill the
 * name, address, phone with call button, and distance. The distance view's listener carries the
 * person's name, address and place, and onLabelClicked passes a label and place on to
 * actionListener.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.callbacks.ResultListener;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Cursor adapter for the person results of one search, with the search's banners mixed in. Each
 * row shows the name, the address, the phone number with a call button, and the distance, which
 * opens the person's location.
 */
public class SearchAdapter extends BannerSearchResultAdapter<Person> {

    final ResultListener actionListener;

    public SearchAdapter(Context context, int rowResId, int bannerResId, Cursor cursor,
                         CoreSearchQueryHelper queryHelper, long searchId,
                         CoreSearchDatabaseHelper databaseHelper,
                         ResultClickListener clickListener,
                         List<CoreSearchBannerAd> bannerAds,
                         ResultListener actionListener) throws SQLException {
        // The superclass gets the prepared query for this searchId and the call button's id along
        // with the shared click listener.
        super(context, rowResId, bannerResId, cursor, queryHelper.getPersonPreparedQuery(searchId), databaseHelper,
                IdResources.search_result_call_btn, clickListener);
        this.actionListener = actionListener;
        // A null list adds no banners; each banner is keyed by its own position.
        if (bannerAds != null) {
            for (CoreSearchBannerAd bannerAd : bannerAds) {
                this.bannerAds.put(bannerAd.getPosition(), bannerAd);
            }
        }
    }

    /**
     * Calls the person's number.
     */
    static void onPersonClicked(SearchAdapter adapter, Location location, Person person, View view) {
        // A person without a primary number only produces a log entry, and no call is started.
        try {
            PhoneUtils.callNumber(adapter.mContext, person.getPrimaryTelephoneNumber());
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error(LOG_TAG, "person has no phone number");
        }
    }

    /**
     * Shows the place of the person named by label.
     */
    void onLabelClicked(String label, Location location, View view) {
        // The adapter's row and banner layout ids travel with the location and label to the
        // listener.
        actionListener.onLocationFound(rowLayoutId, bannerRowLayoutId, location, label);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.result_list_row_layout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // The holder is kept as the tag so each later bindView of this recycled view can reuse it.
        view.setTag(SearchResultViewHolder.fromView(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, Person person) {
        SearchResultViewHolder holder = (SearchResultViewHolder) view.getTag();
        try {
            // Without an id the row gets no listener from this call, yet it is still filled below.
            bindClickListener(view, person.getId());
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error(LOG_TAG, "person has no id");
        }
        holder.nameView.setText(person.getName());
        holder.addressView.setText(person.getSimplifiedAddress());
        // This stays null when the person has no location, which hides the distance below and is
        // handed as null to the call button's listener.
        Location personLocation = null;
        try {
            personLocation = person.getLocation();
        } catch (MissingAPIPropertyException e) {
            // no location: no distance shown
        }
        // Views are recycled, so a row with a number sets both views VISIBLE again after an
        // earlier row may have hidden them.
        try {
            holder.phoneView.setText(person.getPrimaryTelephoneNumberFormatted());
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(PersonClickListener.create(this, personLocation, person));
        } catch (MissingAPIPropertyException e) {
            holder.phoneView.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);
        }
        // Both ends are needed: with no current location, a person who has one still gets the
        // distance view hidden.
        if (personLocation != null && location != null) {
            holder.routeView.setText(LocationUtils.formatDistance(location, personLocation));
            holder.routeView.setVisibility(View.VISIBLE);
            holder.routeView.setOnClickListener(
                    SearchResultClickListener.create(this, person.getNameAndAddressString(), personLocation));
        } else {
            holder.routeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Dao<Person, String> getDao() throws SQLException {
        return databaseHelper.getPersonDao();
    }
}
