/*
 * Binds point-of-interest detail views. Each item's coordinates become a Location, and if the
 * location passes the coordinate check, resource flags decide which buttons are shown: public
 * transport, turn-by-turn navigation, in-app route search and street view. The click listeners and
 * RouteCallback carry the item and location back into package-private handlers here, which record
 * analytics and open the target screen. setup must run first to fill the dependencies. setPoiCount
 * or showPoi must then size the street-view handler list, so that each position has its own
 * StreetViewHandler to receive its lookup result through bindStreetView.
 */
package com.selvimex.core.android.place;

import android.content.Intent;
import android.location.Location;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.poi.adapter.PoiAdapterDependencies;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.formatting.PoiDisplayUtil;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.NDriveUtils;
import com.selvimex.core.android.errors.ConfigException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiDetailBase
{
    private static final String TAG = PoiDetailBase.class.getSimpleName();
    @Nullable
    protected LocationServiceConnector routeProvider;
    protected PoiDetailCallback callback;
    protected PoiAnalytics analytics;
    @Nullable
    protected BaseFragmentActivity activity;

    /**
     * Subclasses wrap an inflated or supplied root view in the holder whose button fields the bind
     * methods read.
     */
    protected abstract PoiViewHolder wrapView(View v);

    @NonNull
    protected abstract String getGroupName();

    /**
     * Inflates the shared detail layout without a parent, so the caller must attach it, then wraps
     * it through the subclass.
     */
    public PoiViewHolder createHolder() {
        return wrapView(inflateLayout());
    }

    public View inflateLayout() {
        return LayoutInflater.from(CoreApplication.getAppContext()).inflate(LayoutIds.poi_detail_layout, null, false);
    }

    private StreetViewController streetViewManager;

    /**
     * Must run before any bind call, because the listeners and lookups use the callback,
     * analytics, activity and street-view controller stored here. Overriders must call super.
     */
    @CallSuper
    public void setup(PoiAdapterDependencies deps) {
        routeProvider = deps.getLocationProvider();
        callback = deps.getSettings();
        streetViewManager = deps.getStreetViewLauncher();
        analytics = deps.getAnalytics();
        activity = deps.getActivity();
        searchRadius = deps.getColumnCount();
        searchLimit = deps.getRowSpacing();
    }

    /**
     * searchRadius is only passed to RouteSearchFragment.show; searchLimit goes there and into
     * StreetViewDetails.
     */
    private int searchRadius;
    private int searchLimit;
    /**
     * Indexed by list position and rebuilt by resetStreetViewHandlers, so its size is the count
     * last given.
     */
    private List<StreetViewHandler> streetViewHandlers = new ArrayList<>();

    public abstract void bind(PoiViewHolder holder, PoiItem item, int pos);

    /**
     * Builds a Location from the item's latitude and longitude with a fixed provider string, then
     * binds only if that location passes the coordinate check.
     */
    public void bindPoi(PoiViewHolder holder, PoiItem item, int pos) {
        Location loc = new Location("SELVIMEX_API_PROVIDER");
        loc.setLatitude(item.getLatitude());
        loc.setLongitude(item.getLongitude());

        bindIfLocated(loc, holder, item, pos);
    }

    /**
     * When LocationUtils.hasNonZeroCoordinates rejects the location, no button is bound and no
     * street view lookup starts.
     */
    protected void bindIfLocated(Location loc, PoiViewHolder holder, PoiItem item, int pos) {
        if (LocationUtils.hasNonZeroCoordinates(loc))
            bindAll(holder, item, loc, pos);
    }

    private void bindAll(PoiViewHolder holder, PoiItem item, Location loc, int pos) {
        // Each feature is switched by its own boolean resource; the directions button also needs
        // navigation to be enabled.
        if (CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.app_settings_public_transportation_route_enabled)) {
            bindPublicTransportButton(holder, loc);
        }
        bindRouteIfEnabled(holder, loc, item);
        if (CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.selvimex_route_settings_enabled))
            bindSelvimexRoute(holder, item);

        // pos must be below the count last passed to setPoiCount or showPoi, or get throws
        // IndexOutOfBoundsException.
        if (CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.poi_detail_streetview_enabled) ||
                isStreetViewForced()
                ) {
            // One handler per position, so each lookup keeps its own item, holder and location.
            StreetViewHandler handler = streetViewHandlers.get(pos);
            // setData must come before startLookup so the callback has the item, holder and
            // location when the result arrives.
            handler.setData(item, holder, loc);
            streetViewManager.startLookup(handler, new Waypoint(loc));
        }
    }

    /**
     * Subclasses return true to look up street view even when the resource flag is off.
     */
    protected boolean isStreetViewForced() {
        return false;
    }

    protected void bindRouteIfEnabled(PoiViewHolder holder, Location loc, PoiItem item) {
        if (NDriveUtils.isNavigationEnabled())
            bindDirectionsButton(holder, loc, item);
    }

    private void bindPublicTransportButton(PoiViewHolder holder, Location loc) {
        View btn = holder.busButton;
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(LocationClickListener.create(this, loc));
    }

    /**
     * Records the bus event, then starts a nearby search, passing longitude and then latitude as
     * decimal strings. The anchor view is not used.
     */
    void onPublicTransportClick(Location loc, View anchor) {
        analytics.trackBus();
        HafasLocationSearchService.startNearbySearch(CoreApplication.getAppContext(), String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude()));
    }

    protected void bindDirectionsButton(PoiViewHolder holder, Location loc, PoiItem item) {
        View btn = holder.turnByTurnButton;
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(PoiClickListener.create(this, item, loc));
    }

    /**
     * Notifies the callback of the selection before handing the coordinates to navigation.
     */
    void openRoute(PoiItem item, Location loc, View v) {
        callback.onPoiSelected(item);
        NDriveUtils.navigateTo(activity, loc.getLatitude(), loc.getLongitude());
    }

    /**
     * The distance text is set even for zero coordinates; only the route button depends on the
     * check. A MissingAPIPropertyException skips the rest and leaves the button as it was.
     */
    private void bindSelvimexRoute(PoiViewHolder holder, PoiItem item) {
        try {
            Location target = toLocation(item);

            View btn = holder.routeButton;
            PoiDisplayUtil.showDistance(routeProvider, target, holder.routeText);

            if (LocationUtils.hasNonZeroCoordinates(target)) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(RouteClickListener.create(this, target, item));
            }
        }
        catch (MissingAPIPropertyException ignored) {
        }
    }

    /**
     * Route search does not open directly. The callback decides when to run RouteCallback, which
     * then calls openMapNavigation.
     */
    void onRouteRequest(Location target, PoiItem item, View anchor) {
        callback.runDeferred(RouteCallback.create(this, target, item));
    }

    /**
     * Passes longitude before latitude, plus the item's name-and-address label, to route search.
     */
    void openMapNavigation(Location target, PoiItem item) {
        analytics.trackRoute();
        RouteSearchFragment.show(activity, searchRadius, searchLimit,
                target.getLongitude(), target.getLatitude(), item.getNameAndAddressString(), true);
    }

    @NonNull
    protected Location toLocation(PoiItem item) throws MissingAPIPropertyException {
        Location target = new Location("SELVIMEX_API_PROVIDER");
        target.setLatitude(item.getLatitude());
        target.setLongitude(item.getLongitude());
        return target;
    }

    /**
     * Runs when a street view lookup answers; a null result leaves the button untouched. The
     * button appears only if StreetViewDetails reports itself valid. A ConfigException is dropped
     * silently, while a missing API property is logged.
     */
    void bindStreetView(@Nullable StreetViewResponseResult result, PoiItem item, PoiViewHolder holder, Location loc) {
        if (result == null)
            return;

        try {
            StreetViewDetails streetViewDetails = new StreetViewDetails(result, searchLimit, item.getName(), getGroupName(), loc);
            if (streetViewDetails.isValid()) {
                holder.streetViewButton.setVisibility(View.VISIBLE);
                holder.streetViewButton.setOnClickListener(StreetViewClickListener.create(this, streetViewDetails, item));
            }
        }
        catch (ConfigException ignored) {
        }
        catch (MissingAPIPropertyException e) {
            SelvimexLog.error(TAG, e.getMessage());
        }
    }

    void onStreetViewClick(StreetViewDetails streetViewDetails, PoiItem item, View anchor) {
        analytics.trackStreetView();
        launchStreetView(streetViewDetails, item);
    }

    /**
     * Nothing launches if the item has no id. Otherwise StreetViewActivity receives the id and the
     * details under a fixed extra key.
     */
    private void launchStreetView(StreetViewDetails streetViewDetails, PoiItem item) {
        String selvimexId = null;
        try {
            selvimexId = item.getId();
        }
        catch (MissingAPIPropertyException e) {
            SelvimexLog.error(TAG, "Couldn't launch street view - no selvimexId", e);
        }
        if (selvimexId != null) {
            Intent intent = new Intent(activity, StreetViewActivity.class);
            SearchIntentExtras.putSelvimexId(intent, selvimexId);
            intent.putExtra("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY", streetViewDetails);
            activity.startActivity(intent);
        }
    }

    /**
     * Binds one item at position 0, so the handler list is reset to one entry first. A null item
     * binds nothing. The shared bindPoi runs before the subclass's bind.
     */
    public void showPoi(PoiItem item, View rootView) {
        resetStreetViewHandlers(1);

        PoiViewHolder holder = wrapView(rootView);
        if (item != null) {
            bindPoi(holder, item, 0);
            bind(holder, item, 0);
        }
    }

    /**
     * Call this when the list size changes and before binding positions. It discards all existing
     * handlers, then lets subclasses react.
     */
    public void setPoiCount(int count) {
        resetStreetViewHandlers(count);
        onPoiCountChanged(count);
    }

    protected void onPoiCountChanged(int count) {}

    /**
     * Creates fresh handlers on each call. A count of zero leaves the list empty, so no position
     * can then use street view.
     */
    private void resetStreetViewHandlers(int count) {
        streetViewHandlers.clear();
        for (int i = 0; i < count; i++) {
            streetViewHandlers.add(new StreetViewHandler(this));
        }
    }
}
