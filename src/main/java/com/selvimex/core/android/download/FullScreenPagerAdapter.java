/*
 * Builds full-screen, zoomable slide pages for a ViewPager. Each page is inflated fresh, and its
 * SubsamplingScaleImageView gets the Picasso-based and region decoders before the image URI is
 * set. An optional link button on the page posts a DeepLinkTarget on the app event bus.
 */
package com.selvimex.core.android.download;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.deeplink.DeepLinkTarget;
import com.selvimex.core.android.detail.gallery.decoder.PicassoDecoder;
import com.selvimex.core.android.detail.gallery.decoder.RegionDecoder;
import com.selvimex.core.android.detail.model.SlideShowUrl;

import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class FullScreenPagerAdapter extends ImagePagerAdapter<SlideShowUrl> {

  public FullScreenPagerAdapter(Context context, List<SlideShowUrl> slideShowUrls) {
    super(context, slideShowUrls);
  }

  /**
   * The inflated view is both added to the pager and returned as the page key, which matches the
   * identity check in isViewFromObject.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    View view = inflater.inflate(LayoutIds.slide_show_image_full_screen, null, false);
    SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(
        IdResources.full_screen_gallery_image);
    imageView.setBitmapDecoderClass(PicassoDecoder.class);
    imageView.setRegionDecoderClass(RegionDecoder.class);
    final SlideShowUrl slide = items.get(position);

    bindFacebookLink(slide, view);
    imageView.setImage(
        ImageSource.uri(items.get(position).getImageUrl()));
    ((ViewPager) container).addView(view, 0);
    return view;
  }

  /**
   * The button keeps its layout default visibility unless the slide flags a link and the link text
   * is not blank; because each page is freshly inflated, no reset is needed.
   */
  private void bindFacebookLink(final SlideShowUrl url, View view) {
    if (url.hasFacebookLink() && !StringUtils.isBlank(url.getFacebookLink())) {
      View facebookBtn = view.findViewById(IdResources.visit_fb_text);
      facebookBtn.setVisibility(View.VISIBLE);
      facebookBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          CoreApplication.getEventBus().post(new DeepLinkTarget(url.getFacebookLink()));
        }
      });
    }
  }
}
