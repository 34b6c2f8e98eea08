/*
 * Slideshow click listener that passes the list of slides and the position of the clicked slide
 * straight to the fragment's openGallery, through the factory method create.
 */
package com.selvimex.core.android.detail.fragment.company;

import java.util.ArrayList;

import com.selvimex.core.android.download.SlideShowClickListener;

final class ItemSelectedHandler
  implements SlideShowClickListener
{
  private final CompanyDetailFragment outerFragment;
  
  private ItemSelectedHandler(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static SlideShowClickListener create(CompanyDetailFragment fragment)
  {
    return new ItemSelectedHandler(fragment);
  }
  
  @Override
  public void onSlideClicked(ArrayList slides, int position)
  {
    outerFragment.openGallery(slides, position);
  }
}
