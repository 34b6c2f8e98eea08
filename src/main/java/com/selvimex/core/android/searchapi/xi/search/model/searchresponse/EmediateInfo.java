package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate.BannerInfo;

/**
 * One banner entry of a search reply; bannerInfo may be null.
 */
public class EmediateInfo {

    private BannerInfo bannerInfo;

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }
}
