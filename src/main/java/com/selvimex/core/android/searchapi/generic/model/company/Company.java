/*
 * Represents a company search hit that ORMLite persists in the company table and that serves as
 * both CompanyDetails and SearchResult, with id and coordinates inherited from
 * CoreSearchResultEntity. Raw values and display-ready variants, such as a formatted rating, phone
 * number and rating count, are kept side by side, each in its own column. The formatted ones are
 * filled by their own setters rather than derived on read. Many getters throw
 * MissingAPIPropertyException when their value is blank, null or zero, so callers must catch it,
 * while plain getters of the same data return the stored value unchecked.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.formatting.PoiDisplayUtil;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.util.FloatUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Class used to represent a company.
 */
@DatabaseTable(tableName = "company", daoClass = AndroidBaseDaoImpl.class)
public class Company extends CoreSearchResultEntity implements CompanyDetails, SearchResult {
    /**
     * Holds a comma; setRatingFormatted swaps DOT for it to make the decimal separator a comma.
     */
    public static final String COLON = ",";
    /**
     * Column names for the fields annotated below; stored tables must use these strings, and query
     * code can refer to the constants.
     */
    public static final String COMPANY_INFO_COLUMN_NAME = "companyInfo";
    public static final String COMPANY_STREET_NAME_COLUMN_NAME = "streetName";
    public static final String COMPANY_POSTCODE_AND_AREA_COLUMN_NAME = "postcodeAndArea";
    public static final String COMPANY_PRIMARY_TELEPHONE_NUMBER = "primaryTelephoneNumber";
    public static final String COMPANY_LOGO_URL = "logoUrl";
    public static final String COMPANY_RATING_COLUMN_NAME = "rating";
    public static final String OFFER_AD_COLUMN_NAME = "offerAds";
    public static final String COMPANY_BOLD_COLUMN_NAME = "bold_title";
    public static final String COMPANY_NUMBER_OF_RATINGS_NAME = "number_of_ratings";
    public static final String COMPANY_HAS_NAVIGATION_COLUMN_NAME = "has_navigation";
    public static final String COMPANY_URL = "company_url";
    public static final String COMPANY_CUSTOMER_INFO = "customer_code";
    public static final String DOT = ".";
    /**
     * Template for the formatted rating: the rating text followed by /5.
     */
    private static final String RATING_TEMPLATE = "%s/5";


    @DatabaseField(columnName = COMPANY_INFO_COLUMN_NAME)
    private String companyInfo;

    @DatabaseField(columnName = COMPANY_URL)
    private String companyUrl;

    @DatabaseField(columnName = COMPANY_STREET_NAME_COLUMN_NAME)
    private String streetName;

    @DatabaseField(columnName = COMPANY_POSTCODE_AND_AREA_COLUMN_NAME)
    private String postcodeAndArea;

    @DatabaseField
    private String primaryTelephoneNumberFormatted;

    @DatabaseField(columnName = COMPANY_PRIMARY_TELEPHONE_NUMBER)
    private String primaryTelephoneNumber;

    @DatabaseField(columnName = COMPANY_LOGO_URL)
    private String logoUrl;

    /**
     * Zero doubles as not rated: getRating throws for it and setRatingFormatted skips it.
     */
    @DatabaseField(columnName = COMPANY_RATING_COLUMN_NAME)
    private float rating;

    @DatabaseField(columnName = COMPANY_NUMBER_OF_RATINGS_NAME)
    private int numberOfRatings;
    
    @DatabaseField
    private String numberOfRatingsFormatted;

    @DatabaseField(columnName = OFFER_AD_COLUMN_NAME)
    private boolean offerAds;

    @DatabaseField(columnName = COMPANY_BOLD_COLUMN_NAME)
    private boolean isBold;

    @DatabaseField(columnName = COMPANY_HAS_NAVIGATION_COLUMN_NAME)
    private boolean showNavLink;

    @DatabaseField
    private boolean boughtDistrict;

    @DatabaseField
    private String area;

