/*
 * Holds one company's detail record as a Realm object: its scalar attributes, a few single linked
 * objects and several RealmList collections of child Realm objects. The public string constants
 * name the persisted fields, and the getters and setters only read and write the matching field,
 * with no checks or conversion. Callers fill an instance through the setters; the lists and links
 * stay null on a fresh instance until a setter supplies them.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CompanyDetailRealm extends RealmObject {
    //simple props
    public static final String COMPANY_NAME = "name";
    public static final String COMPANY_TEXT = "companyText";
    public static final String SELVIMEX_ID = "selvimexId";
    public static final String CVRP_NUMBER = "cvrpNumber";
    public static final String HAS_INFOPAGE = "hasInfopage";
    public static final String HAS_LISTING = "hasListing";
    public static final String HAS_CATALOG_ENTRY = "hasCatalogEntry";
    public static final String RATINGS_VISIBLE = "ratingsVisible";
    public static final String NUMBER_OF_RATINGS = "numberOfRatings";
    public static final String AVERAGE_RATINGS = "averageRating";
    public static final String SELVIMEX_CUSTOMER_TYPE = "customerType";
    public static final String EMAIL = "email";
    public static final String HOMEPAGE_URL = "homepageUrl";
    public static final String HOMEPAGE_LABEL = "homepageLabel";
    public static final String FACEBOOK_URL = "facebookUrl";
    public static final String TWITTER_URL = "twitterUrl";
    public static final String COMPANY_DESCRIPTION_TEXT = "companyDescriptionText";
    public static final String MOBILE_LOGO_URL = "mobileLogoUrl";
    public static final String MOBILE_VIDEO_URL = "mobileVideoUrl";
    public static final String MOBILE_VIDEO_THUMBNAIL_URL = "mobileVideoThumbnailUrl";
    public static final String IS_ERROR = "isError";

    public static final String ORGANIZATION_ICON = "organizationIcon";
    public static final String CUSTOMER_ICON = "customerIcon";
    public static final String KLI_HEADER_TEXT = "kliHeaderText";
    public static final String INFO_PAGE_LINK = "infoPageLink";

    public static final String OPENING_HOURS = "openingHours";
    public static final String PHONE_NUMBERS = "phoneNumbers";
    public static final String ADDRESSES = "addresses";

    public static final String DEEP_LINKS = "deepLinks";
    public static final String KLI_ENTRIES = "kliEntries";
    public static final String PARTNERS = "partners";
    public static final String LOCATIONS =  "locations";
    public static final String ZOMATO_RATING =  "zomatoRating";
    public static final String MOBILE_SLIDESHOW_IMAGES = "mobileSlideshowImages";

    public static final String PDF = "pdf";


    /**
     * Kept as a plain field with no Realm annotation in this class, so nothing shown here makes it
     * a key or forces it to be unique.
     */
    private String selvimexId;

    private String name;

    private String companyText;

    private String cvrpNumber;

    /**
     * The boolean flags default to false on a new instance, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean hasInfopage;

    private boolean hasListing;

    private boolean hasCatalogEntry;

    private boolean ratingsVisible;

    /**
     * numberOfRatings and averageRating default to 0 and 0.0f and are stored as given. Neither
     * setter checks ranges, and averageRating is not derived from the count.
     */
    private int numberOfRatings;

    private float averageRating;

    /**
     * Stored as a raw int, and an unset value reads as 0. Its constant is SELVIMEX_CUSTOMER_TYPE
     * even though the field is named customerType.
     */
    private int customerType;

    private String email;

    private String homepageUrl;

    private String homepageLabel;

    private String facebookUrl;

    private String twitterUrl;

    private String companyDescriptionText;

    private String mobileLogoUrl;

    private String mobileVideoUrl;

    private String mobileVideoThumbnailUrl;

    /**
     * organizationIcon and customerIcon are single links to ProductAttributeFileRealm objects and
     * are null until set.
     */
    private ProductAttributeFileRealm organizationIcon;

    private ProductAttributeFileRealm customerIcon;

    private String infoPageLink;

    /**
     * A single LabeledLinkRealm link. The same type also serves as the element of
     * mobileSlideshowImages and deepLinks.
     */
    private LabeledLinkRealm pdf;

    /**
     * A single link to a PartnerRatingRealm, the only model type here imported from the
     * search-response package.
     */
    private PartnerRatingRealm zomatoRating;

    /**
     * The field keeps the "is" prefix, so its Realm name, and the IS_ERROR constant, is "isError".
     * Its accessors are isError() and setIsError().
     */
    private boolean isError;

    /*
    -----------Collections-----------------
     */

    private RealmList<OpeningHoursPersistedRealm> openingHours;

    /**
     * Like every RealmList field here, this stays null on an object built with new until its
     * setter runs, so callers must null-check the list or set it before adding to it.
     */
    private RealmList<PhoneNumberRealm> phoneNumbers;

    private RealmList<AddressRealm> addresses;


    /**
     * mobileSlideshowImages and deepLinks share the LabeledLinkRealm element type and differ only
     * in their field name.
     */
    private RealmList<LabeledLinkRealm> mobileSlideshowImages;

    private RealmList<LabeledLinkRealm> deepLinks;

    /**
     * kliEntries holds KliEntryRealm children, and kliHeaderText is a separate plain string
     * declared among the collections.
     */
    private RealmList<KliEntryRealm> kliEntries;

    private String kliHeaderText;

    /**
     * partners and locations are independent lists. The LocationRealm elements are what Location's
     * static helpers take.
     */
    private RealmList<PartnerRealm> partners;

    private RealmList<LocationRealm> locations;

    public String getSelvimexId() {
        return selvimexId;
    }

    /**
     * On an object managed by Realm, this setter and every other setter here must run inside a
     * write transaction, while on an unmanaged instance they are plain field writes.
     */
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyText() {
        return companyText;
    }

    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }

    public String getCvrpNumber() {
        return cvrpNumber;
    }

    public void setCvrpNumber(String cvrpNumber) {
        this.cvrpNumber = cvrpNumber;
    }

    public boolean isHasInfopage() {
        return hasInfopage;
    }

    public void setHasInfopage(boolean hasInfopage) {
        this.hasInfopage = hasInfopage;
    }

    public boolean isHasListing() {
        return hasListing;
    }

    public void setHasListing(boolean hasListing) {
        this.hasListing = hasListing;
    }

    public boolean isHasCatalogEntry() {
        return hasCatalogEntry;
    }

    public void setHasCatalogEntry(boolean hasCatalogEntry) {
        this.hasCatalogEntry = hasCatalogEntry;
    }

    public boolean isRatingsVisible() {
        return ratingsVisible;
    }

    public void setRatingsVisible(boolean ratingsVisible) {
        this.ratingsVisible = ratingsVisible;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public String getHomepageLabel() {
        return homepageLabel;
    }

    public void setHomepageLabel(String homepageLabel) {
        this.homepageLabel = homepageLabel;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }


    public String getCompanyDescriptionText() {
        return companyDescriptionText;
    }

    public void setCompanyDescriptionText(String companyDescriptionText) {
        this.companyDescriptionText = companyDescriptionText;
    }

    public String getMobileLogoUrl() {
        return mobileLogoUrl;
    }

    public void setMobileLogoUrl(String mobileLogoUrl) {
        this.mobileLogoUrl = mobileLogoUrl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's list and does not need
     * a set call.
     */
    public RealmList<LabeledLinkRealm> getDeepLinks() {
        return deepLinks;
    }

    public void setDeepLinks(RealmList<LabeledLinkRealm> deepLinks) {
        this.deepLinks = deepLinks;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public void setMobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }


    public String getMobileVideoThumbnailUrl() {
        return mobileVideoThumbnailUrl;
    }

    public void setMobileVideoThumbnailUrl(String mobileVideoThumbnailUrl) {
        this.mobileVideoThumbnailUrl = mobileVideoThumbnailUrl;
    }

    public RealmList<LabeledLinkRealm> getMobileSlideshowImages() {
        return mobileSlideshowImages;
    }

    public void setMobileSlideshowImages(RealmList<LabeledLinkRealm> mobileSlideshowImages) {
        this.mobileSlideshowImages = mobileSlideshowImages;
    }

    /**
     * Holds OpeningHoursPersistedRealm children, whose day spans are filled by
     * DaySpanPersistedRealm.initOpeningHoursDaySpansFromDay.
     */
    public RealmList<OpeningHoursPersistedRealm> getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(RealmList<OpeningHoursPersistedRealm> openingHours) {
        this.openingHours = openingHours;
    }

    public PartnerRatingRealm getZomatoRating() {
        return zomatoRating;
    }

    public void setZomatoRating(PartnerRatingRealm zomatoRating) {
        this.zomatoRating = zomatoRating;
    }

    public RealmList<KliEntryRealm> getKliEntries() {
        return kliEntries;
    }

    public void setKliEntries(RealmList<KliEntryRealm> kliEntries) {
        this.kliEntries = kliEntries;
    }

    public String getKliHeaderText() {
        return kliHeaderText;
    }

    public void setKliHeaderText(String kliHeaderText) {
        this.kliHeaderText = kliHeaderText;
    }

    public RealmList<PartnerRealm> getPartners() {
        return partners;
    }

    public void setPartners(RealmList<PartnerRealm> partners) {
        this.partners = partners;
    }


    public String getInfoPageLink() {
        return infoPageLink;
    }

    public void setInfoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
    }

    public RealmList<AddressRealm> getAddresses() {
        return addresses;
    }

    public void setAddresses(RealmList<AddressRealm> addresses) {
        this.addresses = addresses;
    }


    public RealmList<PhoneNumberRealm> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(RealmList<PhoneNumberRealm> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public RealmList<LocationRealm> getLocations() {
        return locations;
    }

    public void setLocations(RealmList<LocationRealm> locations) {
        this.locations = locations;
    }

    public ProductAttributeFileRealm getOrganizationIcon() {
        return organizationIcon;
    }

    public void setOrganizationIcon(ProductAttributeFileRealm organizationIcon) {
        this.organizationIcon = organizationIcon;
    }

    public ProductAttributeFileRealm getCustomerIcon() {
        return customerIcon;
    }

    public void setCustomerIcon(ProductAttributeFileRealm customerIcon) {
        this.customerIcon = customerIcon;
    }

    public LabeledLinkRealm getPdf() {
        return pdf;
    }

    public void setPdf(LabeledLinkRealm pdf) {
        this.pdf = pdf;
    }



    /**
     * Reads the field directly. The getter is named isError(), not isIsError(), to match the
     * setter setIsError.
     */
    public boolean isError() {
        return this.isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }
}
