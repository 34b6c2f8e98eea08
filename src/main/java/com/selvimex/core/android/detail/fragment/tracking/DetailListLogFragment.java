/*
 * Panel controller for result lists whose only tracked event is a long press. The long press is
 * delegated to a LongPressTracker that holds this instance.
 */
package com.selvimex.core.android.detail.fragment.tracking;

import android.content.Context;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

public class DetailListLogFragment extends DetailPanelController {

  /**
   * Created while this object is being built and bound to it for life.
   */
  LongPressTracker tracker = new LongPressTracker(this);

  public DetailListLogFragment(Context context,
      String searchWord,
      CoreSearchLogData searchLogData,
      CompanyLogData companyLogData) {
    super(context, searchWord, searchLogData, companyLogData);
  }

  @Override
  public void trackLongPress() {
    tracker.trackLongPress();
  }
}
