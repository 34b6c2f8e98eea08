/*
 * Mutable bean holding one banner's data: a URL, markup, an integer position and three further
 * strings named cu, sw1 and cat, all passed through the accessors unchanged.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate;

/**
 * The implicit no-argument constructor leaves the strings null and position at 0, so a position of
 * 0 looks the same as an unset one.
 */
public class BannerInfo {
    private String bannerUrl;
    private String bannerMarkup;
    private int position;
    private String cu;
    private String sw1;
    private String cat;


    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerMarkup() {
        return bannerMarkup;
    }

    public void setBannerMarkup(String bannerMarkup) {
        this.bannerMarkup = bannerMarkup;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCu() {
        return cu;
    }

    public void setCu(String cu) {
        this.cu = cu;
    }

    public String getSw1() {
        return sw1;
    }

    public void setSw1(String sw1) {
        this.sw1 = sw1;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
