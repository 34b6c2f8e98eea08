/*
 * Hosts DateTimePickerDialog in a DialogFragment. newInstance stores a TimeSelection in the
 * arguments, onCreateDialog turns it into the initial picker values, and the chosen result comes
 * back through onDateTimeSelected, which passes it to the listener given to setListener.
 */
package com.selvimex.core.android.routesearch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.View;

import com.app.resources.StyleIds;
import com.selvimex.core.android.prefs.TimeSelection;

import java.util.Calendar;

public class DateTimePickerFragment  extends DialogFragment  implements DateTimeSelectedListener {
 
   /**
    * Not stored in the arguments bundle, so a recreated fragment forwards nothing until
    * setListener is called again.
    */
   private DateTimeSelectedListener listener;
 
   /**
    * The neutral button is rewired only once the dialog is shown, because AlertDialog creates its
    * buttons at that point. Replacing its click handler keeps the dialog open while setToNow
    * refreshes the pickers.
    */
   private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
         final DateTimePickerDialog dialog1 = (DateTimePickerDialog) getDialog();
         dialog1.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View v) {
               dialog1.setToNow();
            }
         });
      }
   };
 
   public static DateTimePickerFragment newInstance(TimeSelection selectedTime) {
      DateTimePickerFragment fr = new DateTimePickerFragment();
      Bundle bundle = selectedTime.toBundle();
      fr.setArguments(bundle);
      return fr;
   }
 
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Calendar c = Calendar.getInstance();
      TimeSelection selectedTime = TimeSelection.fromBundle(getArguments());
      long millis = selectedTime.getTime();
      // A time of 0 means none was chosen, so the Calendar keeps the current moment; any other
      // value replaces it with the stored instant.
      if (millis != 0L) {
         c.setTimeInMillis(millis);
      }
 
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);
      int hour = c.get(Calendar.HOUR_OF_DAY);
      int minute = c.get(Calendar.MINUTE);
      boolean is24Hour = DateFormat.is24HourFormat(getActivity());
 
      DateTimePickerDialog pair = new DateTimePickerDialog(getActivity(), StyleIds.slide_in_dialog_theme, this, year,
            month, day, hour, minute, is24Hour, selectedTime.isDeparture());
 
      pair.setOnShowListener(showListener);
 
      return pair;
   }
 
   @Override
   public void onDateTimeSelected(TimeSelection selectedTime) {
      if (listener != null) {
         listener.onDateTimeSelected(selectedTime);
      }
   }
 
   public void setListener(DateTimeSelectedListener listener) {
      this.listener = listener;
   }
}
