/*
 * Collects the values for a search ad request. Category, content unit and search word are kept as
 * given, and latitude and longitude are kept as text from an optional Location. The base URL is
 * read from app resources into static fields shared by all instances, so the constructor must call
 * loadDefaults before it copies defaultBaseUrl.
 */
package com.selvimex.core.android.ads.params;

import android.content.Context;
import android.location.Location;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;

import org.apache.commons.lang3.StringUtils;

public class SearchAdParams {
    private String baseUrl;
    private String contentUnit;
    private String category;
    private String searchWord;
    private String latitude;
    private String longitude;

    public SearchAdParams(String category, String contentUnit, String searchWord, Location location) {
        loadDefaults();
        this.baseUrl = defaultBaseUrl;
        this.contentUnit = contentUnit;
        this.category = category;
        this.searchWord = searchWord;
        // Without a location, latitude and longitude stay null, and SearchRequestBuilder's blank
        // check then leaves the coordinates out.
        if(location != null) {
            // String.valueOf on a double gives its Java decimal text; for example, 59.33 becomes
            // "59.33".
            this.latitude = String.valueOf(location.getLatitude());
            this.longitude = String.valueOf(location.getLongitude());
        }
    }

    /**
     * Static, so every instance after the first reuses the values already read from resources.
     */
    private static String defaultBaseUrl;
    private static String defaultContentUnit;

    private boolean isDefaultsLoaded(){
        // Loaded means a non-blank base URL; if the resource string is blank, each constructor
        // call reads the resources again.
        return StringUtils.isNotBlank(defaultBaseUrl);
    }

    // Reads the shared defaults from resources on first use
    private void loadDefaults(){
        if(!isDefaultsLoaded()){
            // CoreApplication's app context must be available before the first instance is built.
            Context context = CoreApplication.getAppContext();
            defaultBaseUrl = context.getString(ResourceIds.emediate_base_url);
            defaultContentUnit = context.getString(ResourceIds.emediate_content_unit_value);
        }
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public String getCategory() {
        return category;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
