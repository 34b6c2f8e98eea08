/*
 * Shows the trips of one stored trip list, one row per Trip, with its start–end time, total
 * duration, a row of leg icons and its position number. setTripList records only the list id and
 * the time mode and drops the cached trips. getTripList then loads them lazily from the database
 * on the next getCount or getItem, and keeps that list until setTripList runs again. getView fills
 * recycled ViewHolder rows through setViewHolderData, which walks the trip's legs to find the
 * start and stop places and adds one icon per non-walk leg via addLegView.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TripAdapter extends HafasAdapter {

    private static final String TAG = "CORE_TRIP_ADAPTER";

    /**
     * Marks that no trip list is set; for this value getTripListFromDb returns an empty list
     * without querying.
     */
    private static final long UNSET_ID = -66;
    private LayoutInflater mInflater;
    private HafasDatabaseHelper mDbHelper;
    private long mTripListId = UNSET_ID;
    private List<Trip> mTrips;
    private HafasTripQueryHelper mHafasQueryHelper;
    private Typeface mIconFont;
    /**
     * Chooses the query: true loads trips by triplist_id directly, while false uses the query
     * helper's descending lookup for the same id.
     */
    private boolean mIsDepartureTime = true;

    static class ViewHolder {
        public TextView mTotalTimeLabel;
        public TextView mTimeStartEndLabel;
        public ViewGroup mLegIconRow;
        public TextView mTripCountLabel;
    }

    public TripAdapter(Context context, HafasDatabaseHelper hafasDatabaseHelper, Typeface iconFont) {
        super(context);

        mDbHelper = hafasDatabaseHelper;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHafasQueryHelper = new HafasTripQueryHelper(mDbHelper);
        mIconFont = iconFont;
    }

    public void setTripList(TripList tripList, boolean isDepartureTime) {
        mTrips = null;
        // A null trip list falls back to UNSET_ID, which gives zero rows.
        mTripListId = (null != tripList) ? tripList.getId() : UNSET_ID;
        mIsDepartureTime = isDepartureTime;
    }

    @Override
    public int getCount() {
        return getTripList().size();
    }

    @Override
    public Object getItem(int position) {
        Trip trip = null;
        // A position at or past the count logs an error and returns null, and getItemId then
        // reports 0.
        if (position < getCount()) {
            trip = getTripList().get(position);
        } else {
            SelvimexLog.error(TAG, "Trying to get item with index out of bound");
        }

        return trip;
    }

    @Override
    public long getItemId(int position) {
        Trip trip = (Trip)getItem(position);
        long id = 0;
        if (null != trip) {
            id = trip.getId();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflateRow(parent);

            holder = new ViewHolder();
            holder.mTotalTimeLabel = (TextView)convertView.findViewById(IdResources.trip_total_time_label);
            holder.mTimeStartEndLabel = (TextView)convertView.findViewById(IdResources.trip_start_and_end_time_label);
            holder.mLegIconRow = (ViewGroup)convertView.findViewById(IdResources.leg_icon_row);
            holder.mTripCountLabel = (TextView)convertView.findViewById(IdResources.trip_count_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        long id = setViewHolderData(holder, position);
        // Both the row and its leg icon row get a listener carrying the trip id returned by
        // setViewHolderData and the row position.
        setOnItemClickedListener(convertView, id, position);
        setOnItemClickedListener(holder.mLegIconRow, id, position);

        return convertView;
    }

    private View inflateRow(ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(LayoutIds.hafas_trip_row_layout, parent, false);
        return view;
    }

    private long setViewHolderData(ViewHolder holder, int rowNumber) {
        Trip trip = (Trip)getItem(rowNumber);
        Date startTime = null;
        String startDate = null;
        String startTimeStr = null;
        Date stopTime = null;
        String stopDate = null;
        String stopTimeStr = null;
        boolean isFirstLeg = true;
        boolean isLastLeg = false;
        boolean isFirstIcon = true;

        // Recycled rows still hold the previous trip's icons, so they are cleared before new ones
        // are added.
        holder.mLegIconRow.removeAllViews();

        for (Iterator<? extends Leg> iterator = trip.getLegs().iterator(); iterator.hasNext();) {
            Leg leg = iterator.next();
            if (null != leg) {
                // isLastLeg comes from the iterator, so it is true only for the final element of
                // getLegs().
                isLastLeg = !iterator.hasNext();

                boolean isWalkLeg = HafasUtils.isWalkLeg(leg);

                // Only the first and last legs are scanned for places. isFirstLeg is cleared only
                // once an origin place is found. Each non-origin place of the last leg overwrites
                // the stop values, so the last such place gives the arrival. A one-leg trip takes
                // both roles.
                if (isFirstLeg || isLastLeg) {
                    for (Iterator<Place> placesIterator = leg.getPlaces().iterator(); placesIterator.hasNext();) {
                        Place place = placesIterator.next();
                        if (null != place) {
                            if (place.isOrigin()) {
                                Date originTime = getDateFromPlace(place);
                                // Only the first leg's origin gives the trip's start
                                if (isFirstLeg) {
                                    startTime = originTime;
                                    startDate = place.getDate();
                                    startTimeStr = place.getTime();
                                    isFirstLeg = false;
                                }
                            } else if (isLastLeg) {
                                stopTime = getDateFromPlace(place);
                                stopDate = place.getDate();
                                stopTimeStr = place.getTime();
                            }
                        }
                    }
                }
                // Walk legs get no icon. isFirstIcon follows the first non-walk leg, and
                // addLegView hides that leg's divider.
                if (!isWalkLeg) {
                    addLegView(leg.getType(), leg.getLocal(), holder.mLegIconRow, isFirstIcon);
                    isFirstIcon = false;
                }
            }
        }

        // When StringHelper.contains does not find the stop date within the start date, both times
        // are rebuilt from the Date values with the inherited mListDateFormat instead of using the
        // places' time strings.
        if (!StringHelper.contains(startDate, stopDate)) {
            startTimeStr = mListDateFormat.format(startTime);
            stopTimeStr = mListDateFormat.format(stopTime);
        }

        holder.mTimeStartEndLabel.setText(startTimeStr + " - " + stopTimeStr);
        // Duration in milliseconds passed to getTotalTimeString; for example, start 10:00 and stop
        // 10:45 give 2700000.
        long tripTime = stopTime.getTime() - startTime.getTime();
        String totalTime = getTotalTimeString(tripTime);
        holder.mTotalTimeLabel.setText(totalTime);
        // Numbering is one-based: row 0 shows "#1".
        holder.mTripCountLabel.setText("#" + (rowNumber + 1));

        return trip.getId();
    }

    private void addLegView(String legType, String local, ViewGroup legLayout, boolean isFirstIcon) {
        // Inflated with legLayout as parent for layout parameters but not attached (false);
        // addView attaches it at the end of the row.
        ViewGroup iconFactory = (ViewGroup)mInflater.inflate(LayoutIds.hafas_trip_row_leg_factory, legLayout, false);
        TextView iconCaption = ((TextView)iconFactory.findViewById(IdResources.leg_icon));
        TextView legCaption = ((TextView)iconFactory.findViewById(IdResources.leg_icon_caption));
        iconCaption.setTypeface(mIconFont);
        iconCaption.setText(HafasUtils.toLegTypeCode(legType));
        // A blank local name leaves the caption as the layout defines it.
        if (!StringHelper.isBlank(local)) {
            legCaption.setText(local);
        }
        if (isFirstIcon) {
            iconFactory.findViewById(IdResources.leg_divider).setVisibility(View.GONE);
        }
        legLayout.addView(iconFactory);
    }

    private List<Trip> getTripList() {
        // The cached list is reused. After a failed query the empty list is cached as well, until
        // setTripList clears it.
        if (mTrips == null) {
            List<Trip> trips = getTripListFromDb();
            mTrips = trips;
        }
        return mTrips;
    }

    private List<Trip> getTripListFromDb() {
        if (mTripListId != UNSET_ID) {
            try {
                if (mIsDepartureTime) {
                    return mDbHelper.getTripDao().queryForEq("triplist_id", mTripListId);
                } else {
                    return mHafasQueryHelper.getTripForIdDescending(mTripListId);
                }
            } catch (SQLException e) {
                SelvimexLog.error(TAG, "Failed to get trips");
            }
        }
        return new ArrayList<Trip>();
    }
}
