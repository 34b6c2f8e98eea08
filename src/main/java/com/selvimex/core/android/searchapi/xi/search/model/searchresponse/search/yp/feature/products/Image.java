package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

/**
 * An image of a product, keyed by its size (small, ...); image is its URL.
 */
public class Image {

    private String key;
    private String image;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
