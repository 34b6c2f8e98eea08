/*
 * Base PagerAdapter over a list of items in which each page's view also serves as its key.
 * Subclasses add a view in instantiateItem and return it, isViewFromObject compares by identity,
 * and destroyItem removes that same view.
 */
package com.selvimex.core.android.download;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ImagePagerAdapter<T> extends PagerAdapter {
  protected Context context;
  protected List<T> items;
  private float pageWidth;
  protected LayoutInflater inflater;

  public ImagePagerAdapter(Context context, List<T> items) {
    this(context, items, 1);
    inflater = LayoutInflater.from(context);
  }

  public ImagePagerAdapter(Context context, List<T> items, int pagesPerScreen) {
    this.context = context;
    this.items = items;
    // Each page takes this fraction of the pager width; with 2 pages per screen it is 0.5.
    pageWidth = 1f / pagesPerScreen;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public float getPageWidth(int position) {
    return pageWidth;
  }
}
