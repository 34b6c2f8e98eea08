/*
 * RecyclerView adapter base that reads items through a RealmAdapter; setAdapter must be called
 * before getItem, which otherwise throws NullPointerException.
 */
package com.selvimex.core.android.generic.realm;

import io.realm.RealmObject;

public abstract class RealmRecyclerAdapter<T extends RealmObject> extends android.support.v7.widget.RecyclerView.Adapter {

  protected RealmAdapter<T> adapter;

  public void setAdapter(RealmAdapter<T> adapter) {
    this.adapter = adapter;
  }


  public T getItem(int position) {
    return adapter.getItem(position);
  }

  public RealmAdapter<T> getAdapter() {
    return adapter;
  }
}
