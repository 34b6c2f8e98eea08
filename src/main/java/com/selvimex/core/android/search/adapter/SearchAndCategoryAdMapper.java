/*
 * Binds a company's search-and-category ad into the same ad block of a result row that
 * ProductAdMapper uses. bindSearchAndCategoryAd throws MissingAPIPropertyException when the
 * company has no such ad. Otherwise it loads the ad through the query helper with the base class's
 * startTime, shows its search word as the title and passes the description to the base class's
 * bindAd. A SQLException while loading is logged, and the row is left unbound.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd.AdType;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.selvimex.core.android.util.logging.SelvimexLog;
import org.apache.commons.lang3.StringUtils;

import java.sql.SQLException;

public class SearchAndCategoryAdMapper extends EbusinessAdBaseAdapter {

   private final CoreSearchQueryHelper queryHelper;

   public SearchAndCategoryAdMapper(
         Context context,
         int adsEnabled,
         int compactRowLayoutResId,
         DownloadManager<Object, Bitmap> downloadManager,
         CoreSearchQueryHelper queryHelper,
         long timeStampOfSearch) {
      super(context, adsEnabled, compactRowLayoutResId, downloadManager, timeStampOfSearch);
      this.queryHelper = queryHelper;
   }

   public void bindSearchAndCategoryAd(Company company, View parent, int position, String resultId, String adId)
         throws MissingAPIPropertyException {
      try {
         if (!company.hasSearchAndCategoryAd()) {
            throw new MissingAPIPropertyException("Company do not have search and category add");
         }
         // get search and category ad from company
         SearchAndCategoryAd searchAndCategoryAd = getSearchAndCategoryAd(company);

         AdViewHolder holder = AdViewHolder.fromView(parent.findViewById(IdResources.search_and_category_ad));

         // The search word is the only text set directly here; no URL or price fields are touched.
         holder.titleView.setText(searchAndCategoryAd.getSearchWord());

         // defaultString only turns null into an empty string, so a whitespace-only description is
         // kept, whereas ProductAdMapper clears blank ones.
         String desc = StringUtils.defaultString(searchAndCategoryAd.getDescription());
         super.bindAd(company, holder, desc, position, resultId, adId, searchAndCategoryAd);

      } catch (SQLException e) {
         SelvimexLog.error("CORE_EBUSINESS_AD_UI_MAPPER", "error getting Search/Category ad");
      }
   }

   @Override
   protected AdType getAdType() {
      return AdType.SearchAndCategoryAd;
   }

   /**
    * Queries with the base class's startTime. Both exceptions pass through to
    * bindSearchAndCategoryAd.
    */
   protected SearchAndCategoryAd getSearchAndCategoryAd(Company company) throws MissingAPIPropertyException,
         SQLException {
      return queryHelper.getSearchAndCategoryAdForCompany(company, startTime);
   }
}
