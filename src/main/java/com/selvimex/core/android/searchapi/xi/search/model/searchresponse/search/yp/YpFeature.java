/*
 * A mutable business-listing search result that implements Feature. Every accessor except
 * getLocation simply stores or returns its field, with no copying or validation. getLocation reads
 * through the address instead of keeping its own Location. Arrays passed to setters are kept by
 * reference, so later changes to them show through the getters. No field is computed from another,
 * so each value stays exactly as it was set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Ads;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PartnerReviews;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;

public class YpFeature implements Feature {

    private String id;
    private CompanyInfo companyInfo;
    private Address address;
    private PhoneNumber[] phoneNumbers;
    private Rating rating;
    private Links links;
    private PartnerReviews partnerReviews;
    private Products products;
    private int order;
    /**
     * relevanceLevel and grade are free Strings, and no set of allowed values is enforced here.
     */
    private String relevanceLevel;
    private boolean boughtDistrict;
    private long backEndPoints;
    private String customerCode;
    /**
     * numberOfRatings and averageRating are separate from the same-named fields in Rating. Setting
     * one pair leaves the other pair untouched.
     */
    private int numberOfRatings;
    private float averageRating;
    private String grade;
    /**
     * extractDate is kept as a raw String, with no parsing or format check.
     */
    private String extractDate;
    private boolean offersExist;
    private Ads ads;
    /**
     * If a setter is never called, the boolean flags stay false and the int, long and float fields
     * stay zero.
     */
    private boolean showNavLink;
    private boolean boldTitle;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    @Override
    public Location getLocation() {
        // With no address set, this returns null instead of throwing. With an address present, it
        // returns whatever Location that address holds, which may itself be null.
        return address != null ? address.getLocation() : null;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public PhoneNumber[] getPhoneNumbers() {
        // This returns the stored array as is, so it is null until setPhoneNumbers is called.
        // GeoFeature, by contrast, always returns an empty array.
        return phoneNumbers;
    }

    public void setPhoneNumbers(PhoneNumber[] phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public PartnerReviews getPartnerReviews() {
        return partnerReviews;
    }

    public void setPartnerReviews(PartnerReviews partnerReviews) {
        this.partnerReviews = partnerReviews;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    public void setRelevanceLevel(String relevanceLevel) {
        this.relevanceLevel = relevanceLevel;
    }

    public boolean isBoughtDistrict() {
        return boughtDistrict;
    }

    public void setBoughtDistrict(boolean boughtDistrict) {
        this.boughtDistrict = boughtDistrict;
    }

    public long getBackEndPoints() {
        return backEndPoints;
    }

    public void setBackEndPoints(long backEndPoints) {
        this.backEndPoints = backEndPoints;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public String getExtractDate() {
        return extractDate;
    }

    public void setExtractDate(String extractDate) {
        this.extractDate = extractDate;
    }

    public boolean isOffersExist() {
        return offersExist;
    }

    public void setOffersExist(boolean offersExist) {
        this.offersExist = offersExist;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public boolean isShowNavLink() {
        return showNavLink;
    }

    public void setShowNavLink(boolean showNavLink) {
        this.showNavLink = showNavLink;
    }

    public boolean isBoldTitle() {
        return boldTitle;
    }

    public void setBoldTitle(boolean boldTitle) {
        this.boldTitle = boldTitle;
    }
}
