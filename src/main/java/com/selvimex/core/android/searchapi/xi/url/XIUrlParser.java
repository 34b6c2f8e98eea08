/*
 * Builds the search request URL for the XI mobile API from a SearchParameterWrapper, with domain,
 * path, parameter names and fixed values all read from the XIMobileFull settings. getURL collects
 * query parameters in a map, adding or omitting each one based on the wrapper's sort order,
 * display type, phase and location data, then lets later blocks overwrite or remove earlier
 * entries for webshop and heading-code searches. Subclasses get one last chance to edit the map
 * through onAddRequestParams before the inherited getURL(Map) turns it into the final string.
 */
package com.selvimex.core.android.searchapi.xi.url;

import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.XIMobileFull;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;

public class XIUrlParser extends URLParser {

	public static final String TAG = "CORE_XI_URL_PARSER";

	private static final String X_COORD_PARAM_NAME = "xcoord";
	private static final String Y_COORD_PARAM_NAME = "ycoord";

	private static final String X_COORD_FROM_PARAM_NAME = "xcoord_from";
	private static final String Y_COORD_FROM_PARAM_NAME = "ycoord_from";
	private static final String X_COORD_TO_PARAM_NAME = "xcoord_to";
	private static final String Y_COORD_TO_PARAM_NAME = "ycoord_to";

	private static final String YP_SEARCH_TYPE = "yp";

	/**
	 * Tracking identifiers fixed at construction and sent with every non-geo search.
	 */
	private String mSiteCatalystRSID;
	private String mSiteCatalystVisitorID;

	/**
	 * When true, each request carries the number-lookup parameter set to "true"; when false the
	 * parameter is left out rather than sent as "false".
	 */
	private boolean mIsNumberLookup;

	public XIUrlParser(Settings settings, String appCode,
			String siteCatalystRsid, String siteCatalystVisitorId,
			boolean isNumberLookup) {
		super(settings, appCode);
		mSiteCatalystRSID = siteCatalystRsid;
		mSiteCatalystVisitorID = siteCatalystVisitorId;
		mIsNumberLookup = isNumberLookup;
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getXIMobileFull().getDomain();
	}

	@Override
	protected String getPath() {
		return mSettings.getXIMobileFull().getPath();
	}

