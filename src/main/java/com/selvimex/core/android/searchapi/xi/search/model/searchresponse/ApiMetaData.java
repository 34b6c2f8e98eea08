/*
 * Mutable bean of counts and search words attached to a search reply. Every field is set and read
 * through its own accessor, with no validation and no derived values.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

/**
 * With no explicit constructor, Java supplies a public no-argument one. A new instance starts with
 * the three hit counts and numberOfWebShops at 0 and the four strings at null.
 */
public class ApiMetaData {
    private String preferredIndex;
    /**
     * The three hit counters are stored independently: nothing here sums them or checks that they
     * are non-negative.
     */
    private int numberOfGeoHits;
    private int numberOfYellowHits;
    private int numberOfWhiteHits;
    /**
     * searchWordFull and searchWord are separate fields, and the class does not derive one from
     * the other.
     */
    private String searchWordFull;
    private String searchWord;
    private String geoSearchWord;
    private int numberOfWebShops;

    public String getPreferredIndex() {
        return preferredIndex;
    }

    public void setPreferredIndex(String preferredIndex) {
        this.preferredIndex = preferredIndex;
    }

    public int getNumberOfGeoHits() {
        return numberOfGeoHits;
    }

    public void setNumberOfGeoHits(int numberOfGeoHits) {
        this.numberOfGeoHits = numberOfGeoHits;
    }

    public int getNumberOfYellowHits() {
        return numberOfYellowHits;
    }

    public void setNumberOfYellowHits(int numberOfYellowHits) {
        this.numberOfYellowHits = numberOfYellowHits;
    }

    public int getNumberOfWhiteHits() {
        return numberOfWhiteHits;
    }

    public void setNumberOfWhiteHits(int numberOfWhiteHits) {
        this.numberOfWhiteHits = numberOfWhiteHits;
    }

    public String getSearchWordFull() {
        return searchWordFull;
    }

    public void setSearchWordFull(String searchWordFull) {
        this.searchWordFull = searchWordFull;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getGeoSearchWord() {
        return geoSearchWord;
    }

    public void setGeoSearchWord(String geoSearchWord) {
        this.geoSearchWord = geoSearchWord;
    }

    public int getNumberOfWebShops() {
        return numberOfWebShops;
    }

    public void setNumberOfWebShops(int numberOfWebShops) {
        this.numberOfWebShops = numberOfWebShops;
    }
}
