/*
 * Binds a company's product ad into the ad block of a search result row. bindProductAd checks that
 * the company has a product ad and loads it through the query helper with the base class's
 * startTime. The shared bindAd of the base class fills the ad from the company and the
 * description. This mapper then sets the title, URL, price labels and in-stock marker. A missing
 * ad raises MissingAPIPropertyException to the caller. A database error is only logged, and the
 * row is left unbound.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd.AdType;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import java.sql.SQLException;
import java.text.DecimalFormat;

public class ProductAdMapper extends EbusinessAdBaseAdapter {

   private final CoreSearchQueryHelper queryHelper;

   public ProductAdMapper(
         Context context,
         int adsEnabled,
         int compactRowLayoutResId,
         DownloadManager<Object, Bitmap> downloadManager,
         CoreSearchQueryHelper queryHelper,
         long timeStampOfSearch) {
      super(context, adsEnabled, compactRowLayoutResId, downloadManager, timeStampOfSearch);
      this.queryHelper = queryHelper;
   }

   /**
    * The holder is built from the view under IdResources.search_and_category_ad, the same block
    * that SearchAndCategoryAdMapper fills.
    */
   public void bindProductAd(Company company, View parent, int position, String resultId, String adId)
         throws MissingAPIPropertyException {
      try {
         if (!company.hasProductAd()) {
            throw new MissingAPIPropertyException("Company do not have product ad");
         }
         // get product ad from company
         ProductAd productAd = getProductAd(company);

         AdViewHolder holder = AdViewHolder.fromView(parent.findViewById(IdResources.search_and_category_ad));

         holder.titleView.setText(productAd.getName());
         if (!StringHelper.isBlank(productAd.getUrl())) {
            holder.urlView.setText(productAd.getUrl());
            holder.urlView.setVisibility(View.VISIBLE);
         } else {
            // INVISIBLE keeps the URL line's space, so rows with and without a URL keep the same
            // height.
            holder.urlView.setVisibility(View.INVISIBLE);
         }

         // A null or blank description is replaced by an empty string before bindAd.
         String desc = StringHelper.isBlank(productAd.getDescription()) ? "" : productAd.getDescription();
         super.bindAd(company, holder, desc, position, resultId, adId, productAd);

         // price labels
         applyPrices(holder, productAd);

         // instock view
         holder.inStockView.setVisibility(productAd.isInStock() ? View.VISIBLE : View.INVISIBLE);

      } catch (SQLException e) {
         SelvimexLog.error("CORE_EBUSINESS_AD_UI_MAPPER", "error getting product ad");
      }
   }

   /**
    * A blank price string counts as 0, and a price of 0 or less hides its label. Prices are
    * formatted with the pattern "#", which drops decimals with half-even rounding: "249.90" shows
    * as 250 and "12.5" as 12.
    */
   private void applyPrices(AdViewHolder adHolder, ProductAd productAd) {
      float ordinaryPrice = StringHelper.isBlank(productAd.getOrdinaryPrice()) ? 0.0f : Float.parseFloat(productAd
            .getOrdinaryPrice());
      float discountPrice = StringHelper.isBlank(productAd.getDiscountedPrice()) ? 0.0f : Float.parseFloat(productAd
            .getDiscountedPrice());
      DecimalFormat priceFormat = new DecimalFormat("#");
      // Strike-through is cleared first because a reused view may still carry it from an earlier
      // ad that had a discount.
      adHolder.priceView.setPaintFlags(adHolder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      if (ordinaryPrice > 0) {
         adHolder.priceView.setText(Html.fromHtml(context.getString(ResourceIds.ordinary_price_base_string,
               priceFormat.format(ordinaryPrice))));
         adHolder.priceView.setVisibility(View.VISIBLE);
      } else {
         adHolder.priceView.setVisibility(View.GONE);
      }
      // Example: ordinary "300" and discounted "250" show both labels, with 300 struck through. A
      // blank ordinary price with discounted "250" hides the ordinary label and strikes nothing.
      if (discountPrice > 0) {
         adHolder.discountPriceView.setText(Html.fromHtml(context.getString(ResourceIds.discount_price_base_string,
               priceFormat.format(discountPrice))));
         adHolder.discountPriceView.setVisibility(View.VISIBLE);
         if (adHolder.priceView.getVisibility() == View.VISIBLE) {
            adHolder.priceView.setPaintFlags(adHolder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         }
      } else {
         adHolder.discountPriceView.setVisibility(View.GONE);
      }
   }

   @Override
   protected AdType getAdType() {
      return AdType.ProdAd;
   }

   /**
    * Queries with the base class's startTime. MissingAPIPropertyException and SQLException pass
    * through to bindProductAd.
    */
   protected ProductAd getProductAd(Company company) throws MissingAPIPropertyException, SQLException {
      return queryHelper.getProductAdForCompany(company, startTime);
   }
}