	/**
	 * Because later steps overwrite or remove keys, the order of the blocks below matters: for
	 * example a WEBSHOP search first gets its display type as the index parameter, then has it
	 * replaced by "yp" in the webshop block.
	 */
	public String getURL(SearchParameterWrapper params) {
		Map<String, String> parameters = new HashMap<String, String>();
		XIMobileFull xiMobileFull = mSettings.getXIMobileFull();
		XIMobileFull.ParameterNames parameterNames = xiMobileFull.getParameterNames();
		XIMobileFull.ParameterValues parameterValues = xiMobileFull.getParameterValues();

		parameters.put(parameterNames.getProfileParameter(),
				parameterValues.getProfile());

		parameters.put(parameterNames.getKeyParameter(),
				parameterValues.getKey());

		// A null country in the wrapper falls back to the app code given to the constructor; an
		// empty string is passed through as is.
		String country;
		String countryParam = params.getCountry();
		if (countryParam == null) {
			country = mAppCode;
		} else {
			country = countryParam;
		}
		parameters.put(parameterNames.getCountryParameter(), country);

		parameters.put(parameterNames.getVersionParameter(),
				parameterValues.getVersion());

		parameters.put(parameterNames.getQueryParameter(),
				params.getSearchTerm());

		// A null sort order is treated as DEFAULT, which logs as relevance and adds no sort
		// parameter.
		SortType sortOrderParam = params.getSortOrder();
		SortType sortOrder;
		if (sortOrderParam == null) {
			sortOrder = SortType.DEFAULT;
		} else {
			sortOrder = sortOrderParam;
		}

		String log = "";
		// Proximity sorting is expressed through the search-type parameter rather than the
		// sort-type parameter; only RATING uses sort-type. The log text only names the chosen
		// mode.
		switch (sortOrder) {
		case PROXIMITY:
			log = "Proximity";
			parameters.put(parameterNames.getSearchTypeParameter(),
					parameterValues.getSearchType());
			break;
		case RATING:
			log = "Rating";
			parameters.put(parameterNames.getSortTypeParameter(),
					parameterValues.getSortType());
			break;
		case DEFAULT:
		default:
			log = "Relevance";
			break;
		}

		SelvimexLog.info(TAG, log + " search request");

		if (mIsNumberLookup) {
			SelvimexLog.info(TAG, "API Query is a Number Lookup");
			parameters.put(parameterNames.getNumberLookupParameter(),
					String.valueOf(mIsNumberLookup));
		}

		// The display type's toString() value becomes the index parameter; webshop and
		// heading-code searches later replace or remove it.
		CoreSearchResult.DisplayType displayType = params.getDisplayType();
		if (displayType != null) {
			parameters.put(parameterNames.getIndexParameter(),
					displayType.toString());
		}

		// Only FIRST and MOVE map to configured phase values; any other phase, or null, sends no
		// phase parameter.
		SearchPhase phase = params.getPhase();
		if (phase != null) {
			switch (phase) {
			case FIRST:
				parameters.put(parameterNames.getPhaseParameter(), xiMobileFull
						.getXiApiSettings().getPhaseIntialValue());
				break;
			case MOVE:
				parameters.put(parameterNames.getPhaseParameter(), xiMobileFull
						.getXiApiSettings().getPhaseMoveValue());
				break;
			default:
				break;
			}
		}

		String relevanceLevel = params.getRelevanceLevel();
		if (relevanceLevel != null) {
			parameters.put(parameterNames.getRelevanceParameter(),
					relevanceLevel);
		}

		String geoArea = params.getGeoArea();
		// Centre, bounding box, zoom, auto-expand and tracking ids are sent only for non-geo
		// searches; a null display type counts as non-geo.
		if (!isGeoSearch(displayType)) {

			double[] center = params.getCenter();

			// The centre is sent only when no geo area is given, so an explicit area wins over the
			// map position; center must hold at least two values, x first.
			if (StringHelper.isBlank(geoArea) && center != null) {
				parameters.put(X_COORD_PARAM_NAME, "" + center[0]);
				parameters.put(Y_COORD_PARAM_NAME, "" + center[1]);
			}

			BoundingBox bBox = params.getBBox();

			// x is the longitude and y the latitude, as for the centre above.
			if (bBox != null) {
				parameters.put(X_COORD_FROM_PARAM_NAME,
						String.valueOf(bBox.startLng));
				parameters.put(Y_COORD_FROM_PARAM_NAME,
						String.valueOf(bBox.startLat));
				parameters.put(X_COORD_TO_PARAM_NAME, String.valueOf(bBox.endLng));
				parameters.put(Y_COORD_TO_PARAM_NAME, String.valueOf(bBox.endLat));
			}

			// Zoom is sent only within the configured range, both ends inclusive: with a range of
			// 5 to 18, a zoom of 4 is dropped and 18 is sent.
			int zoomLevel = params.getZoomLevel();
			if (isValidZoomLevel(zoomLevel, xiMobileFull)) {
				parameters.put(parameterNames.getZoomParameter(),
						Integer.toString(zoomLevel));
			}

			// Auto-expand is sent only on the first phase and only when true, so it never goes out
			// as "false".
			boolean autoExpand = params.isAutoExpand();
			if (phase == SearchPhase.FIRST && autoExpand) {
				parameters.put(parameterNames.getAutoExpandParameter(),
						Boolean.toString(autoExpand));
			}

			parameters.put(parameterNames.getSiteCatalystRSIDParameter(),
					mSiteCatalystRSID);
			parameters.put(parameterNames.getSiteCatalystVisitorIDParameter(),
					mSiteCatalystVisitorID);
		}
		// For non-geo searches the geo area goes out whenever it is non-null, even when blank,
		// though a blank one also let the centre through above.
		if (!isGeoSearch(displayType)) {
			if (geoArea != null) {
				parameters.put(parameterNames.getGeoAreaParameter(), geoArea);
			}
		}

		// Geo searches and UNKNOWN display types ask the server to disable its rank logic; a null
		// display type does not.
		if (isGeoSearch(displayType)
				|| displayType == CoreSearchResult.DisplayType.UNKNOWN) {
			parameters.put(parameterNames.getDisableRankLogicParameter(),
					parameterValues.getDisableRankLogic());
		}

		// Page size and offset are always sent, even when zero.
		parameters.put(parameterNames.getPageSizeParameter(),
				Integer.toString(params.getCount()));

		parameters.put(parameterNames.getOffsetParameter(),
				Integer.toString(params.getOffset()));

		// Webshop searches add the trading type, force the index to "yp" and strip the zoom,
		// adj-px, view-px and auto-expand parameters; removing a key that was never added has no
		// effect.
		if (isWebshopSearch(displayType)) {
			parameters.put(parameterNames.getTradingTypeParameter(),
					xiMobileFull.getParameterValues().getTradingType());
			parameters.put(parameterNames.getIndexParameter(), YP_SEARCH_TYPE);
			parameters.remove(parameterNames.getZoomParameter());
			parameters.remove(parameterNames.getAdjPxParameter());
			parameters.remove(parameterNames.getViewPxParameter());
			parameters.remove(parameterNames.getAutoExpandParameter());
		}

		// A non-blank heading code removes the index parameter altogether, including the "yp" a
		// webshop search set just above, along with the adj-px, view-px and auto-expand
		// parameters.
		String headingCode = params.getHeadingCode();
		if (!StringHelper.isBlank(headingCode)) {
			parameters.put(parameterNames.getHeadingCodeParameter(), headingCode);
			parameters.remove(parameterNames.getAdjPxParameter());
			parameters.remove(parameterNames.getViewPxParameter());
			parameters.remove(parameterNames.getAutoExpandParameter());
			parameters.remove(parameterNames.getIndexParameter());
		}

		// Runs after every built-in add and remove, so a subclass edit made here is what gets
		// sent.
		onAddRequestParams(parameters);

		String url = getURL(parameters);
		SelvimexLog.debug(TAG, "URL: " + url);

		return url;
	}

