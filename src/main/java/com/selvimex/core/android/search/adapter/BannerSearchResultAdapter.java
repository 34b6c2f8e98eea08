/*
 * Interleaves banner rows into a cursor-backed list of search results. bannerAds maps a combined
 * list position to the banner shown there. getCount adds the number of banners to the number of
 * cursor results. getView either inflates and binds a banner row or converts the position back to
 * a cursor position and hands it to the parent adapter. A banner row is filled either by an
 * ad-network AdView or by HTML in a WebView, as a boolean resource decides. The position
 * arithmetic only lines up when bannerAds is keyed by combined position.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.altetra.android.display.AdRequest;
import com.altetra.android.display.AdView;
import com.app.resources.IntegerIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.ads.BannerAdRequestFactory;
import com.selvimex.core.android.generic.ads.AdVisibilityListener;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.util.WebViewUtils;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BannerSearchResultAdapter<T extends CoreSearchResultEntity> extends BaseSearchResultAdapter<T> implements RowCounter {
   protected final int resultViewType;
   /**
    * Sorted by key, so iteration visits banners from top to bottom. Each key adds one row to
    * getCount and is a slot that isBannerPosition reports.
    */
   protected SortedMap<Integer, CoreSearchBannerAd> bannerAds = new TreeMap<Integer, CoreSearchBannerAd>();

   /**
    * Id of the clickable child inside a banner row, which bindBannerClick looks up.
    */
   private int bannerViewId;

   protected BannerSearchResultAdapter(
         Context context,
         int layoutId,
         int bannerLayoutId,
         Cursor cursor,
         PreparedQuery<T> preparedQuery,
         CoreSearchDatabaseHelper databaseHelper,
         int bannerViewId,
         ResultClickListener clickListener) {
      super(context, layoutId, bannerLayoutId, cursor, preparedQuery, databaseHelper, clickListener);
      this.bannerViewId = bannerViewId;
      resultViewType = bannerLayoutId;
   }

   /**
    * On click, opens url through IntentLauncher with an ACTION_VIEW intent, so whatever activity
    * handles that URI is started.
    */
   protected void bindBannerClick(final String url, String resultId, View view) {
      View bannerView = view.findViewById(bannerViewId);
      bannerView.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            openUrl(url, v);
         }
      });
   }

   private void openUrl(String url, View v) {
      IntentLauncher.startIntent(v.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
   }

   /**
    * Loading is skipped when the view already holds a loaded ad or ads are disabled, so rebinding
    * a row does not request a fresh ad each time. The refresh interval comes from an integer
    * resource, and the request is built from the banner and the adapter's current location.
    */
   protected void loadBannerAd(CoreSearchBannerAd banner, BannerAdHolder holder) {
      if (holder == null || banner == null) {
         return;
      }
      AdView adView = holder.adView;
      if (adView != null && !adView.isLoaded() && adsEnabled) {
         int refreshInterval = CoreApplication.getAppContext()
               .getResources()
               .getInteger(IntegerIds.emediate_refresh);
         adView.setRefreshInterval(refreshInterval);
         AdRequest request = new BannerAdRequestFactory().buildSearchRequest(banner, location);
         adView.setAdListener(new AdVisibilityListener(holder.adView));
         adView.loadAd(request);
      }
   }

   /**
    * Shows the banner's HTML content in the row's WebView with JavaScript on, single-column layout
    * and the web client from WebViewUtils.
    */
   protected void loadWebBanner(View view, CoreSearchBannerAd banner, BannerAdHolder holder) {
      if (banner == null || holder == null) {
         return;
      }
      WebView webView = holder.webView;
      webView.setVisibility(View.VISIBLE);
      webView.setPadding(0, 0, 0, 0);
      WebSettings settings = webView.getSettings();
      settings.setLoadWithOverviewMode(true);
      settings.setJavaScriptEnabled(true);
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webView.setWebViewClient(WebViewUtils.createWebViewClient(mContext));
      // The list's width is only available while the row has a ViewGroup parent. Without one, the
      // HTML is loaded without being fitted to a width.
      ViewParent parent = view.getParent();
      if (parent != null && parent instanceof ViewGroup) {
         int width = ((ViewGroup) parent).getWidth();
         WebViewUtils.fitImageToWidth(webView, banner.getBannerContent(), width);
      }
      WebViewUtils.loadHtml(webView, WebViewUtils.wrapHtml(banner.getBannerContent()));
   }

   /**
    * The holder is stored as the view's tag so bindBannerView can get it back on every bind
    * without looking the views up again.
    */
   protected View inflateBannerRow(ViewGroup parent) {
      LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = li.inflate(LayoutIds.result_list_row_banner_layout, parent, false);
      BannerAdHolder holder = BannerAdHolder.fromView(view);
      view.setTag(holder);
      return view;
   }

   /**
    * Reads the banner keyed by this combined position. If it is missing, loadBannerAd and
    * loadWebBanner both return without doing anything.
    */
   protected void bindBannerView(int position, View view) {
      CoreSearchBannerAd banner = bannerAds.get(position);
      BannerAdHolder holder = (BannerAdHolder) view.getTag();

      // When the boolean resource is true, the ad-network view is used; otherwise the banner's
      // HTML is rendered.
      if (mContext.getResources().getBoolean(ResourceBools.emediate_banner_enabled)) {
         loadBannerAd(banner, holder);
      } else {
         loadWebBanner(view, banner, holder);
      }
   }

   /**
    * Example: 10 cursor rows with banners at positions 0 and 5 give 12 list rows.
    */
   @Override
   public int getCount() {
      int count = super.getCount();
      return toCombinedPosition(count);
   }

   protected int toCombinedPosition(int position) {
      return getBannerCount() + position;
   }

   /**
    * Example with banners at 0 and 5: position 3 has one banner above it, so it maps to cursor row
    * 2. Position 7 has two, so it maps to row 5. The result is only meaningful for positions that
    * are not banners.
    */
   protected int toDataPosition(int combinedPosition) {
      return combinedPosition - countBannersBefore(combinedPosition);
   }

   /**
    * Linear in the number of banners. Because the test is strictly less-than, a banner at the
    * given position itself is not counted.
    */
   protected int countBannersBefore(int combinedPosition) {
      int count = 0;
      for (Integer bannerPosition : bannerAds.keySet()) {
         if (bannerPosition < combinedPosition) {
            count++;
         }
      }
      return count;
   }

   protected int getBannerCount() {
      return bannerAds.size();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A banner row reuses convertView when one is passed and binds it. Any other row goes to the
      // parent adapter with its cursor position.
      boolean isBannerPosition = isBannerPosition(position);
      if (isBannerPosition) {
         if (convertView == null) {
            convertView = inflateBannerRow(parent);
         }
         bindBannerView(position, convertView);
      } else {
         View child = super.getView(toDataPosition(position), convertView, parent);
         return child;
      }
      return convertView;
   }

   /**
    * True exactly when the position is a key of bannerAds.
    */
   protected boolean isBannerPosition(int position) {
      boolean isBannerPosition = false;
      for (Integer bannerPosition : bannerAds.keySet()) {
         if (position == bannerPosition) {
            isBannerPosition = true;
            break;
         }
      }
      return isBannerPosition;
   }

   /**
    * Number of cursor results alone, without banner rows, as RowCounter requires.
    */
   @Override
   public int getBaseCount() {
      return super.getCount();
   }

}
