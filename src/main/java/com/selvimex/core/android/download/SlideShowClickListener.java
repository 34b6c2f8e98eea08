/*
 * Notified with the whole slide list and the index of the slide the user tapped.
 */
package com.selvimex.core.android.download;

import com.selvimex.core.android.detail.model.SlideShowUrl;

import java.util.ArrayList;

public interface SlideShowClickListener {
  void onSlideClicked(ArrayList<SlideShowUrl> urls, int position);
}
