/*
 * Fetches company "splatter" markers for a search area, decides which to hide, posts them on the
 * event bus and stores them in the database. runSplatterRequest first records the companies from
 * the old and new result lists and the locations of the new ones. The service response then
 * reaches successAction, which hides splatters by id or by nearness to a shown company.
 * displaySplattersFromDB re-posts stored splatters with visibility recomputed against a result
 * list. hideSelectedSplatter and showUnselectedSplatter toggle one splatter, remembered in
 * hiddenSplatterId, and successAction also hides that id. Full-list posts happen only while
 * splatterDisplayEnabled is true.
 */
package com.selvimex.core.android.searchapi.getapi.splatter;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CompanyListHolder;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.location.LocationComparator;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.model.splatter.Feature;
import com.selvimex.core.android.searchapi.getapi.model.splatter.SplatterServiceResponse;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import retrofit.RestAdapter;

import rx.functions.Action0;
import rx.functions.Action1;

public class SplatterHelper {
    private static final String SPLATTER_PAGE_SIZE = "500";
    public static final String SPLATTER_REQUEST_BASE_PROFILE = "yp_sp";

    /**
     * Tolerance in degrees, applied separately to latitude and longitude, for treating a splatter
     * as lying on a shown company.
     */
    private static final double SPLATTER_REMOVE_ACCURACY = 0.0001;
    public static final double SPLATTER_SEARCH_BBOX_EXTEND = 1.75d;
    private static final String TAG = SplatterHelper.class.getSimpleName();

    private CoreSearchDatabaseHelper mCoreSearchDatabaseHelper;

    private boolean splatterDisplayEnabled = false;
    /**
     * Companies from the previous result list, keyed by id; compared against mCurrentPoisMap to
     * find newly shown companies.
     */
    private HashMap<String, Company> mPreviousPoisMap = new HashMap<>();
    /**
     * Companies from the newest result list, keyed by id, plus any added later through
     * addDisplayedPoi.
     */
    private HashMap<String, Company> mCurrentPoisMap = new HashMap<>();
    /**
     * Locations of the current companies when the request was made; addDisplayedPoi does not add
     * to it.
     */
    private TreeSet<Location> mRestrictedLocations = new TreeSet<>(new LocationComparator());
    private Context mContext;
    /**
     * Set by hideSelectedSplatter and cleared only by showUnselectedSplatter.
     */
    private String hiddenSplatterId;

    public SplatterHelper(Context context) {
        mContext = context;
        mCoreSearchDatabaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
        mSplatterServiceResponsePersistor = new SplatterServiceResponsePersistor(mCoreSearchDatabaseHelper);
    }

    /**
     * Maps are rebuilt before the request so successAction sees them. If the first map build
     * throws, all three fields keep their old values. If the second throws, only mCurrentPoisMap
     * is new. In either case the request is still sent.
     */
    public void runSplatterRequest(String q, String profile, String bbox, String context, List<? extends SearchResult> oldResults, List<? extends SearchResult> newResults) {
        splatterDisplayEnabled = true;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://127.0.0.1:8765/search")
                .build();

        try {
            mCurrentPoisMap = createPoiCompaniesMap(newResults);
            mPreviousPoisMap = createPoiCompaniesMap(oldResults);
            mRestrictedLocations = createRestrictedLocationsSet(mCurrentPoisMap);
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.warn(TAG, "createPoiCompaniesMap failed : " + e.getMessage());
            e.printStackTrace();
        }
        restAdapter
                .create(SplatterService.class)
                .getSplatterData(q, profile, bbox, context, SPLATTER_PAGE_SIZE)
                .subscribe(successAction, errorAction);
    }

    /**
     * A null list gives an empty map, and non-Company results are skipped. For a duplicate id, the
     * later company replaces the earlier. getId can throw MissingAPIPropertyException.
     */
    private HashMap<String, Company> createPoiCompaniesMap(List<? extends SearchResult> resultList) throws MissingAPIPropertyException {
        HashMap<String, Company> companyMap = new HashMap<>();
        if (resultList != null) {
            for (SearchResult res : resultList) {
                if (res instanceof  Company) {
                    companyMap.put(((Company) res).getId(), (Company) res);
                }

            }
        }
        return companyMap;
    }

