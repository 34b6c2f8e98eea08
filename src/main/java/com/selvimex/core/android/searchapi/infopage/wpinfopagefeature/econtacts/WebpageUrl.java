package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

/**
 * The URL of a person's profile page.
 */
public class WebpageUrl {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
