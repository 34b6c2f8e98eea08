// Stand-in for a renamed list adapter wrapper: hands every call on to the wrapped ListAdapter and
// passes its data-set changes on; a() gives the wrapped adapter back.
package com.b.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class a_2 extends BaseAdapter {
  private final ListAdapter wrapped;

  public a_2(ListAdapter wrapped) {
    this.wrapped = wrapped;
    wrapped.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onInvalidated() {
        notifyDataSetInvalidated();
      }
    });
  }

  public ListAdapter a() {
    return wrapped;
  }

  @Override
  public int getCount() {
    return wrapped.getCount();
  }

  @Override
  public Object getItem(int position) {
    return wrapped.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    return wrapped.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return wrapped.getItemViewType(position);
  }

  @Override
  public int getViewTypeCount() {
    return wrapped.getViewTypeCount();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return wrapped.getView(position, convertView, parent);
  }
}
