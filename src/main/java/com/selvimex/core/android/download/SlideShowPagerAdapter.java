/*
 * Builds cropped slide pages for a ViewPager. Each page loads its image with Picasso and shows an
 * optional link icon that posts a DeepLinkTarget on the event bus. Taps on the image are reported
 * to a SlideShowClickListener held through a weak reference.
 */
package com.selvimex.core.android.download;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.deeplink.DeepLinkTarget;
import com.selvimex.core.android.detail.model.SlideShowUrl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class SlideShowPagerAdapter extends ImagePagerAdapter<SlideShowUrl> {

  /**
   * Held weakly so the adapter does not keep the listener alive; a null or collected listener
   * silently drops clicks.
   */
  WeakReference<SlideShowClickListener> listenerRef;

  public SlideShowPagerAdapter(Context context, List<SlideShowUrl> slideShowUrls,
      WeakReference<SlideShowClickListener> listenerRef) {
    super(context, slideShowUrls);
    this.listenerRef = listenerRef;
  }

  @Override public Object instantiateItem(final ViewGroup container, final int position) {
    View view = inflater.inflate(LayoutIds.slide_show_image, null, false);
    ImageView imageView = (ImageView) view.findViewById(IdResources.slide_show_image);
    final SlideShowUrl slide = items.get(position);
    bindFacebookIcon(slide, view);
    // fit and centerCrop scale the image to fill the ImageView's measured size and crop the
    // overflow; on failure the error drawable is shown.
    CoreApplication.getPicasso().load(slide.getImageUrl())
    .fit()
    .centerCrop()
    .error(DrawableIds.image_error)
    .into(imageView);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listenerRef != null && listenerRef.get() != null) {
          // The cast requires the list given to the constructor to be an ArrayList; any other List
          // type throws ClassCastException on click.
          listenerRef.get().onSlideClicked((ArrayList<SlideShowUrl>) items, position);
        }
      }
    });
    ((ViewPager) container).addView(view, 0);
    return view;
  }

  private void bindFacebookIcon(final SlideShowUrl slide, View view) {
    if (slide.hasFacebookLink() && !StringUtils.isBlank(slide.getFacebookLink())) {
      View fbIcon = view.findViewById(IdResources.slide_show_fb_icon);
      fbIcon.setVisibility(View.VISIBLE);
      fbIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          CoreApplication.getEventBus().post(new DeepLinkTarget(slide.getFacebookLink()));
        }
      });
    }
  }
}
