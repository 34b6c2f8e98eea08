/*
 * Routes every touch on a view through MapFragment.handleTouch along with the GestureDetector
 * captured at creation; the boolean it returns tells Android whether the event was consumed.
 */
package com.selvimex.core.android.map;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
  private final GestureDetector detector;

  private GestureTouchListener(GestureDetector detector) {
    this.detector = detector;
  }

  public static View.OnTouchListener create(GestureDetector detector) {
    return new GestureTouchListener(detector);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return MapFragment.handleTouch(detector, v, event);
  }
}
