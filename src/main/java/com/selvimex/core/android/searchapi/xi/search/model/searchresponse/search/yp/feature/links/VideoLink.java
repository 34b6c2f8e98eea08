package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * A link to a video with its thumbnail image.
 */
public class VideoLink extends Link {

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
