/*
 * Shows the legs of one Trip as list rows. It fetches each leg, along with its places and notes,
 * from HafasTripQueryHelper as the row is bound, rather than keeping them in memory. getView
 * inflates a new row or reuses a recycled one, and setViewHolderData fills in the times and
 * duration, the type code, the line number and the line name. Clicks are wired through the base
 * class. The row count comes from the trip's own leg list, while each row's content is queried by
 * trip id and position, so the two sources must agree. SQLExceptions are turned into null results.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.StringHelper;

import java.sql.SQLException;
import java.util.Date;

public class LegAdapter extends HafasAdapter {
  private HafasTripQueryHelper mHafasQueryHelper;
  private LayoutInflater mInflater;
  private String mWalkToBase;
  /**
   * Typeface applied to the circle view that shows the leg type code.
   */
  private Typeface mIconFont;
  private Trip mTrip;
  private static final String TAG = "CORE_LEG_ADAPTER";

  public LegAdapter(Context context, Typeface font, Trip trip, HafasTripQueryHelper queryHelper) {
      super(context);
      mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mIconFont = font;
      mHafasQueryHelper = queryHelper;
      mTrip = trip;
      // Template that handleLineName fills with the destination name for walk legs.
      mWalkToBase = context.getString(ResourceIds.public_route_detail_leg_walk_to);
  }

  @Override
  public int getCount() {
      int count = 0;
      if (mTrip == null) {
          count = 0;
      } else {
          count = mTrip.getLegs().size();
      }
      return count;
  }

  @Override
  public Object getItem(int position) {
      return getLeg(position);
  }

  @Override
  public long getItemId(int position) {
      long id = 0;
      Leg item = (Leg) getItem(position);
      if (item != null) {
          id = item.getId();
      }
      return id;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      View row = convertView;

      // A new row looks up its child views once and stores them in the tag. Recycled rows reuse
      // the holder, which is why each handle method resets visibility for every leg rather than
      // only changing it.
      if (row == null) {
        row = inflateRow(parent);

        holder = new ViewHolder();
        holder.mCircleTextView = (TextView) row.findViewById(IdResources.circle_textview);
        holder.mCircleTextView.setTypeface(mIconFont);
        holder.mFromLocation = (TextView) row.findViewById(IdResources.leg_from_location);
        holder.mToLocation = (TextView) row.findViewById(IdResources.leg_to_location);
        holder.mFromTime = (TextView) row.findViewById(IdResources.leg_from_time);
        holder.mToTime = (TextView) row.findViewById(IdResources.leg_to_time);
        holder.mLineName = (TextView) row.findViewById(IdResources.leg_line_name);
        holder.mLineNbr = (TextView) row.findViewById(IdResources.leg_line_nbr);
        holder.mLegTotalTime = (TextView) row.findViewById(IdResources.leg_total_time);
        holder.mToFromTable = (TableLayout) row.findViewById(IdResources.leg_to_from_table);

      row.setTag(holder);
      } else {
        holder = (ViewHolder) row.getTag();
      }

      Leg leg = getLeg(position);
      setViewHolderData(leg, holder, position);
      setOnItemClickedListener(row, leg.getId(), position);
      return row;
  }

  private View inflateRow(ViewGroup parent) {
      return mInflater.inflate(LayoutIds.public_route_detail_row, parent, false);
  }

  private void setViewHolderData(Leg leg, ViewHolder holder, int position) {
      // Passing true asks getPlace for the arrival place and false for the departure place.
      Place departurePlace = getPlace(leg.getId(), true);
      Place arrivalPlace = getPlace(leg.getId(), false);

      handleToFrom(holder, leg, departurePlace, arrivalPlace);
      holder.mCircleTextView.setText(HafasUtils.toLegTypeCode(leg.getType()));
      handleLineNumber(holder, position, leg);
      handleLineName(holder, leg, departurePlace, arrivalPlace);
  }

  private void handleLineName(ViewHolder holder, Leg leg, Place departurePlace,
          Place arrivalPlace) {
      String toText = null;
      if (HafasUtils.isWalkLeg(leg)) {
          String toPlaceName = arrivalPlace.getName();
          if (HafasUtils.isCurrentLocation(toPlaceName)) {
              toPlaceName = mContext.getString(ResourceIds.route_my_position);
          }
          toText = String.format(mWalkToBase, toPlaceName);
      } else if (isAirLeg(leg)) {
          Note note = getNote(leg.getId(), COMPANY_NAME_KEY);
          if (note != null) {
              toText = note.getDescription();
          }
      } else {
          Note note = getNote(leg.getId(), ALTERNATIVE_LINE_NAME);
          if (note != null) {
              toText = note.getDescription();
          } else {
              toText = leg.getDirection();
          }
      }

      if (StringHelper.isBlank(toText)) {
          holder.mLineName.setVisibility(View.INVISIBLE);
      } else {
          holder.mLineName.setText(toText);
          holder.mLineName.setVisibility(View.VISIBLE);
      }
  }

  /**
   * Walk legs never show a number. Air legs use the flight number note, and other legs use the
   * leg's local value. A blank value collapses the view with GONE.
   */
  private void handleLineNumber(ViewHolder holder, int position, Leg leg) {
      String lineNbrText = null;
      if (HafasUtils.isWalkLeg(leg)) {
          lineNbrText = null;
      } else if (isAirLeg(leg)) {
          lineNbrText = getFlightNbrFromLeg(leg.getId());
      } else {
          lineNbrText = leg.getLocal();
      }

      if (StringHelper.isBlank(lineNbrText)) {
          holder.mLineNbr.setVisibility(View.GONE);
      } else {
          holder.mLineNbr.setText(lineNbrText);
          holder.mLineNbr.setVisibility(View.VISIBLE);
      }
  }

  /**
   * Splits the note description on # and returns the piece after the first #. For example, a#b#c
   * gives b. A description without # has only one piece, so the result is null and the number is
   * hidden.
   */
  private String getFlightNbrFromLeg(long legId) {
      Note note = getNote(legId, FLIGHT_NBR_KEY);
      if (note == null) {
          return null;
      }
      String[] parts = note.getDescription().split("#");
      String value = parts.length > 1 ? parts[1] : null;
      return value;
  }

  /**
   * The leg duration is arrival time minus departure time. A place whose date does not parse
   * counts as the epoch, which skews that difference. Walk legs show only the duration and hide
   * the table of places and times.
   */
  private void handleToFrom(ViewHolder holder, Leg leg, Place departurePlace, Place arrivalPlace) {
      Date toDate = getDateFromPlace(arrivalPlace);
      Date fromDate = getDateFromPlace(departurePlace);
      String totalTimeString = getTotalTimeString(toDate.getTime() - fromDate.getTime());
      holder.mLegTotalTime.setText(totalTimeString);
      if (HafasUtils.isWalkLeg(leg)) {
          holder.mToFromTable.setVisibility(View.GONE);
      } else {
          holder.mToFromTable.setVisibility(View.VISIBLE);
          holder.mFromLocation.setText(departurePlace.getName());
          holder.mFromTime.setText(getDayTimeString(fromDate));
          holder.mToLocation.setText(arrivalPlace.getName());
          holder.mToTime.setText(getDayTimeString(toDate));
      }
  }

  /**
   * Looks up a leg by trip id and list position; returns null when no trip is set or the query
   * fails.
   */
  private Leg getLeg(int position) {
      Leg leg = null;
      try {
          if (mTrip != null) {
              leg = mHafasQueryHelper.getLegAtPosition(mTrip.getId(), position);
          }
      } catch (SQLException e) {
          // Lookup failures yield null
      }
      return leg;
  }

  /**
   * Finds the note of the given type key for a leg; returns null when there is no trip, no such
   * note or a query failure.
   */
  private Note getNote(long legId, String type) {
      Note note = null;
      try {
          if (mTrip != null) {
              note = mHafasQueryHelper.getNoteForLeg(legId, type);
          }
      } catch (SQLException e) {
          // Lookup failures yield null
      }
      return note;
  }

  /**
   * isDestination set to true selects the arrival place; returns null on a query failure or when
   * no trip is set.
   */
  private Place getPlace(long legId, boolean isDestination) {
      Place place = null;
      try {
          if (mTrip != null) {
              place = mHafasQueryHelper.getPlaceForLeg(legId, isDestination);
          }
      } catch (SQLException e) {
          // Lookup failures yield null
      }
      return place;
  }

  /**
   * Child views of one row, cached in the row's tag so findViewById runs only when the row is
   * first inflated.
   */
  static class ViewHolder {
      public TextView mCircleTextView;
      public TextView mLineNbr;
      public TextView mFromLocation;
      public TextView mToLocation;
      public TextView mFromTime;
      public TextView mToTime;
      public TableLayout mToFromTable;
      public TextView mLineName;
      public TextView mLegTotalTime;
  }
}
