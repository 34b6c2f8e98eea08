/*
 * Stores one row of log values (relevance level, order, back-end points, package name, extract
 * date) for a Company seen in a CoreSearchResult, with both links kept as indexed foreign columns.
 * ORMLite fills rows through the no-argument constructor, and the two-argument constructor sets
 * only the links. Android parcelling carries just the five log values, so a parcel round trip
 * returns an object with id 0 and null company and searchResult. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object mapped to the company_log_data table, linking a {@link Company} to the
 * {@link CoreSearchResult} it was part of. Only the log values are parcelled.
 */
@DatabaseTable(tableName = "company_log_data")
public class CompanyLogData implements Parcelable {
    public static final String CORE_SEARCH_RESULT_FIELD_NAME = "search_result_id";
    public static final String ENTITY_FIELD_NAME = "entity_id";
    public static final String ID_FIELD_NAME = "id";

    /**
     * Filled in by the database when the row is created, so it stays 0 on objects that were never
     * saved or that came from a parcel.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;
    @DatabaseField
    private String relevanceLevel;

    @DatabaseField
    private long order;

    @DatabaseField
    private long backEndPoints;


    @DatabaseField
    private String packageName;
    @DatabaseField
    private String extractDate;

    /**
     * As a foreign field only the Company's id is written to entity_id, so the Company must
     * already have its id for the link to hold; the index speeds lookups of all log rows for one
     * company.
     */
    @DatabaseField(foreign = true, index = true, columnName = ENTITY_FIELD_NAME)
    private Company company;

    @DatabaseField(foreign = true, index = true, columnName = CORE_SEARCH_RESULT_FIELD_NAME)
    private CoreSearchResult searchResult;

    /**
     * Log values are left at null or 0 here and must be set through the setters before saving.
     */
    public CompanyLogData(CoreSearchResult searchResult, Company entity) {
        this.company = entity;
        this.searchResult = searchResult;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public long getId() {
        return id;
    }

    /**
     * @return the backEndPoints
     */
    public long getBackEndPoints() {
        return backEndPoints;
    }

    /**
     * @param backEndPoints the backEndPoints to set
     */
    public void setBackEndPoints(long backEndPoints) {
        this.backEndPoints = backEndPoints;
    }

    /**
     * @return the relevanceLevel
     */
    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    /**
     * @param relevanceLevel the relevanceLevel to set
     */
    public void setRelevanceLevel(String relevanceLevel) {
        this.relevanceLevel = relevanceLevel;
    }

    /**
     * @return the order
     */
    public long getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(long order) {
        this.order = order;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the extractDate
     */
    public String getExtractDate() {
        return extractDate;
    }

    /**
     * @param extractDate the extractDate to set
     */
    public void setExtractDate(String extractDate) {
        this.extractDate = extractDate;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes two strings, two longs and a string in this exact order; the Parcel constructor
        // reads them back in the same order, and swapping either side would put values in the
        // wrong fields.
        parcel.writeString(relevanceLevel);
        parcel.writeLong(order);
        parcel.writeLong(backEndPoints);
        parcel.writeString(packageName);
        parcel.writeString(extractDate);
    }

    /**
     * Needed by ORMLite, which creates an empty object before filling it from a query row.
     */
    public CompanyLogData() {
    }

    protected CompanyLogData(Parcel parcel) {
        this.relevanceLevel = parcel.readString();
        this.order = parcel.readLong();
        this.backEndPoints = parcel.readLong();
        this.packageName = parcel.readString();
        this.extractDate = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild CompanyLogData objects and arrays from
     * a parcel.
     */
    public static final Creator<CompanyLogData> CREATOR = new Creator<CompanyLogData>() {
        public CompanyLogData createFromParcel(Parcel source) {
            return new CompanyLogData(source);
        }

        public CompanyLogData[] newArray(int size) {
            return new CompanyLogData[size];
        }
    };

}
