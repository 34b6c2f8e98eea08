/*
 * Holds the shared state and click wiring for search result lists built on an ORMLite cursor
 * adapter. Setters record the query, location, session id and display flags, which subclasses read
 * while binding. newView inflates the layout that a subclass names through getLayoutResId.
 * Clicking a result loads its entity again by id through the subclass's DAO and passes it to the
 * ResultClickListener. Clicking a location calls the onEntityClicked hook and then starts
 * navigation.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.orm.OrmliteCursorAdapter;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.NDriveUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class BaseSearchResultAdapter<T extends CoreSearchResultEntity> extends OrmliteCursorAdapter<T> {
   /**
    * Tag for the log line written when a clicked result cannot be loaded.
    */
   static String LOG_TAG = "CORE_SEARCH_RESULT_LIST_ADAPTER";

   protected boolean compactMode;
   protected boolean grouped = false;
   /**
    * BannerSearchResultAdapter requests no network ads while this is false.
    */
   protected boolean adsEnabled;
   protected final int bannerRowLayoutId;
   protected final int rowLayoutId;
   protected String query;
   /**
    * BannerSearchResultAdapter passes this to the ad request factory when building banner
    * requests.
    */
   protected Location location;
   protected CoreSearchDatabaseHelper databaseHelper;
   ResultClickListener clickListener;
   protected boolean highlightEnabled;
   protected String sessionId;

   public BaseSearchResultAdapter(
         Context context,
         int rowLayoutId,
         int bannerRowLayoutId,
         Cursor cursor,
         PreparedQuery<T> preparedQuery,
         CoreSearchDatabaseHelper databaseHelper,
         ResultClickListener listener) {
      super(context, cursor, preparedQuery);
      this.clickListener = listener;
      this.databaseHelper = databaseHelper;
      this.rowLayoutId = rowLayoutId;
      this.bannerRowLayoutId = bannerRowLayoutId;
   }

   public void setLocation(Location location) {
      this.location = location;
   }

   public void setQuery(String query) {
      this.query = query;
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;

   }

   public void setShowFooter(boolean b) {
   }

   public void setGrouped(boolean grouped) {
      this.grouped = grouped;
   }

   public void setShowHeader(boolean b) {
   }

   /**
    * Runs before navigation in bindLocationClick. It does nothing here, so a subclass overrides it
    * to react to that click.
    */
   protected void onEntityClicked(String resultId) {
   }

   /**
    * The entity is fetched at click time, so the row only keeps its id. If the query throws
    * SQLException, it is logged and the listener is not called.
    */
   protected void bindClickListener(View view, final String entityId) {
      view.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            try {
               // ORMLite's queryForId gives null when no row has this id, and that value reaches
               // the listener unchanged.
               T result = getDao().queryForId(entityId);
               clickListener.onResultClicked(result);
            } catch (SQLException e) {
               SelvimexLog.error(LOG_TAG, "error querying clicked id: " + e.getMessage());
               e.printStackTrace();
            }
         }

      });
   }

   /**
    * The cursor is not used: every new row is inflated from the single layout that getLayoutResId
    * returns.
    */
   @Override
   public View newView(Context context, Cursor cursor, ViewGroup parent) {
      return inflateRow(parent);
   }

   private View inflateRow(ViewGroup parent) {
      LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Passing parent with attachToRoot false applies the parent's layout params without adding
      // the row; the list adds it itself.
      View view = li.inflate(getLayoutResId(), parent, false);
      return view;
   }

   protected abstract int getLayoutResId();

   /**
    * Keyed by string ids, matching the entity ids that bindClickListener queries.
    */
   protected abstract Dao<T, String> getDao() throws SQLException;

   /**
    * Makes the view visible. On click, it reports resultId through onEntityClicked and then
    * navigates to the latitude and longitude of loc.
    */
   protected void bindLocationClick(View view, final Location loc, final String resultId) {
      view.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            onEntityClicked(resultId);
            NDriveUtils.navigateTo(mContext, loc.getLatitude(), loc.getLongitude());
         }
      });
      view.setVisibility(View.VISIBLE);
   }

   /**
    * @param highlightEnabled
    *           the highlightEnabled to set
    */
   public void setHighlightEnabled(boolean highlightEnabled) {
      this.highlightEnabled = highlightEnabled;
   }

   /**
    * @param compactMode
    *           the compactMode to set
    */
   public void setCompactMode(boolean compactMode) {
      this.compactMode = compactMode;
   }

   /**
    * @param adsEnabled
    *           the adsEnabled to set
    */
   public void setAdsEnabled(boolean adsEnabled) {
      this.adsEnabled = adsEnabled;
   }

}
