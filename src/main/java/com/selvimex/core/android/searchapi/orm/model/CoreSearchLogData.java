/*
 * Holds what one search was, for analytics, and carries it two ways: ORMLite stores it in
 * core_search_log_data, and Android's Parcelable moves it between components. writeToParcel and
 * the Parcel constructor must handle the fields in the same sequence. Android rebuilds an instance
 * from a parcel through the CREATOR field.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * What a search was, for the analytics logged with it: mapped to the core_search_log_data table,
 * one row per {@link CoreSearchResult}, keyed by the search result's id.
 */
@DatabaseTable(tableName = "core_search_log_data")
public class CoreSearchLogData implements Parcelable {

    /**
     * A plain primary key, not a generated one: setSearchId must be called with the search
     * result's id before the row is created, or the key stays 0.
     */
    @DatabaseField(id = true, columnName = "core_search_id")
    private long searchId;
    @DatabaseField
    private String searchWord;
    @DatabaseField
    private String geoSearchWord;
    @DatabaseField
    private String searchType;
    @DatabaseField
    private String searchCategory;
    @DatabaseField
    private int totalHits;
    @DatabaseField
    private String districtCode;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads back.
     */
    public CoreSearchLogData() {
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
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

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as the Parcel constructor reads.
        parcel.writeLong(searchId);
        parcel.writeString(searchWord);
        parcel.writeString(geoSearchWord);
        parcel.writeString(searchType);
        parcel.writeString(searchCategory);
        parcel.writeInt(totalHits);
        parcel.writeString(districtCode);
    }

    /**
     * Reads in the order they were written: a long, four strings, an int, then a string. A new
     * field must go at the same position in both methods, or the later values are read into the
     * wrong fields.
     */
    protected CoreSearchLogData(Parcel parcel) {
        this.searchId = parcel.readLong();
        this.searchWord = parcel.readString();
        this.geoSearchWord = parcel.readString();
        this.searchType = parcel.readString();
        this.searchCategory = parcel.readString();
        this.totalHits = parcel.readInt();
        this.districtCode = parcel.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CoreSearchLogData> CREATOR = new Creator<CoreSearchLogData>() {
        public CoreSearchLogData createFromParcel(Parcel source) {
            return new CoreSearchLogData(source);
        }

        public CoreSearchLogData[] newArray(int size) {
            return new CoreSearchLogData[size];
        }
    };
}
