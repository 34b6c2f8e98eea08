/*
 * Base list adapter for trip screens, shared by subclasses such as LegAdapter. It turns API place
 * dates into Date objects and formats durations and times of day. It also detects air legs and
 * forwards row clicks to a listener. The constructor loads the duration templates from resources.
 * getDateFromPlace produces the dates that getTotalTimeString and getDayTimeString then format.
 * Subclasses call setOnItemClickedListener for each bound row; a click then goes through
 * notifyItemClickedListener to the listener registered with setOnHafasItemClickedListener. The
 * SimpleDateFormat instances are shared fields, and because SimpleDateFormat is not thread-safe,
 * the adapter should be used from one thread.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class HafasAdapter extends BaseAdapter {
    /**
     * Note type keys that subclasses pass to note lookups: LegAdapter uses RB for an alternative
     * line name, RZ for a flight number and CN for a company name.
     */
    public static final String ALTERNATIVE_LINE_NAME = "RB";
    public static final String FLIGHT_NBR_KEY = "RZ";
    public static final String COMPANY_NAME_KEY = "CN";

    protected Context mContext;
    protected SimpleDateFormat mApiDateFormat;
    protected SimpleDateFormat mListDateFormat;
    protected SimpleDateFormat mListTimeFormat;
    protected String mHourMinBase;
    protected String mHourBase;
    protected String mMinBase;
    private static final String TAG = "CORE_HAFAS_ADAPTER";
    protected OnHafasItemClickedListener mItemClickedListener;

    public HafasAdapter(Context context) {
      mContext = context;
      // The API format joins date and time with a literal T, matching the string built in
      // getDateFromPlace. The list formats show either weekday plus time or time only. All three
      // use the device's default locale and time zone.
      mApiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
      mListDateFormat = new SimpleDateFormat("EEE HH:mm");
      mListTimeFormat = new SimpleDateFormat("HH:mm");
      // Templates filled by String.format in getTotalTimeString: the hour-and-minute template
      // receives two numbers, the other two templates one each.
      mHourMinBase = mContext.getResources().getString(ResourceIds.public_route_time_hour_min);
      mHourBase = mContext.getResources().getString(ResourceIds.public_route_time_hour);
      mMinBase = mContext.getResources().getString(ResourceIds.public_route_time_min);
    }

    /**
     * Joins the place's date (yyyy-MM-dd) and time (HH:mm) with a T and parses the result. An
     * unparseable string gives the epoch, Date(0), instead of null, so callers can call getTime
     * without a check.
     */
    public Date getDateFromPlace(Place place)
    {
        Date parsedDate = null;
        try {
            String dateTimeStr = place.getDate() + "T" + place.getTime();
            SelvimexLog.debug(TAG, "Incoming date string: " + dateTimeStr);
            parsedDate = mApiDateFormat.parse(dateTimeStr);
            SelvimexLog.debug(TAG, "Parsed date: " + parsedDate.toLocaleString());
        } catch (ParseException e) {
            parsedDate = new Date(0);
        }
        return parsedDate;
    }

    /**
     * Splits a millisecond duration into whole hours and leftover minutes, dropping seconds. For
     * example, 5,400,000 ms gives 1 hour and 30 minutes and uses the hour-and-minute template.
     * 3,600,000 ms uses the hour-only template, and 2,700,000 ms uses the minute-only template
     * with 45. A negative duration never has positive hours, so it falls to the minute template
     * with a zero or negative count.
     */
    public String getTotalTimeString(long totalTime) {
        int hours = (int) (totalTime / (60 * 60 * 1000));
        int min = (int) ((totalTime / (60 * 1000)) % 60);
        String totalTimeString;
        if (hours > 0) {
          if (min > 0) {
            totalTimeString = String.format(mHourMinBase, hours, min);
          } else {
            totalTimeString = String.format(mHourBase, hours);
          }
        } else {
          totalTimeString = String.format(mMinBase, min);
        }
        return totalTimeString;
    }

    /**
     * Uses DateUtils.isToday against the device's current day: today's dates show only the time,
     * other dates show the weekday and time.
     */
    public String getDayTimeString(Date date) {
        String timeString;

        boolean isToday = DateUtils.isToday(date.getTime());
        if (isToday) {
          timeString = mListTimeFormat.format(date);
        } else {
          timeString = mListDateFormat.format(date);
        }
        return timeString;
    }

    /**
     * Decides by testing the leg type against the AIR constant with StringHelper.contains.
     */
    protected boolean isAirLeg(Leg leg) {
      return StringHelper.contains(leg.getType(), HafasTransportTypeStringUtils.AIR);
    }

    public void setOnHafasItemClickedListener(OnHafasItemClickedListener listener) {
      mItemClickedListener = listener;
    }

    /**
     * Setting a new click listener replaces the one left on a recycled view, so the id and
     * position captured here belong to the row's current binding.
     */
    protected void setOnItemClickedListener(View v, final long id, final int position) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HafasAdapter.this.notifyItemClickedListener(id, position);
        }
      });
    }

    /**
     * When no listener is registered, the click is ignored.
     */
    protected void notifyItemClickedListener(long id, int position) {
      if (mItemClickedListener != null) {
        mItemClickedListener.onItemClicked(id, position);
      }
    }

    /**
     * Receives the clicked row's item id and its adapter position.
     */
    public interface OnHafasItemClickedListener {
      void onItemClicked(long id, int position);
    }
}
