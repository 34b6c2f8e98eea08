/*
 * Common view of an ad that exposes a title, a link and a full image URL, plus the ad kinds, whose
 * toString returns their short tag.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

public interface EbusinessAd {
    enum AdType {
        ProdAd("prodad"), SearchAndCategoryAd("searchad"), OfferAd("offerad");

        private String mName;

        AdType(String name) {
            this.mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    String getTitle();

    String getUrl();

    String getImageFullUrl();
}
