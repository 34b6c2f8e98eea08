package com.selvimex.core.android.searchapi.partnerapi3.url.parser;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Builds the request URLs of a partner API lookup: a search (with or without a country given) or
 * a lookup of one record by id.
 */
public abstract class PartnerURLParser extends URLParser {

    public PartnerURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    public abstract String getURL(Context context, String searchTerm, String geoArea, int index, int count, Location location, String relevanceLevel);

    public abstract String getURL(String country, String searchTerm, String geoArea, int index, int count, Location location, String relevanceLevel);

    public abstract String getURL(String id);

    public abstract String getURL(String country, String id);
}
