package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Base of the Hafas service URLs: all of them live on the Hafas API domain of the settings; each
 * service gives its own path.
 */
public abstract class HafasURLParser extends URLParser {

    public HafasURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getHafasAPI().getDomain();
    }
}
