package com.selvimex.core.android.widget;

/**
 * Receives each hour and minute chosen in a TimePicker.
 */
public interface TimeChangeListener {
    /**
     * Method that is called every time a time (hour and minute) is selected
     *
     * @param view view where the time were selected
     * @param hourOfDay selected hour of day
     * @param minute selected minute
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute);
}