    @DatabaseField
    private String simplifiedAddress;

    /**
     * Kept in its own column and never touched by setRating, so after setRating it can still show
     * an older rating until setRatingFormatted runs again.
     */
    @DatabaseField
    private String ratingFormatted;
 
    @DatabaseField
    private String cusIconHref;
    @DatabaseField
    private String cusIconLabel;
    @DatabaseField
    private String cusIconPic;

    @DatabaseField
    private String infoPageLink;

    @DatabaseField
    private String orgIconHref;

    @DatabaseField
    private String orgIconLabel;

    @DatabaseField
    private String orgIconPic;

    @DatabaseField(columnName = COMPANY_CUSTOMER_INFO)
    private String customerCode;

    @DatabaseField
    private String mobileStyle;

    @DatabaseField
    private boolean hasSearchAndCategoryAd;

    @DatabaseField
    private boolean hasProductAd;

    /**
     * As a foreign field without auto-refresh, only the Logo's id is stored in this row, and a
     * Company read back holds a Logo with just that id filled in until it is refreshed through its
     * own DAO.
     */
    @DatabaseField(foreign = true)
    private Logo logo;

    @DatabaseField
    private String openUntil;

    @DatabaseField
    private String reopensAt;

    /**
     * Throws when StringHelper.isBlank reports the name; getCompanyInfo and getName return the
     * same value without the check.
     */
    public String getCompanyInfoAsString() throws MissingAPIPropertyException {
        if(StringHelper.isBlank(companyInfo)){
            throw new MissingAPIPropertyException("no company name");
        } else {
            return companyInfo;
        }
    }

    public void setCompanyInfoAsString(String companyInfoAsString) {
        // Writes the same field as setCompanyInfo; the two setters are interchangeable.
        companyInfo = companyInfoAsString;
    }
    
    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
    
    public void setPostcodeAndArea(String postcodeAndArea) {
        this.postcodeAndArea = postcodeAndArea;
    }

    public String getSimplifiedAddress() {
        return simplifiedAddress;
    }

    public void setSimplifiedAddress(String simplifiedAddress) {
        this.simplifiedAddress = simplifiedAddress;
    }

    public void setPrimaryTelephoneNumber(String primaryTelephoneNumber) {
        this.primaryTelephoneNumber = primaryTelephoneNumber;
    }

    /**
     * Throws only on null; a Logo loaded through the foreign field is returned even when only its
     * id is set.
     */
    public Logo getLogo() throws MissingAPIPropertyException {
        if (logo == null){
            throw new MissingAPIPropertyException("no logo");
        } else {
            return logo;
        }
    }

    public void setLogo(final Logo logo) {
        this.logo = logo;
    }
    
    @Override
    public String getLogoUrl() {
        // Returns the stored URL unchecked, unlike getLogo which throws when no Logo object is
        // set; the two are kept independently.
        return logoUrl;
    }
    
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    
    @Override
    public float getRating() throws MissingAPIPropertyException {
        // Any rating that FloatUtils.isZero accepts is reported as missing, matching the
        // zero-means-unset rule of setRatingFormatted.
        if(FloatUtils.isZero(rating)){
            throw new MissingAPIPropertyException("no rating");
        } else {
            return rating;
        }
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
    
    /**
     * Formats the float rating into a String such as "4,5/5", with a comma as decimal separator.
     * Nothing is set for a zero rating.
     * 
     * @param rating - the float that shall be formatted
     */
    public void setRatingFormatted(final float rating) {
        // Example: 4.5f gives "4.5", then "4,5", then "4,5/5"; 4.0f gives "4,0/5". A zero rating
        // leaves any earlier ratingFormatted in place rather than clearing it.
        if(rating != 0){
            String floatAsString = String.valueOf(rating).replace(DOT, COLON);
            this.ratingFormatted = String.format(RATING_TEMPLATE, floatAsString);
        }
    }

    public String getRatingFormatted() throws MissingAPIPropertyException{
        // Null until setRatingFormatted has run with a non-zero rating.
        if(ratingFormatted != null){
            return ratingFormatted;
        } else {
            throw new MissingAPIPropertyException("no rating");
        }
    }
    
    public String getMobileStyle() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(mobileStyle)) {
            throw new MissingAPIPropertyException("no mobile style");
        } else {
            return mobileStyle;
        }
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Returns the name of the company.
     * 
     * @return name - the name as String
     */
    @Override
    public String getName() {
        // Returns companyInfo unchecked, so this can be null or blank where getCompanyInfoAsString
        // would throw.
        return getCompanyInfo();
    }
    
