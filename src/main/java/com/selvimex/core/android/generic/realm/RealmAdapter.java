/*
 * Thin RealmBaseAdapter over RealmResults that exposes those results, passing automaticUpdate
 * straight to the base adapter. It serves as the item source for RealmRecyclerAdapter.
 */
package com.selvimex.core.android.generic.realm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;
import io.realm.RealmResults;

public class RealmAdapter<T extends RealmObject> extends RealmBaseAdapter<T> {
  public RealmAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
    super(context, realmResults, automaticUpdate);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return null;
  }

  public RealmResults<T> getResults() {
    return realmResults;
  }
}