    /**
     * Locations the comparator treats as equal collapse into one entry; that is harmless, since
     * only nearness to some entry is tested.
     */
    private TreeSet<Location> createRestrictedLocationsSet(HashMap<String, Company> companies) {
        final TreeSet<Location> locations = new TreeSet<>(new LocationComparator());
        for (Company company : companies.values()) {
            final Location location = new Location("");
            location.setLatitude(company.getLatitude());
            location.setLongitude(company.getLongitude());
            locations.add(location);
        }
        return locations;
    }

    private SplatterServiceResponsePersistor mSplatterServiceResponsePersistor;

    /**
     * Completion callback for persisting; it does nothing, so no step waits on the database write.
     */
    private Action0 persistCompleteAction = () -> {

    };

    /**
     * needCheckIds holds companies shown now but not before, plus the hidden splatter. Previous
     * {a,b}, current {b,c} and hidden x give {c,x}. Coordinates arrive as [longitude, latitude];
     * any other count leaves both NaN. Level defaults to -1. The list is persisted whether or not
     * it was posted.
     */
    private Action1<SplatterServiceResponse> successAction = response -> {
        List<Feature> featureList = response.getSearch().getYp().getFeatures();
        HashSet<CompanySplatter> companySplatterSet = new HashSet<>();
        HashSet<String> needCheckIds = new HashSet<>();
        for (String nearbyPoiId : mCurrentPoisMap.keySet()) {
            if (!mPreviousPoisMap.containsKey(nearbyPoiId))
                needCheckIds.add(nearbyPoiId);
        }
        //add selected splatter id for remove from list
        if (hiddenSplatterId != null)
            needCheckIds.add(hiddenSplatterId);
        for (Feature feature : featureList) {
            double latitude = Double.NaN, longitude = Double.NaN;
            Location splatterLocation = new Location("");
            if (feature.getCoordinates().size() == 2) {
                latitude = feature.getCoordinates().get(1);
                longitude = feature.getCoordinates().get(0);
                splatterLocation.setLatitude(latitude);
                splatterLocation.setLongitude(longitude);
            } else {
                SelvimexLog.warn(TAG, "Splatter displaying - no location for company : " + feature.getCompanyName());
            }
            int level = -1;
            if (feature.getLevel() != null) {
                level = feature.getLevel();
            }
            boolean isSplatterVisible = shouldSplatterBeDisplayed(longitude, latitude, feature.getId(), needCheckIds);
            CompanySplatter companySplatter =  new CompanySplatter(feature.getId(), latitude, longitude, feature.getCompanyName(), level, isSplatterVisible);
            companySplatterSet.add(companySplatter);
        }
        List<CompanySplatter> companySplatterList = new ArrayList<>(companySplatterSet);
        if (splatterDisplayEnabled) {
            CoreApplication.getEventBus().post(new CompanyListHolder(companySplatterList));
        }
        mSplatterServiceResponsePersistor.persist(companySplatterList, persistCompleteAction);
    };


    private Action1<Throwable> errorAction = throwable -> {
        SelvimexLog.error(TAG, "Retrofit error : " + throwable.getMessage());
    };