	/**
	 * Empty hook: the base parser adds nothing, and subclasses receive the fully built map and may
	 * change it in place.
	 */
	protected void onAddRequestParams(Map<String, String> parameters) {
		// override in sub-classes to add or remove request parameters
	}

	@SuppressWarnings("unused")
	private static String getStringFromViewPxp(
			XIMobileFull.ParameterValues.ViewPx viewPx) {
		return viewPx.getWidth() + "," + viewPx.getHeight();
	}

	@SuppressWarnings("unused")
	private static String commaDeliniate(int[] ints) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ints.length - 1; i++) {
			sb.append(ints[i] + ",");
		}
		if (ints.length > 0) {
			sb.append(ints[ints.length - 1]);
		}
		return sb.toString();
	}

	/**
	 * Inclusive range check against the configured zoom bounds, read from the settings on each
	 * call.
	 */
	private static boolean isValidZoomLevel(int zoomLevel,
			XIMobileFull xiMobileFull) {
		return zoomLevel >= xiMobileFull.getXiApiSettings().getMinZoomLevel()
				&& zoomLevel <= xiMobileFull.getXiApiSettings()
						.getMaxZoomLevel();
	}

	@SuppressWarnings("unused")
	private static boolean isWpSearch(CoreSearchResult.DisplayType type) {
		return CoreSearchResult.DisplayType.WP == type;
	}

	/**
	 * Compares against the enum constant, so a null type is neither geo nor webshop.
	 */
	private static boolean isGeoSearch(CoreSearchResult.DisplayType type) {
		return CoreSearchResult.DisplayType.GEO == type;
	}

	private static boolean isWebshopSearch(CoreSearchResult.DisplayType type) {
		return CoreSearchResult.DisplayType.WEBSHOP == type;
	}
}
