/*
 * Holds a listing's slideshow images as an array of LabeledLink, each with an address, label and
 * title; the array is null until set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * The images of a listing's slideshow.
 */
public class MobileSlideshow {

    private LabeledLink[] images;

    public LabeledLink[] getImages() {
        return images;
    }

    public void setImages(LabeledLink[] images) {
        this.images = images;
    }
}
