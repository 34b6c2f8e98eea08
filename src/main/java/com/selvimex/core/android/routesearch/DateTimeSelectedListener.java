/*
 * Callback that receives the TimeSelection chosen in the date and time picker.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.prefs.TimeSelection;

public interface DateTimeSelectedListener {
   void onDateTimeSelected(TimeSelection selectedTime);
}
