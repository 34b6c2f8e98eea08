package com.selvimex.core.android.generic.realm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.ah;
import io.realm.an;
import io.realm.ap;

/**
 * RealmRecyclerAdapter delegates its item lookup to an instance of this class.
 */
public class RealmAdapter<T extends an> extends ah<T> {
  public RealmAdapter(Context context, ap<T> realmResults, boolean automaticUpdate) {
    super(context, realmResults, automaticUpdate);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return null;
  }

  public ap<T> getResults() {
    return b;
  }
}
