/*
 * Describes one product ad with a name, an address, a description, a readiness flag and lists of
 * prices and images, each kept as set. A Price pairs a type with a whole number of units, and an
 * Image pairs a size key with an image address.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad.Price;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Image;
import java.util.List;

/**
 * A product ad of a listing.
 */
public class ProdAd {

    private String name;
    private String url;
    private String description;
    /**
     * Stays false unless it is set.
     */
    private boolean prodAdReady;
    /**
     * The lists are kept as passed, not copied, and stay null until set, so check for null before
     * iterating.
     */
    private List<Price> prices;
    private List<Image> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isProdAdReady() {
        return prodAdReady;
    }

    public void setProdAdReady(boolean prodAdReady) {
        this.prodAdReady = prodAdReady;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
