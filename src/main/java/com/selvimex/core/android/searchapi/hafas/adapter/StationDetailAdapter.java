/*
 * Lists the departures of one DepartureBoard as non-selectable rows with line id, direction,
 * transport type and a departure time that turns into a minute countdown when close. getCount and
 * getItem read the board's Collection on every call and tolerate a null board or null departures.
 * getView fills recycled ViewHolder rows through setViewHolderData, which calls handleLineId and
 * setDepartureTimeLayout. The departure Date comes from a HafasTripQueryHelper built over the
 * database helper passed in, and setDepartureBoard swaps the data source.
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
import com.app.resources.ResourceIds;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.StringHelper;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class StationDetailAdapter extends HafasAdapter {

    private static final String TAG = "CORE_STATION_DETAIL_ADAPTER";

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000). Departures closer than this show a
     * minute count instead of a clock time.
     */
    private static final int MAX_RELATIVE_TIME = 10 * 60 * 1000;

    private LayoutInflater mInflater;
    private DepartureBoard mDepartureBoard;
    private HafasTripQueryHelper mHafasQueryHelper;
    private Typeface mIconFont;

    static class ViewHolder {
        public TextView mLineId;
        public TextView mLineName;
        public TextView mLineType;
        public TextView mDepartureTime;
        public TextView mRelativeDepartureTimeLabel;
    }

    public StationDetailAdapter(Context context, DepartureBoard departureBoard, HafasDatabaseHelper dbHelper) {
        super(context);

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDepartureBoard = departureBoard;
        mHafasQueryHelper = new HafasTripQueryHelper(dbHelper);
        // Loaded from the app assets once per adapter and shared by every row's line id view.
        mIconFont = Typeface.createFromAsset(context.getAssets(), "fonts/seanavigation.ttf");
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A missing board, or a board without departures, counts as zero rows.
        if (null != mDepartureBoard) {
            Collection<Departure> departures = mDepartureBoard.getDepartures();
            if (null != departures) {
                count = departures.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Departure departure = null;

        if (null != mDepartureBoard) {
            Collection<Departure> departures = mDepartureBoard.getDepartures();
            if (null != departures && departures.size() > 0) {
                int i = 0;
                // A Collection has no index, so the iterator is walked until the counter reaches
                // position; for example, position 2 returns the third element the iterator hands
                // out. A position past the end, or a missing board, yields null.
                for (Iterator<Departure> iterator = departures.iterator(); iterator.hasNext(); ++i) {
                    Departure currentDeparture = iterator.next();
                    if (i == position) {
                        departure = currentDeparture;
                        break;
                    }
                }
            }
        }
        return departure;
    }

    @Override
    public long getItemId(int position) {
        Departure departure = (Departure)getItem(position);
        long id = 0;
        if (null != departure) {
            // Uses the departure's own id, or 0 when getItem returned null.
            id = departure.getId();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflateRow(parent);

            holder = new ViewHolder();
            holder.mLineId = (TextView)convertView.findViewById(IdResources.line_id);
            holder.mLineName = (TextView)convertView.findViewById(IdResources.line_name);
            holder.mLineType = (TextView)convertView.findViewById(IdResources.line_type);
            holder.mDepartureTime = (TextView)convertView.findViewById(IdResources.relative_departure_time);
            holder.mRelativeDepartureTimeLabel = (TextView)convertView.findViewById(IdResources.relative_departure_minute_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        setViewHolderData(holder, position);

        return convertView;
    }

    public void setDepartureBoard(DepartureBoard departureBoard) {
        // Only swaps the reference and asks the list for no redraw; the next getCount or getView
        // reads the new board.
        mDepartureBoard = departureBoard;
    }

    private View inflateRow(ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(LayoutIds.public_station_detail_row, parent, false);
        return view;
    }

    private long setViewHolderData(ViewHolder holder, int rowNumber) {
        Departure departure = (Departure)getItem(rowNumber);

        handleLineId(departure, holder.mLineId);
        holder.mLineName.setText(departure.getDirection());
        holder.mLineType.setText(HafasTransportTypeStringUtils.getStringResourceForTransportType(departure.getType()));

        setDepartureTimeLayout(holder, departure);

        return departure.getId();
    }

    private void handleLineId(Departure departure, TextView lineIdTextView) {
        String id = departure.getLocal();

        // With no local line id, the transport type's leg code is drawn in the icon font;
        // otherwise the id is plain text. Both branches set the typeface because a recycled row
        // may still carry the other one.
        if (StringHelper.isBlank(id)) {
            id = HafasUtils.toLegTypeCode(departure.getType());
            lineIdTextView.setTypeface(mIconFont);
        } else {
            lineIdTextView.setTypeface(Typeface.DEFAULT);
        }

        lineIdTextView.setText(id);
    }

    private void setDepartureTimeLayout(ViewHolder holder, Departure departure) {
        try {
            long timeToDeparture = getTimeToDeparture(departure);
            // Example: 150000 ms left gives min 2, shown as "2" with the minute label. 45000 ms
            // gives min 0 and shows public_route_departure_time_now. A departure already past
            // gives a negative value with min ≤ 0, so it also shows now. 600000 ms or more shows
            // the board's own time string with the label hidden.
            if (timeToDeparture < MAX_RELATIVE_TIME) {
                int min = (int)timeToDeparture / 60000;
                if (min > 0) {
                    holder.mRelativeDepartureTimeLabel.setVisibility(View.VISIBLE);
                    holder.mDepartureTime.setText(Integer.toString(min));
                } else {
                    holder.mRelativeDepartureTimeLabel.setVisibility(View.GONE);
                    holder.mDepartureTime.setText(ResourceIds.public_route_departure_time_now);
                }
            } else {
                holder.mRelativeDepartureTimeLabel.setVisibility(View.GONE);
                holder.mDepartureTime.setText(departure.getTime());
            }
        } catch (ParseException e) {
            holder.mDepartureTime.setText("?");
        }
    }

    private long getTimeToDeparture(Departure departure) throws ParseException {
        Date date = mHafasQueryHelper.getDepartureTime(departure);
        long now = System.currentTimeMillis();

        // Milliseconds until departure, negative once it has passed.
        return date.getTime() - now;
    }
}
