/*
 * Holds one offer of an offer-ad reply: its id, name and link, its prices by type and its images
 * by size key.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import java.util.List;

/**
 * One offer of an offer-ad reply.
 */
public class Product {

    private String otfId;
    private String name;
    private String url;
    /**
     * May hold several prices, such as an ordinary and a discounted one; either list is null if it
     * was never set.
     */
    private List<Price> prices;
    private List<Image> images;

    public String getOtfId() {
        return otfId;
    }

    public void setOtfId(String otfId) {
        this.otfId = otfId;
    }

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
