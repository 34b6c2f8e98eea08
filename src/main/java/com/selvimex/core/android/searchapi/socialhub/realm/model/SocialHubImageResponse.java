/*
 * Realm object that ties an ecoId and country to a list of SocialData records, with a constant
 * naming the id field for queries.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SocialHubImageResponse extends RealmObject {

    /**
     * Must equal the name of the ecoId field below, because Realm queries refer to fields by name;
     * renaming one without the other breaks such queries.
     */
    public static final String SELVIMEX_ID_FIELD = "ecoId";
    private String ecoId;
    private String country;
    private RealmList<SocialData> socialData;

    public String getEcoId() {
        return ecoId;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public RealmList<SocialData> getSocialData() {
        return socialData;
    }

    public void setSocialData(RealmList<SocialData> socialData) {
        this.socialData = socialData;
    }
}
