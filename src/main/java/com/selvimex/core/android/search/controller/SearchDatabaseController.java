/*
 * Base controller with no view of its own that holds the search database helpers. It opens the
 * query helper in onCreate and closes both helpers in onDestroy.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;

public class SearchDatabaseController extends InflatedViewController {

  /**
   * Not assigned here; subclasses may set it, which is why onDestroy closes it only when non-null.
   */
  protected CoreSearchDatabaseHelper database;
  protected CoreSearchQueryHelper queryHelper;

  protected SearchDatabaseController(Context context) {
    super(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (database != null) {
      database.close();
    }
    // There is no null check, so onCreate must have run before onDestroy.
    queryHelper.close();
  }
}
