package com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;

/**
 * A place returned by geoInfo, in the same form as a geo search hit.
 */
public class GeoDetailFeature extends GeoFeature {
}