    /**
     * Returns the street address of the company.
     * 
     * @return streetAddress - the street address as String
     * @throws MissingAPIPropertyException
     */
    @Override
    public String getStreetName() throws MissingAPIPropertyException {
        // All these getters share one exception type, so the message text is the only hint of
        // which property was missing.
        if(StringHelper.isBlank(streetName)){
            throw new MissingAPIPropertyException("no streetName;");
        } else {
            return streetName;
        }
    }

    @Override
    public String getNameAndAddressString() { 
        // Delegates building the display text to PoiDisplayUtil.getDisplayAddress with this
        // company as input; toString also calls this.
        return PoiDisplayUtil.getDisplayAddress(this);
    }

    /**
     * Returns the postcode and area of the company.
     * 
     * @return postcodeAndArea - the postcode and area as String
     * @throws MissingAPIPropertyException
     */
    @Override
    public String getPostcodeAndArea() throws MissingAPIPropertyException {
        if(StringHelper.isBlank(postcodeAndArea)){
            throw new MissingAPIPropertyException("no postcodeAndArea;");
        } else {
            return postcodeAndArea;
        }
    }

    /**
     * Returns the primary phone number of the company.
     * 
     * @return phoneNumber - the phone number as String
     * @throws MissingAPIPropertyException
     */
    @Override
    public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException {
        // Throws when blank, so code that only wants to test for a phone number must catch the
        // exception rather than compare with null.
        if(StringHelper.isBlank(primaryTelephoneNumber)){
            throw new MissingAPIPropertyException("no primary phone number");
        } else {
            return primaryTelephoneNumber;
        }
    }

    /**
     * Same blank check as the raw number, but on the separately stored formatted value; setting
     * one does not fill the other.
     */
    public String getPrimaryTelephoneNumberFormatted() throws MissingAPIPropertyException {
        if(StringHelper.isBlank(primaryTelephoneNumberFormatted)){
            throw new MissingAPIPropertyException("no primary phone number");
        } else {
            return primaryTelephoneNumberFormatted;
        }
    }

