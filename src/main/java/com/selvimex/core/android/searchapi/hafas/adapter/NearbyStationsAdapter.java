/*
 * Fills a list of nearby stops, one row per StopLocation in the list given at construction,
 * showing the stop name, a fixed line-type glyph in the icon font and the distance from the
 * location passed in. getView inflates or recycles a row and caches its text views in a ViewHolder
 * tag. setViewHolderData then fills those views, reading the item through getItem and computing
 * the distance through setDistanceString.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;

import java.util.List;

public class NearbyStationsAdapter extends HafasAdapter {

    private LayoutInflater mInflater;
    private List<StopLocation> mLocationList;
    private Typeface mIconFont;
    /**
     * Reference point for every distance. It is fixed at construction, so rows don't follow later
     * position changes.
     */
    private Location mLocation;

    static class ViewHolder {
        public TextView mStationName;
        public TextView mLineType;
        public TextView mDistance;
    }

    public NearbyStationsAdapter(Context context, List<StopLocation> stopLocations, Typeface iconFont, Location currentLocation) {
        super(context);

        mLocation = currentLocation;
        mIconFont = iconFont;
        mLocationList = stopLocations;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mLocationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, and getView registers its click listener with that same 0
        // plus the row position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row needs its views looked up once and the icon font applied. Recycled rows
        // already carry both through their tag, so the font isn't set again.
        if (convertView == null) {
            convertView = mInflater.inflate(LayoutIds.public_nearby_stations_row, parent, false);

            holder = new ViewHolder();
            holder.mStationName = (TextView)convertView.findViewById(IdResources.nearby_station_name);
            holder.mLineType = (TextView)convertView.findViewById(IdResources.nearby_line_type);
            holder.mLineType.setTypeface(mIconFont);
            holder.mDistance = (TextView)convertView.findViewById(IdResources.nearby_station_distance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        setViewHolderData(holder, position);
        setOnItemClickedListener(convertView, 0, position);

        return convertView;
    }

    private void setViewHolderData(ViewHolder holder, int rowNumber) {
        StopLocation location = (StopLocation)getItem(rowNumber);
        holder.mStationName.setText(location.getName());
        // Every row shows the same line type icon
        holder.mLineType.setText("B");
        setDistanceString(holder.mDistance, location);
    }

    private void setDistanceString(TextView distanceView, StopLocation location) {
        Location destination = new LookupLocation();
        // getLat and getLon are strings, and Double.parseDouble throws on null or non-numeric
        // text, so each stop must carry decimal coordinates such as "52.52".
        destination.setLatitude(Double.parseDouble(location.getLat()));
        destination.setLongitude(Double.parseDouble(location.getLon()));
        distanceView.setText(LocationUtils.formatDistance(mLocation, destination));
    }
}
