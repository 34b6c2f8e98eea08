/*
 * Logs a long press in a list as one simple tracking name, built from fixed parts, with no search
 * or company data attached.
 */
package com.selvimex.core.android.detail.fragment.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class LongPressTracker extends SiteCatalystTracker {

  final DetailListLogFragment outer;

  LongPressTracker(DetailListLogFragment outer) {
    this.outer = outer;
  }

  void trackLongPress() {
    mSiteCatalyst.trackSimple(mSiteCatalyst.buildTrackingName("ps", "ip", "longpress"));
  }

}
