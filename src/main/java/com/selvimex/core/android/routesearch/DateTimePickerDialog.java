/*
 * Shows a dialog for choosing a month, day and time of day, and whether that time is a departure
 * or an arrival, then hands the result to a DateTimeSelectedListener as a TimeSelection. The
 * constructor inflates the layout, fills the pickers from its arguments and registers the dialog
 * itself as the handler for all three buttons. The positive button runs submit, which builds a
 * Calendar in the current year and moves it to next year when it falls before now; the negative
 * button dismisses. Picker values and the 24-hour flag are written to the saved instance state and
 * put back on restore.
 */
package com.selvimex.core.android.routesearch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.prefs.TimeSelection;
import com.selvimex.core.android.util.DateUtils2;
import com.selvimex.core.android.widget.DatePicker;
import com.selvimex.core.android.widget.DatePickerCallback;
import com.selvimex.core.android.widget.TimeChangeListener;
import com.selvimex.core.android.widget.TimePicker;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends AlertDialog implements
      DialogInterface.OnClickListener, DatePickerCallback, TimeChangeListener {
 
   private ToggleGroupTableLayout departureArrivalToggle;
   private final DatePicker datePicker;
   private final TimePicker timePicker;
   private final DateTimeSelectedListener listener;
   private int initialHour;
   private int initialMinute;
   private boolean is24Hour;
 
   public DateTimePickerDialog(Context context, int theme,  DateTimeSelectedListener listener, int year, int month,
         int day, int hour, int minute, boolean is24Hour,  boolean isDeparture) {
      super(context, theme);
      this.listener = listener;
      this.initialHour = hour;
      this.initialMinute = minute;
      this.is24Hour = is24Hour;
 
      Context dialogContext = getContext();
      setButton(BUTTON_POSITIVE, dialogContext.getText(ResourceIds.date_time_done), this);
      setButton(BUTTON_NEUTRAL, dialogContext.getText(ResourceIds.time_now), this);
      setButton(BUTTON_NEGATIVE, dialogContext.getText(ResourceIds.date_time_cancel), this);
      setIcon(0);
 
      LayoutInflater inflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(LayoutIds.route_date_time_picker_layout, null);
      setView(view);
 
      datePicker = (DatePicker) view.findViewById(IdResources.public_route_date_picker);
      datePicker.init(0, month, day, true, this);
      datePicker.setAddStatesFromChildren(true);
      
      timePicker = (TimePicker) view.findViewById(IdResources.public_route_time_picker);
      timePicker.setAddStatesFromChildren(true);
      timePicker.setIs24HourView(is24Hour);
      timePicker.setCurrentHour(initialHour);
      timePicker.setCurrentMinute(minute);
      timePicker.setOnTimeChangedListener(this);
 
      // One of the two toggle buttons is checked from isDeparture. isDepartureSelected reads the
      // toggle again at submit time, so the user's later choice is what gets reported.
      departureArrivalToggle = (ToggleGroupTableLayout) view.findViewById(IdResources.departure_arrival_toggle);
      if (isDeparture) {
         departureArrivalToggle.setCheckedToggleButton(IdResources.departure_toggle_button);
      } else {
         departureArrivalToggle.setCheckedToggleButton(IdResources.arrival_toggle_button);
      }
   }
 
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
 
      Window window = getWindow();
      // Stretches the window to full width with wrap-content height, after super.onCreate has
      // built the dialog.
      window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
   }
 
   @Override
   public Bundle onSaveInstanceState() {
      Bundle savedInstanceState = super.onSaveInstanceState();
      savedInstanceState.putInt("year", datePicker.getYear());
      savedInstanceState.putInt("month", datePicker.getMonth());
      savedInstanceState.putInt("day", datePicker.getDayOfMonth());
      savedInstanceState.putInt("hour", timePicker.getCurrentHour());
      savedInstanceState.putInt("minute", timePicker.getCurrentMinute());
      savedInstanceState.putBoolean("is24hour", timePicker.is24HourView());
      return savedInstanceState;
   }
 
   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      int month = savedInstanceState.getInt("month");
      int day = savedInstanceState.getInt("day");
      datePicker.init(0, month, day, true, this);
 
      int hour = savedInstanceState.getInt("hour");
      int minute = savedInstanceState.getInt("minute");
      timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"));
      timePicker.setCurrentHour(hour);
      timePicker.setCurrentMinute(minute);
   }
 
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A neutral click has no case here, so this method neither dismisses nor submits for it;
      // DateTimePickerFragment gives that button its own handler.
      switch (which) {
      case BUTTON_NEGATIVE:
         dismiss();
         break;
      case BUTTON_POSITIVE:
         submit();
         break;
      }
   }
 
   @Override
   public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
      // nothing to do
   }
 
   @Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Re-initialises the date picker with the chosen month and day and keeps this dialog as its
      // callback.
      datePicker.init(0, monthOfYear, dayOfMonth, true, this);
   }
 
   /**
    * Fills the pickers with the current month, day, hour and minute. The departure/arrival toggle
    * is left unchanged, and nothing reaches the listener until submit runs.
    */
   public void setToNow() {
      Date date = new Date(System.currentTimeMillis());
	  Calendar c = Calendar.getInstance();
	  c.setTime(date);
	  datePicker.updateDate(0, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	  timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
	  timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
   }
 
   /**
    * Does nothing when no listener was given. The year always starts as the current one, so only
    * the month, day, hour and minute come from the pickers.
    */
   private void submit() {
      if (listener != null) {
         datePicker.clearFocus();
         timePicker.clearFocus();
         int minute = timePicker.getCurrentMinute();
         int hour = timePicker.getCurrentHour();
 
         Calendar now = Calendar.getInstance();
         Calendar c = buildCalendar(now.get(Calendar.YEAR), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
         // Moves a moment that has already passed into next year: a month and day earlier in the
         // calendar than today give next year's instance. The seconds and milliseconds in c come
         // from a Calendar made after now, so the current minute on today's date is not before now
         // and stays in this year.
         if (c.before(now)) {
            c.set(Calendar.YEAR, now.get(Calendar.YEAR) + 1);
         }
         notifyListener(c);
      }
   }
 
   /**
    * Seconds and milliseconds are not set, so they keep the values from the moment this Calendar
    * was created.
    */
   private Calendar buildCalendar(int year, int month, int day, int hour, int minute) {
	  Calendar c = Calendar.getInstance();
      c.set(Calendar.YEAR, year);
      c.set(Calendar.MONTH, month);
      c.set(Calendar.DAY_OF_MONTH, day);
      c.set(Calendar.HOUR_OF_DAY, hour);
      c.set(Calendar.MINUTE, minute);
      return c;
   }
 
   private boolean isDepartureSelected() {
      return departureArrivalToggle.getCheckedToggleButtonId() == IdResources.departure_toggle_button;
   }
 
   private void notifyListener(Calendar c) {
      Date selectedTime = c.getTime();
      TimeSelection date;
      // A time in the same minute as now goes into the one-argument TimeSelection constructor,
      // which carries no timestamp. Any other time carries its epoch milliseconds.
      if (DateUtils2.isSameMinuteAsNow(selectedTime)) {
         date = new TimeSelection(isDepartureSelected());
      } else {
         date = new TimeSelection(selectedTime.getTime(), isDepartureSelected());
      }
      listener.onDateTimeSelected(date);
      
   }
}