    /**
     * Hidden if the id is listed. Otherwise the subSet bounds differ only in latitude, and the
     * loop checks longitude itself. A company at (59.33000, 18.06000) hides a splatter at
     * (59.33005, 18.06009), but not one at longitude 18.06020.
     */
    private boolean shouldSplatterBeDisplayed(double longitude, double latitude, String splatterId, HashSet<String> needCheckIds) {
        if (needCheckIds.contains(splatterId)) {
            return false;
        }
        final Location subSetMinimum = new Location("");
        final Location subSetMaximum = new Location("");
        subSetMinimum.setLatitude(latitude - SPLATTER_REMOVE_ACCURACY);
        subSetMinimum.setLongitude(0);
        subSetMaximum.setLatitude(latitude + SPLATTER_REMOVE_ACCURACY);
        subSetMaximum.setLongitude(0);

        SortedSet<Location> subSet = mRestrictedLocations.subSet(subSetMinimum, subSetMaximum);
        if (subSet != null && !subSet.isEmpty()) {
            for (Location location : subSet) {
                if (location.getLongitude() > longitude - SPLATTER_REMOVE_ACCURACY && location.getLongitude() < longitude + SPLATTER_REMOVE_ACCURACY) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns a result list into an id map for the overload below; an id failure is logged and
     * nothing is posted.
     */
    public void displaySplattersFromDB(List<? extends SearchResult> resultList) {
        try {
            displaySplattersFromDB(createPoiCompaniesMap(resultList));
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error(TAG, "Added POI has no id field : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hides each stored splatter whose getSelvimexId matches a given company and shows the rest.
     * The new visibility is only posted, not written back to the database.
     */
    private void displaySplattersFromDB(HashMap<String, Company> nearbyPoisMap) {
        List<CompanySplatter> companySplatterList;
        try {
            companySplatterList = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForAll();
            for (CompanySplatter splatter : companySplatterList) {
                if (nearbyPoisMap.get(splatter.getSelvimexId()) != null) {
                    splatter.setVisible(false);
                } else {
                    splatter.setVisible(true);
                }
            }
            if (splatterDisplayEnabled) {
                CoreApplication.getEventBus().post(new CompanyListHolder(companySplatterList));
            }

        } catch (SQLException e) {
            SelvimexLog.error(TAG, "Exception in displaySplattersFromDB : " + e.getMessage());
            e.printStackTrace();
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error(TAG, "Added POI has no id field : " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setSplatterDisplayEnabled(boolean splatterDisplayEnabled) {
        this.splatterDisplayEnabled = splatterDisplayEnabled;
    }

    /**
     * Does nothing if the id is not stored. Otherwise it saves the splatter as hidden and
     * remembers the id so the next response also hides it. It posts this single splatter even when
     * display is disabled.
     */
    public void hideSelectedSplatter(String splatterId) {
        try {
            if (mCoreSearchDatabaseHelper.getCompanySplatterDao().idExists(splatterId)) {
                List<CompanySplatter> companySplatters = new ArrayList<>();
                CompanySplatter hideSplatter = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForId(splatterId);
                hideSplatter.setVisible(false);
                mCoreSearchDatabaseHelper.getCompanySplatterDao().createOrUpdate(hideSplatter);
                companySplatters.add(hideSplatter);
                hiddenSplatterId = splatterId;
                CoreApplication.getEventBus().post(new CompanyListHolder(companySplatters));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the remembered splatter in the database and on the bus. The finally block clears
     * the id even when it was missing or the query failed.
     */
    public void showUnselectedSplatter() {
        try {
            if (hiddenSplatterId != null && mCoreSearchDatabaseHelper.getCompanySplatterDao().idExists(hiddenSplatterId)) {
                List<CompanySplatter> companySplatters = new ArrayList<>();
                CompanySplatter showSplatter = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForId(hiddenSplatterId);
                showSplatter.setVisible(true);
                mCoreSearchDatabaseHelper.getCompanySplatterDao().createOrUpdate(showSplatter);
                companySplatters.add(showSplatter);
                CoreApplication.getEventBus().post(new CompanyListHolder(companySplatters));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            hiddenSplatterId = null;
        }
    }

    /**
     * Loads the company from the database into the current map. If its id is absent from
     * mPreviousPoisMap, the next response hides its splatter by id.
     */
    public void addDisplayedPoi(String selvimexId) {
        try {
            mCurrentPoisMap.put(selvimexId, mCoreSearchDatabaseHelper.getCompanyDao().queryForId(selvimexId));
        } catch (SQLException e) {
            SelvimexLog.error(TAG, "Added POI has no id field : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
