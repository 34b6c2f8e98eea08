/*
 * Helpers that inspect a parsed search response. getActiveSearchResult picks which of the geo, wp
 * and yp sections to treat as active, based on their hit counts. The is...Result checks test
 * whether the response's display index string contains a given DisplayType name.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;
import com.selvimex.core.android.util.StringHelper;

public class SearchResultExtractionUtils {
    public static ActiveSearchResult getActiveSearchResult(SearchResponse searchResponse) throws MissingAPIPropertyException {
        ActiveSearchResult activeSearchResult = null;
        int geoHits = 0;
        int wpHits = 0;
        int ypHits = 0;
        Search search = searchResponse.getSearch();

        if(search != null) {
            Geo geo = search.getGeo();
            // Geo is the first candidate and stays active whenever it has at least one hit,
            // whatever the wp and yp counts are.
            activeSearchResult = geo;
            Wp wp = search.getWp();
            Yp yp = search.getYp();
            if(geo != null) {
                geoHits = geo.getHits();
            }

            if(wp != null) {
                wpHits = wp.getHits();
            }

            if(yp != null) {
                ypHits = yp.getHits();
            }

            // When geo has no hits, the fallback order is wp, then yp. For example, geo 0, wp 0
            // and yp 3 selects yp, while all zero clears the result.
            if(geoHits <= 0) {
                if(wpHits > 0) {
                    activeSearchResult = wp;
                } else if(ypHits > 0) {
                    activeSearchResult = yp;
                } else {
                    activeSearchResult = null;
                }
            }
        }

        // A missing search section and a response with no section that has hits both end here, so
        // callers never receive null.
        if(activeSearchResult == null) {
            throw new MissingAPIPropertyException("no active search result");
        } else {
            return activeSearchResult;
        }
    }

    public static boolean isYpResult(SearchResponse searchResponse) {
        // A substring test on the index string, so an index that names several types can make more
        // than one of these checks true. getDispl() must return non-null.
        return StringHelper.contains(searchResponse.getDispl().getIndex(), DisplayType.YP.toString());
    }

    public static boolean isWpResult(SearchResponse searchResponse) {
        return StringHelper.contains(searchResponse.getDispl().getIndex(), DisplayType.WP.toString());
    }

    public static boolean isGeoResult(SearchResponse searchResponse) {
        return StringHelper.contains(searchResponse.getDispl().getIndex(), DisplayType.GEO.toString());
    }

    public static boolean isWebshopResult(SearchResponse searchResponse) {
        return StringHelper.contains(searchResponse.getDispl().getIndex(), DisplayType.WEBSHOP.toString());
    }
}