    public void setPrimaryTelephoneNumberFormatted(String primaryTelephoneNumberFormatted) {
        this.primaryTelephoneNumberFormatted = primaryTelephoneNumberFormatted;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    @Override
    public String getIconGroup() {
        // The same constant for every company, independent of field values, and distinct from the
        // group CompanySplatter returns.
        return "PoiGroupCompany";
    }

    @Override
    public String getSelvimexId() throws MissingAPIPropertyException {
        // The Selvimex id is the entity id kept by CoreSearchResultEntity.
        return getId();
    }
    
    public boolean isOfferAds() {
        return offerAds;
    }

    public void setOfferAds(boolean offerAds) {
        this.offerAds = offerAds;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public boolean isShowNavLink() {
        return showNavLink;
    }

    public void setShowNavLink(boolean showNavLink) {
        this.showNavLink = showNavLink;
    }

    public String getCompanyUrl() throws MissingAPIPropertyException {
        // The blank check mirrors the other throwing getters; getHomepageUrl reads the same field
        // without it.
        if (StringHelper.isBlank(companyUrl)) {
            throw new MissingAPIPropertyException("no company url");
        } else {
            return companyUrl;
        }
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    /**
     * Null until one of the two setNumberOfRatingsFormatted overloads runs; nothing derives it
     * from numberOfRatings automatically.
     */
    public String getNumberOfRatingsFormatted() {
        return numberOfRatingsFormatted;
    }

    public void setNumberOfRatingsFormatted(String numberOfRatingsFormatted) {
        this.numberOfRatingsFormatted = numberOfRatingsFormatted;
    }

    /**
     * Overload taking the count: stores String.valueOf of it passed through
     * StringHelper.wrapInParentheses, replacing any text set by the String overload; an int
     * argument selects this one.
     */
    public void setNumberOfRatingsFormatted(final int numberOfRatings) {
        this.numberOfRatingsFormatted = StringHelper.wrapInParentheses(String.valueOf(numberOfRatings));
    }
    
    public String getInfoPageLink() {
        return infoPageLink;
    }

    public void setInfoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
    }

    public boolean hasSearchAndCategoryAd() {
        return hasSearchAndCategoryAd;
    }

    public void setHasSearchAndCategoryAd(boolean hasSearchAndCategoryAd) {
        this.hasSearchAndCategoryAd = hasSearchAndCategoryAd;
    }

    public boolean hasProductAd() {
        return hasProductAd;
    }

    public void setHasProductAd(boolean hasProductAd) {
        this.hasProductAd = hasProductAd;
    }

    public boolean isBoughtDistrict() {
        return boughtDistrict;
    }

    public void setBoughtDistrict(boolean boughtDistrict) {
        this.boughtDistrict = boughtDistrict;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // The empty id stays in the output when getSelvimexId throws; the exception is swallowed
        // so a missing id does not make toString fail.
        String selvimexId = "";
        try{
            selvimexId = getSelvimexId();
            
        } catch(MissingAPIPropertyException e){
        }
        
        // ToStringBuilder appends these values without field names, so the output identifies them
        // only by their position in this order.
        return new ToStringBuilder(this)
        .append(selvimexId)
        .append(companyInfo)
        .append(streetName)
        .append(getNameAndAddressString())
        .append(getLatitude())
        .append(getLongitude())
        .append(postcodeAndArea)
        .append(primaryTelephoneNumber)
        .append(logoUrl)     
        .append(rating)
        .toString();
    }

    @Override
    public String getHomepageUrl() {
        // Returns the raw companyUrl, which may be null or blank, whereas getCompanyUrl throws in
        // that case.
        return companyUrl;
    }

    public String getTwoLineAddressString() {
        // Joins street and postcode/area with a newline; commons-lang treats a null element as
        // empty, so a missing street gives "\n1234 Town".
        return StringUtils.join(new String[] { streetName, postcodeAndArea }, '\n');
    }

    public String getOpenUntil() {
        return openUntil;
    }

    public void setOpenUntil(String openUntil) {
        this.openUntil = openUntil;
    }

    public String getReopensAt() {
        return reopensAt;
    }

    public void setReopensAt(String reopensAt) {
        this.reopensAt = reopensAt;
    }

    public String getOrgIconHref() {
        return orgIconHref;
    }

    public void setOrgIconHref(String orgIconHref) {
        this.orgIconHref = orgIconHref;
    }

    public String getOrgIconLabel() {
        return orgIconLabel;
    }

    public void setOrgIconLabel(String orgIconLabel) {
        this.orgIconLabel = orgIconLabel;
    }

    public String getOrgIconPic() {
        return orgIconPic;
    }

    public void setOrgIconPic(String orgIconPic) {
        this.orgIconPic = orgIconPic;
    }

    public String getCusIconHref() {
        return cusIconHref;
    }

    public void setCusIconHref(String cusIconHref) {
        this.cusIconHref = cusIconHref;
    }

    public String getCusIconLabel() {
        return cusIconLabel;
    }

    public void setCusIconLabel(String cusIconLabel) {
        this.cusIconLabel = cusIconLabel;
    }
    
    public String getCusIconPic() {
        return cusIconPic;
    }

    public void setCusIconPic(String cusIconPic) {
        this.cusIconPic = cusIconPic;
    }
}
