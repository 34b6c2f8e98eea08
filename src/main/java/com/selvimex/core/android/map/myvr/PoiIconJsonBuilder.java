/*
 * Builds JSON command strings that define icon groups on a map layer and add, update, hide or
 * remove icons in them. Instance methods need the screen density, which picks the asset folder for
 * group bitmaps and the hit-test size of splatter groups. The static methods create Icon objects
 * from search results, places, stations, route points and locations, then hand the wrapped maps to
 * MyvrUtilities.toJson. Icon commands refer to groups by the same names the group builders
 * register, such as PoiGroupStation or gps. Icons built from a string take their numeric id from
 * NullSafeHash.hashOf of that string, so later update commands can carry the same id.
 */
package com.selvimex.core.android.map.myvr;

import android.location.Location;
import android.location.LocationManager;

import com.app.resources.DimenIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.myvr.model.Icon;
import com.selvimex.core.android.map.myvr.model.IconGroup;
import com.selvimex.core.android.map.myvr.model.IconGroup.Xalign;
import com.selvimex.core.android.map.myvr.model.IconGroup.Yalign;
import com.selvimex.core.android.map.myvr.model.MyvrMapPoiGroupObjectParameters;
import com.selvimex.core.android.map.myvr.model.SplatterIconGroup;
import com.selvimex.core.android.poi.PoiLocationData;
import com.selvimex.core.android.search.util.NullSafeHash;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.Density;
import com.selvimex.core.android.util.LocationUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiIconJsonBuilder {

	/**
	 * Layer id written by hand into the executeOnLayer wrapper of gpsMarkerJson and
	 * gpsMarkerHideJson; the other builders leave the layer choice to MyvrUtilities.
	 */
	private static final Integer defaultLayerId = 5;
	/**
	 * Cached pixel offset for the gps group, shared by every instance; -1 marks it as not yet read
	 * from resources.
	 */
	private static int userLocationIconOffset = -1;
	/**
	 * Chooses the icon asset folder and the splatter hit-test size; only the instance methods read
	 * it.
	 */
	private Density density;
	
	public PoiIconJsonBuilder(Density density) {
		this.density = density;
	}
	
	
	/**
	 * groupWeight is passed to MyVrExecuteBuilder unchanged; the one-argument overloads use 200.
	 */
	public static String waypointsToJson(List<RouteWaypoint> waypoints, int groupWeight) {
		return MyvrUtilities.toJson(MyVrExecuteBuilder.fromRouteWaypoints(waypoints, groupWeight));
	}
	
	public static String waypointsToJson(List<RouteWaypoint> waypoints) {
		return waypointsToJson(waypoints, 200);
	}
	
	public static String placesToJson(List<Place> places, int groupWeight) {
		return MyvrUtilities.toJson(MyVrExecuteBuilder.fromPlaces(places, groupWeight));
	}
	
	public static String placesToJson(List<Place> places) {
		return placesToJson(places, 200);
	}
	
	public static String iconIdToJson(int iconId) {
		return MyvrUtilities.toJson(MyVrExecuteBuilder.buildClearPointsQuery(iconId));
	}

	/**
	 * Uses 200, the same number the one-argument waypoint and place overloads pass as group
	 * weight.
	 */
	public static String buildDefaultJson() {
		return iconIdToJson(200);
	}

    /**
     * Adds a single icon for the point of interest, using its label as id source and data and its
     * key as group name; if the coordinates fail validation, addIcons is sent with an empty list.
     */
    public static String buildIconsJson(PoiLocationData poi) {

        Map<String, Object> query = new HashMap<>();
        Map<String, Object> jsonMap = MyvrUtilities.wrapInExecuteOnLayer(query);

        List<Icon> icons = new ArrayList<>();

        // State 0, z-index 20, visible and hit-test height 11; the z-index is above the 10 used
        // for search results.
        addIconInBounds(
                icons,
                poi.getLabel(),
                poi.getKey(),
                poi.getLocation().getLatitude(),
                poi.getLocation().getLongitude(),
                0,
                20,
                true,
                11);

        query.put("addIcons", icons);

        return MyvrUtilities.toJson(jsonMap);
    }

	/**
	 * Used for displaying search results on map
	 */
	public static String searchResultsToJson(List<? extends SearchResult> searchItems){
		SelvimexLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplayCompanyLocationsOnMap");

        Map<String, Object> query = new HashMap<>();
        Map<String, Object> jsonMap = MyvrUtilities.wrapInExecuteOnLayer(query);

        List<Icon> icons = new ArrayList<>();
		
		// Each result becomes one icon with z-index 10; a result whose getter throws
		// MissingAPIPropertyException is dropped, and the loop goes on with the next.
		for (SearchResult searchItem : searchItems) {
			try {								
	            addIconInBounds(
	            		icons,
	            		searchItem.getSelvimexId(),			// id used for identifying icon when touched
	            		searchItem.getIconGroup(),
	            		searchItem.getLatitude(),
	            		searchItem.getLongitude(),
	            		0,
	            		10,
	            		true,								// always visible
	            		11);								// height
			} catch (MissingAPIPropertyException e) { }
		}
		
        query.put("addIcons", icons);

        return MyvrUtilities.toJson(jsonMap);
	}
		


	public static String splattersToJson(List<CompanySplatter> splatters) {
		SelvimexLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplaySplattersOnMap");

        Map<String, Object> query = new HashMap<>();
        Map<String, Object> jsonMap = MyvrUtilities.wrapInExecuteOnLayer(query);

        List<Icon> icons = new ArrayList<>();

		// Splatters use z-index 1 and hit-test height 1 and keep their own visibility flag; a
		// splatter with a missing property is dropped, as in searchResultsToJson.
		for(CompanySplatter splatter : splatters) {
			try {
	            addIconInBounds(
	            	icons,
	        		splatter.getSelvimexId(),
	        		splatter.getIconGroup(),
	        		splatter.getLatitude(),
	        		splatter.getLongitude(),
	        		0,
	        		1,
	        		splatter.isVisible(),
	        		1);
			} catch (MissingAPIPropertyException e) { }
		}

        query.put("addIcons", icons);

        return MyvrUtilities.toJson(jsonMap);
	}
	
 	/**
 	 * Shared icon factory for the list builders: invalid coordinates are skipped without error,
 	 * and the check takes longitude before latitude. The string id is kept as data, its
 	 * NullSafeHash.hashOf value becomes the numeric id, and the minHitTestHeight argument ends up
 	 * as the icon height.
 	 */
 	private static void addIconInBounds(List<Icon> icons, String id, String group, double latitude, double longitude, int state, double zIndex, boolean visible, double minHitTestHeight){
 		
 		//If no coordinates, do not add icons
 		if(!LocationUtils.isValidCoordinatePair(longitude, latitude)) {
			return;
		}
 		
        Icon icon = new Icon();
        icon.setId(NullSafeHash.hashOf(id));
        icon.setData(id);
	    icon.setGroup(group);
	    icon.setLatitude(latitude);
	    icon.setLongitude(longitude);
	    icon.setHeight(minHitTestHeight);
	    icon.setState(state);
	    icon.setVisible(visible);
	    icon.setZindex(zIndex);
		icons.add(icon);
	}
	
	/**
	 * Each named group builder passes a bitmap file and a flag that createGroup turns into two
	 * bitmap states when true and one when false; every group gets a limit of 500 icons.
	 */
	public String personGroupJson() {
		return iconGroupJson("PoiGroupPerson", "poi_person.png", true);
	}
	
	public String companyGroupJson() {
		return iconGroupJson("PoiGroupCompany", "poi_company.png", true);
	}
	
	public String locationGroupJson() {
		return iconGroupJson("PoiGroupLocation", "poi_place.png", true);
	}

	public String routeGroupJson() {
		return iconGroupJson("PoiGroupRoute", "poi_route.png", true);
	}
	
	public String routeStartGroupJson() {
		return iconGroupJson("PoiGroupRouteStart", "poi_map_route_start.png", false);
	}
	
	public String routeEndGroupJson() {
		return iconGroupJson("PoiGroupRouteEnd", "poi_map_route_end.png", false);
	}
	
	public String publicRouteStartGroupJson() {
		return iconGroupJson("PoiGroupPublicRouteStart", "poi_map_route_start.png", false);
	}
	
	public String publicRouteEndGroupJson() {
		return iconGroupJson("PoiGroupPublicRouteEnd", "poi_map_route_end.png", false);
	}
	
	public String stationGroupJson() {
		return iconGroupJson("PoiGroupStation", "poi_public_transport.png", true);
	}
	
	public String routeViaGroupJson() {
		return iconGroupJson("PoiGroupRouteVia", "poi_route.png", true);
	}
	
	public String longHoldGroupJson() {
		return iconGroupJson("PoiGroupLongHold", "poi_route.png", true);
	}
	
	/**
	 * Built as a splatter group, so its bitmap also gets density-based hit-test sizes and vertical
	 * centering.
	 */
	public String companySplatterGroupJson() {
		return splatterGroupJson("PoiGroupCompanySplatter", "splatter_icon.png", false);
	}

	/**
	 * Same defaults as the other groups, but maxIcons is lowered from 500 to 1 after creation.
	 */
	public String selectedGroupJson() {
		IconGroup pinSelected = createIconGroup("PoiGroupSelected",	"selected_company.png", false);
		pinSelected.setMaxIcons(1);

		return iconGroupsJson(pinSelected);
	}

	/**
	 * Built without createGroup, so it carries one bitmap state, a one-icon limit and centered
	 * alignment shifted vertically by the cached user location offset; gpsIconJson and
	 * removeGpsIconJson address this group by the name gps.
	 */
	public String gpsGroupJson() {
	    IconGroup gpsIconGroup = new IconGroup();
	    gpsIconGroup.setName("gps");
	    gpsIconGroup.setMaxIcons(1);
	    gpsIconGroup.setBitmapStateCount(1);
	    gpsIconGroup.setXAlign(Xalign.hcenter);
	    gpsIconGroup.setYAlign(Yalign.vcenter);
		gpsIconGroup.setYOffset(getUserLocationIconOffset());
	    String gpsIconPath = getIconBasePath() + "pin_GPS.png";
	    gpsIconGroup.setBitmap(gpsIconPath);
	    
	    SelvimexLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER","POI Icon path set to " + gpsIconPath+ " for " + gpsIconPath);
	    return iconGroupsJson(gpsIconGroup);
	}

	/**
	 * Reads the dimension on the first call and caches it in the static field; only negative
	 * values trigger the read, so a resource value of 0 is cached too and returned from then on.
	 */
	public static int getUserLocationIconOffset() {
		if (userLocationIconOffset<0) {
			userLocationIconOffset = CoreApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.user_location_icon_offset);
		}
		return userLocationIconOffset;
	}

	/**
	 * Needs no density because no bitmap path is set; the group gets one bitmap state, a 500-icon
	 * limit and centered alignment.
	 */
	public static String streetViewGroupJson() {
	    IconGroup iconGroup = createGroup("streetViewEye", false);
	    iconGroup.setXAlign(Xalign.hcenter);
	    iconGroup.setYAlign(Yalign.vcenter);

	    return iconGroupsJson(iconGroup);
	}
	
	/**
	 * The visible argument is forwarded to createGroup as hasMaxSize, so it sets the bitmap state
	 * count rather than a visibility field; the bitmap path and hit-test size both follow the
	 * density.
	 */
	public SplatterIconGroup createSplatterIconGroup(String groupName, String bitmapName, boolean visible){
	    SplatterIconGroup splatterIconGroup = new SplatterIconGroup(createGroup(
	    		groupName, visible));
	    splatterIconGroup.setBitmap(getIconBasePath() + bitmapName);
	    splatterIconGroup.setMinHitTestWidth(getHitTestWidth());
	    splatterIconGroup.setMinHitTestHeight(getHitTestHeight());
	    splatterIconGroup.setYAlign(Yalign.vcenter);
	    return splatterIconGroup;
	}
	
	public IconGroup createIconGroup(String groupName, String bitmapName,
			boolean hasMaxSize) {
	    IconGroup iconGroup = createGroup(groupName, hasMaxSize);
	    iconGroup.setBitmap(getIconBasePath() + bitmapName);
	    return iconGroup;
	}
	
	/**
	 * hasMaxSize true gives 2 bitmap states and false gives 1; maxIcons is always 500 here, and
	 * callers such as selectedGroupJson may lower it afterwards.
	 */
	public static IconGroup createGroup(String groupName, boolean hasMaxSize) {
	    IconGroup iconGroup = new IconGroup();
	    iconGroup.setName(groupName);
	    if (hasMaxSize) {
	    	iconGroup.setBitmapStateCount(2);
	    } else {
	    	iconGroup.setBitmapStateCount(1);
	    }
	    iconGroup.setMaxIcons(500);
	    return iconGroup;
	}
	
	public String splatterGroupJson(String groupName, String bitmapName,
	        boolean hasMaxSize) {
	    SplatterIconGroup group = createSplatterIconGroup(groupName, bitmapName,
	            hasMaxSize);
	    return iconGroupsJson(group);
	}

	public String iconGroupJson(String groupName, String bitmapName,
	        boolean hasMaxSize) {
		IconGroup iconGroup = createIconGroup(groupName, bitmapName, hasMaxSize);
		return iconGroupsJson(iconGroup);
	}

	/**
	 * MDPI has no case and, like any unlisted density, keeps the default 15; for example, XHDPI
	 * gives 30. getHitTestHeight uses the identical table, so width and height stay equal.
	 */
	private int getHitTestWidth() {
		int size = 15;
		
		switch(density){
		
		case LDPI:
			size = 11;
			break;
		case HDPI:
			size = 22;
			break;
		case XHDPI:
			size = 30;
			break;
		case XXHDPI:
			size = 45;
			break;
		case XXXHDPI:
			size = 60;
			break;
		}
		
		return size;
	}
	
	private int getHitTestHeight() {
		int size = 15;
		
		switch(density){
		
		case LDPI:
			size = 11;
			break;
		case HDPI:
			size = 22;
			break;
		case XHDPI:
			size = 30;
			break;
		case XXHDPI:
			size = 45;
			break;
		case XXXHDPI:
			size = 60;
			break;
		}
		
		return size;
	}

	/**
	 * Unlike the hit-test tables, MDPI has its own folder, and unlisted densities fall back to the
	 * hdpi folder; for example, XXHDPI plus a bitmap name yields the xxhdpi folder path followed
	 * by that name.
	 */
	public String getIconBasePath() {
		String basePath;
		
		switch(density){
		
		case LDPI:
			basePath = "asset://poi_icons/ldpi/";
			break;
		case MDPI:
			basePath = "asset://poi_icons/mdpi/";
			break;
		case HDPI:
			basePath = "asset://poi_icons/hdpi/";
			break;
		case XHDPI:
			basePath = "asset://poi_icons/xhdpi/";
			break;
		case XXHDPI:
			basePath = "asset://poi_icons/xxhdpi/";
			break;
		case XXXHDPI:
			basePath = "asset://poi_icons/xxxhdpi/";
			break;
		default:
			basePath = "asset://poi_icons/hdpi/";
		}
		
		return basePath;
	}
	
	/**
	 * Sends the single group inside a one-element list under addIconGroups, the form every group
	 * builder in this class ends with.
	 */
	public static String iconGroupsJson(IconGroup iconGroup) {
	    Map<String, Object> query = new HashMap<>();
	    Map<String, Object> jsonTree = MyvrUtilities.wrapInExecuteOnLayer(query);
        List<IconGroup> iconGroups = new ArrayList<>();
        iconGroups.add(iconGroup);
	    query.put("addIconGroups", iconGroups);
	    return MyvrUtilities.toJson(jsonTree);
	}

	/**
	 * Builds a removeIcons command that names only a group and no icon id; removeGpsIconJson
	 * builds the same command for gps.
	 */
	public static String removeIconsJson(String group) {
		Map<String, Object> miscommands = new HashMap<>();
		Map<String, Object> command = new HashMap<>();
        Map<String, Object> jsonTree = MyvrUtilities.wrapInExecuteOnLayer(miscommands);

		miscommands.put("removeIcons", command);
		command.put("group", group);

        return MyvrUtilities.toJson(jsonTree);
	}

	/**
	 * Sets parameters on the object named GPSMARKER on layer 5 instead of adding an icon: inner
	 * and outer RGBA colors, position and two sizes taken from the location accuracy.
	 */
	public static String gpsMarkerJson(Location location) {
		Map<String, Object> jsonTree = new HashMap<>();

		Map<String, Object> executeOnLayer = new HashMap<>();
		Map<String, Object> queryCommand = new HashMap<>();
		Map<String, Object> params = new HashMap<>();

		jsonTree.put("executeOnLayer", executeOnLayer);

		executeOnLayer.put("id", defaultLayerId);
		executeOnLayer.put("query", queryCommand);
		queryCommand.put("setObjectParameters", params);

		Map<String, Object> innerColor = new HashMap<>();
		Map<String, Object> outerColor = new HashMap<>();

		innerColor.put("r", 0.7);
		innerColor.put("g", 0.7);
		innerColor.put("b", 0.7);

		outerColor.put("r", 0.0);
		outerColor.put("g", 0.21);
		outerColor.put("b", 0.85);
		outerColor.put("a", 0.4);

		// getProvider must not be null, since equals is called on it; a GPS fix gives the inner
		// color alpha 0.3, and any other provider gives 0.25.
		if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
			innerColor.put("a", 0.3);
		} else {
			innerColor.put("a", 0.25);
		}

		params.put("inner-color", innerColor);
		params.put("outer-color", outerColor);
		params.put("name", "GPSMARKER");
		params.put("longitude", location.getLongitude());
		params.put("latitude", location.getLatitude());
		// Both sizes come from getAccuracy: an accuracy of 10 gives inner-size 10 and outer-size
		// 12.
		params.put("inner-size", location.getAccuracy());
		params.put("outer-size", location.getAccuracy() + 2);

		return MyvrUtilities.toJson(jsonTree);

	}

	/**
	 * Hides GPSMARKER by sending only an inner color with alpha 0 and time 0; the outer color,
	 * sizes and position are not sent.
	 */
	public static String gpsMarkerHideJson() {
		Map<String, Object> jsonTree = new HashMap<>();

		Map<String, Object> executeOnLayer = new HashMap<>();
		Map<String, Object> queryCommand = new HashMap<>();
		Map<String, Object> params = new HashMap<>();

		jsonTree.put("executeOnLayer", executeOnLayer);

		executeOnLayer.put("id", defaultLayerId);
		executeOnLayer.put("query", queryCommand);
		queryCommand.put("setObjectParameters", params);

		Map<String, Object> innerColor = new HashMap<>();

		innerColor.put("a", 0);

		params.put("inner-color", innerColor);
		params.put("name", "GPSMARKER");
		params.put("time", 0);

		return MyvrUtilities.toJson(jsonTree);
	}

	/**
	 * Adds one icon with the fixed id 16180 to the gps group; no data, state or z-index is set
	 * here.
	 */
	public static String gpsIconJson(Location location) {
		Map<String, Object> addicon = new HashMap<>();
        Map<String, Object> jsonTree = MyvrUtilities.wrapInExecuteOnLayer(addicon);
		Icon icon = new Icon();
		icon.setId(16180);
		icon.setGroup("gps");
		icon.setLatitude(location.getLatitude());
		icon.setLongitude(location.getLongitude());
		addicon.put("addIcon", icon);
		return MyvrUtilities.toJson(jsonTree);
	}

	public static String removeGpsIconJson() {
		Map<String, Object> miscommands = new HashMap<>();
		Map<String, Object> command = new HashMap<>();
        Map<String, Object> jsonTree = MyvrUtilities.wrapInExecuteOnLayer(miscommands);
		miscommands.put("removeIcons", command);
		command.put("group", "gps");
		return MyvrUtilities.toJson(jsonTree);
	}

	/**
	 * The route helpers use fixed ids, so repeated calls carry the same icon id: route 16181, via
	 * 16184, and start and end 16182 and 16183, which the private and public variants share while
	 * differing in group and data.
	 */
	public static String routeIconJson(Location location) {
		return iconJsonWithData(16181, "PoiGroupRoute", location);
	}

	public static String publicRouteStartJson(long routeId, Location location) {
		// data carries the route id as text, while routeStartJson and routeEndJson use their icon
		// id as data; z-index 1000 lies between the 100 of selected icons and the 1100 of
		// state-updated icons.
		return iconJsonWithZ(16182, String.valueOf(routeId), "PoiGroupPublicRouteStart", location, 1000);
	}

	public static String publicRouteEndJson(long routeId, Location location) {
		return iconJsonWithZ(16183, String.valueOf(routeId), "PoiGroupPublicRouteEnd", location, 1000);
	}

	public static String routeStartJson(Location location) {
		return iconJsonWithZ(16182, String.valueOf(16182), "PoiGroupRouteStart", location, 1000);
	}

	public static String routeEndJson(Location location) {
		return iconJsonWithZ(16183, String.valueOf(16183), "PoiGroupRouteEnd", location, 1000);
	}

	/**
	 * The station string is both the data and, through NullSafeHash.hashOf, the numeric id,
	 * matching how stopLocationsJson and placesStationJson derive ids from station ids.
	 */
	public static String stationIconJson(Location location, String data) {
		return iconJsonWithGroup(NullSafeHash.hashOf(data), data,"PoiGroupStation", location);
	}

	/**
	 * Used for displaying (train) stations on map
     */
	public static String stopLocationsJson(List<StopLocation> midtownEntrances) {
		SelvimexLog.debug("CORE_MYVR_ICON_DISPLAY_JSON_BUILDER", "getJsonCommandToDisplayStationsPOI");

		Map<String, Object> query = new HashMap<>();
		Map<String, Object> jsonMap = MyvrUtilities.wrapInExecuteOnLayer(query);

		List<Icon> icons = new ArrayList<>();

		for (StopLocation place : midtownEntrances) {

			// Guard against no coordinates
			double longitude = Double.parseDouble(place.getLon());
			double latitude = Double.parseDouble(place.getLat());

			// parseDouble runs before this check, so a null coordinate string throws
			// NullPointerException and a non-numeric one throws NumberFormatException out of the
			// method; only parsed values that fail validation are skipped.
			if(!LocationUtils.isValidCoordinatePair(longitude, latitude)) {
				continue;
			}

			// Station icons set no z-index or visibility, only height 11 and state 0; the stop id
			// is the data and the source of the numeric id.
			Icon icon = new Icon();
			icon.setId(NullSafeHash.hashOf(place.getId()));
			icon.setData(place.getId());
			icon.setGroup("PoiGroupStation");
			icon.setLatitude(latitude);
			icon.setLongitude(longitude);
			icon.setHeight(11);
			icon.setState(0);
			icons.add(icon);
		}
		query.put("addIcons", icons);
		return MyvrUtilities.toJson(jsonMap);
	}

	/**
	 * Used for displaying (train) stations on map
	 */
	public static String placesStationJson(List<Place> midtownEntrances) {
		Map<String, Object> query = new HashMap<>();
		Map<String, Object> jsonMap = MyvrUtilities.wrapInExecuteOnLayer(query);

		List<Icon> icons = new ArrayList<>();

		for (Place place : midtownEntrances) {

			// Guard against no coordinates
			double longitude = Double.parseDouble(place.getLon());
			double latitude = Double.parseDouble(place.getLat());

			if(!LocationUtils.isValidCoordinatePair(longitude, latitude)) {
				continue;
			}

			Icon icon = new Icon();
			// Same construction as stopLocationsJson, but the id comes from getApiId of each
			// place.
			icon.setId(NullSafeHash.hashOf(place.getApiId()));
			icon.setData(place.getApiId());
			icon.setGroup("PoiGroupStation");
			icon.setLatitude(latitude);
			icon.setLongitude(longitude);
			icon.setHeight(11);
			icon.setState(0);
			icons.add(icon);
		}
		query.put("addIcons", icons);
		return MyvrUtilities.toJson(jsonMap);
	}

	/**
	 * Uses fixed id 16187 and z-index 90, below the 1000 of route endpoints.
	 */
	public static String longHoldJson(Location location) {
		return iconJsonWithZ(16187, String.valueOf(16187), "PoiGroupLongHold", location, 90);
	}

	public static String routeViaJson(Location location) {
		return iconJsonWithData(16184, "PoiGroupRouteVia", location);
	}


	/**
	 * iconJsonWithData uses the id text as data, iconJsonWithGroup adds z-index 0, and
	 * iconJsonWithZ builds the addIcon command.
	 */
	private static String iconJsonWithData(int id, String group, Location location) {
		return iconJsonWithGroup(id, String.valueOf(id), group, location);
	}

	private static String iconJsonWithGroup(int id, String data, String group, Location location) {
		return iconJsonWithZ(id, data, group, location, 0);
	}

	/**
	 * Every icon from this path gets state 0 and the given z-index; no height or visibility is
	 * set.
	 */
	private static String iconJsonWithZ(int id, String data, String group, Location location, double zOrder) {
		Icon iconRoute = new Icon();
		iconRoute.setId(id);
		iconRoute.setData(data);
		iconRoute.setGroup(group);
		iconRoute.setLatitude(location.getLatitude());
		iconRoute.setLongitude(location.getLongitude());
		iconRoute.setZindex(zOrder);
		iconRoute.setState(0);

		Map<String, Object> iconMap = new HashMap<>();
		iconMap.put("addIcon", iconRoute);
		return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(iconMap));
	}

    /**
     * Builds the state update for an icon added by buildIconsJson: the label is data and id source
     * and the key is the group, so both commands carry an id computed from the same label.
     */
    public static String updateIconJson(PoiLocationData poiLocationData) {
        return updateStateIconJson(
                poiLocationData.getLabel(),
                poiLocationData.getLocation(),
                poiLocationData.getKey());
    }

    /**
     * Produces the same addIcon command as selectedIconJson for the label and location, placing
     * the icon in PoiGroupSelected with z-index 100; the key is not used.
     */
    public static String removeIconJson(PoiLocationData poiLocationData) {
        return selectedIconJson(
                poiLocationData.getLabel(),
                poiLocationData.getLocation());
    }

	public static String selectedIconJson(String data, Location location) {
		Icon icon = new Icon();
        icon.setId(NullSafeHash.hashOf(data));
		icon.setData(data);
		icon.setGroup("PoiGroupSelected");
		icon.setLatitude(location.getLatitude());
		icon.setLongitude(location.getLongitude());
		icon.setZindex(100);
		Map<String, Object> iconMap = new HashMap<>();
		iconMap.put("addIcon", icon);
		return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(iconMap));
	}

	/**
	 * Uses setObjectParameters rather than addIcon, with state 1 and z-index 1100; uiKey is
	 * written as the icon group.
	 */
	public static String updateStateIconJson(String iconData, Location location, String uiKey) {
		Icon icon = new Icon();
		icon.setId(NullSafeHash.hashOf(iconData));
		icon.setData(iconData);
		icon.setGroup(uiKey);
		icon.setLatitude(location.getLatitude());
		icon.setLongitude(location.getLongitude());
		icon.setZindex(1100);
		icon.setState(1);
		Map<String, Object> iconMap = new HashMap<>();
		iconMap.put("setObjectParameters", icon);
		return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(iconMap));
	}

	/**
	 * Resets a whole group to state 0, with z-index 1 for PoiGroupCompanySplatter, as
	 * splattersToJson uses, and 10 otherwise, as searchResultsToJson uses; groupName must not be
	 * null, because equals is called on it.
	 */
	public static String groupParametersJson(String groupName) {
		MyvrMapPoiGroupObjectParameters groupParameters = new MyvrMapPoiGroupObjectParameters();
		groupParameters.setGroup(groupName);
		groupParameters.setState(0);
		if(groupName.equals("PoiGroupCompanySplatter")){
			groupParameters.setZindex(1);
		}else{
			groupParameters.setZindex(10);
		}
		
		Map<String, Object> groupMap = new HashMap<>();
		groupMap.put("setObjectParameters", groupParameters);

        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(groupMap));
	}
}
