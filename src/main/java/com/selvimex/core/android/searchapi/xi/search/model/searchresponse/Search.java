/*
 * Container that pairs the three result groups Yp, Wp and Geo of one reply. Each starts null, and
 * no getter substitutes a default, so callers must null-check every one.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;

public class Search {
    private Yp yp;
    private Wp wp;
    private Geo geo;

    public Search() {
    }

    public Yp getYp() {
        return yp;
    }

    public void setYp(Yp yp) {
        this.yp = yp;
    }

    public Wp getWp() {
        return wp;
    }

    public void setWp(Wp wp) {
        this.wp = wp;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }
}
