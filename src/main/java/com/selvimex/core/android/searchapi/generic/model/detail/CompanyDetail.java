/*
 * Stores a company's detail page with ORMLite: scalar fields map to columns, and slideshow images,
 * deep links, opening hours, kliEntries and partners are foreign collections whose rows live in
 * their own tables. Getters and setters pass values through unchanged. The List helpers copy a
 * collection into a new ArrayList, which gives the caller an indexable snapshot. infoPageLink has
 * no DatabaseField, so it exists only in memory.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ImageLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Company detail row whose primary key is the selvimex id. Saving another detail with the same id
 * addresses the same row instead of adding one.
 */
@DatabaseTable(tableName = "ip_company")
public class CompanyDetail {

    /**
     * Column names, public so that queries elsewhere can refer to the same strings.
     */
    public static final String EMAIL = "email";
    public static final String SELVIMEX_ID = "selvimex_id";
    public static final String COMPANY_NAME = "name";
    public static final String SELVIMEX_CUSTOMER_TYPE = "customer_type";
    public static final String CVRP_NUMBER = "cvrp_no";
    public static final String NUMBER_OF_RATINGS = "ratings_count";
    public static final String AVERAGE_RATINGS = "ratings_average";
    public static final String HOMEPAGE_LABEL = "homepage_label";
    public static final String HOMEPAGE_URL = "homepage_url";
    public static final String FACEBOOK_URL = "facebook_url";
    public static final String TWITTER_URL = "twitter_url";
    public static final String COMPANY_DESCRIPTION_TEXT = "company_description_text";
    public static final String COMPANY_TEXT = "company_text";
    public static final String HAS_INFOPAGE = "has_infopage";
    public static final String HAS_LISTING = "has_listing";
    public static final String HAS_CATALOG_ENTRY = "has_catalog_entry";
    public static final String RATINGS_VISIBLE = "ratings_visible";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_THUMBNAIL_URL = "video_thumbnail_url";
    public static final String MOBILE_SLIDESHOW_IMAGES = "mobile_slideshow_images";
    public static final String LOGO_URL = "logo_url";
    public static final String DEEP_LINKS = "deep_links";
    public static final String OPENING_HOURS = "opening_hours";
    public static final String KLI_HEADER_TEXT = "kli_header_text";
    public static final String KLI_ENTRIES = "kli_entries";
    public static final String PARTNERS = "partners";
    public static final String INFO_PAGE_LINK = "info_page_link";

    /**
     * Primary key supplied by the caller rather than generated, so it has to be set before the row
     * is created.
     */
    @DatabaseField(columnName = SELVIMEX_ID, id = true)
    private String selvimexID;

    @DatabaseField(columnName = COMPANY_NAME)
    private String name;

    @DatabaseField(columnName = CVRP_NUMBER)
    private String cvrpNumber;

    /**
     * Count and average are stored as separate columns, and this class never derives one from the
     * other.
     */
    @DatabaseField(columnName = NUMBER_OF_RATINGS)
    private int numberOfRatings;

    @DatabaseField(columnName = AVERAGE_RATINGS)
    private float averageRating;

    @DatabaseField(columnName = HOMEPAGE_LABEL)
    private String homepageLabel;

    @DatabaseField(columnName = HOMEPAGE_URL)
    private String homepageUrl;

    @DatabaseField(columnName = FACEBOOK_URL)
    private String facebookUrl;

    @DatabaseField(columnName = TWITTER_URL)
    private String twitterUrl;

    @DatabaseField(columnName = COMPANY_DESCRIPTION_TEXT)
    private String companyDescriptionText;

    @DatabaseField(columnName = COMPANY_TEXT)
    private String companyText;

    @DatabaseField(columnName = HAS_INFOPAGE)
    private boolean infopage;

    @DatabaseField(columnName = HAS_LISTING)
    private boolean listing;

    @DatabaseField(columnName = HAS_CATALOG_ENTRY)
    private boolean catalogEntry;

    @DatabaseField(columnName = SELVIMEX_CUSTOMER_TYPE)
    private int customerType;

    @DatabaseField(columnName = RATINGS_VISIBLE)
    private boolean ratingsVisible;

    @DatabaseField(columnName = VIDEO_URL)
    private String mobileVideoUrl;

    @DatabaseField(columnName = VIDEO_THUMBNAIL_URL)
    private String mobileVideoThumbnailUrl;

    @DatabaseField(columnName = LOGO_URL)
    private String mobileLogoUrl;

    @DatabaseField(columnName = EMAIL)
    private String email;

    @DatabaseField(columnName = KLI_HEADER_TEXT)
    private String kliHeaderText;

    /**
     * ORMLite fills foreign collections when the row is loaded. On an object built in code and
     * never loaded, they stay null unless a setter is called.
     */
    @ForeignCollectionField(columnName = MOBILE_SLIDESHOW_IMAGES)
    private ForeignCollection<ImageLink> mobileSlideshowImages;

    @ForeignCollectionField(columnName = DEEP_LINKS)
    private ForeignCollection<LabeledLink> deepLinks;

    /**
     * Declared as a plain Collection, yet still mapped as an ORMLite foreign collection like the
     * two fields above.
     */
    @ForeignCollectionField(columnName = OPENING_HOURS)
    private Collection<OpeningHoursPersisted> openingHours;

    @ForeignCollectionField(columnName = KLI_ENTRIES)
    private Collection<KliEntry> kliEntries;

    @ForeignCollectionField(columnName = PARTNERS)
    private Collection<Partner> partners;

    /**
     * Has no DatabaseField, so this value is never stored and reads back as null from a loaded
     * row.
     */
    private String infoPageLink;

    public String getSelvimexId() {
        return selvimexID;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexID = selvimexId;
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

    /**
     * hasInfopage, hasListing and hasCatalogEntry read flags that are false until they are set or
     * loaded.
     */
    public boolean hasInfopage() {
        return infopage;
    }

    public void setInfopage(boolean infopage) {
        this.infopage = infopage;
    }

    public boolean hasListing() {
        return listing;
    }

    public void setListing(boolean listing) {
        this.listing = listing;
    }

    public boolean hasCatalogEntry() {
        return catalogEntry;
    }

    public void setCatalogEntry(boolean catalogEntry) {
        this.catalogEntry = catalogEntry;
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

    public String getInfoPageLink() {
        return infoPageLink;
    }

    public void setInfoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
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
     * Returns the collection held in the field, not a copy, unlike getDeepLinkList.
     */
    public ForeignCollection<LabeledLink> getDeepLinks() {
        return deepLinks;
    }

    public void setDeepLinks(ForeignCollection<LabeledLink> deepLinks) {
        this.deepLinks = deepLinks;
    }

    /**
     * deepLinks must be non-null, because the ArrayList constructor rejects null. Copying iterates
     * the collection, which for a lazy ORMLite collection reads the child rows at this point.
     */
    public List<LabeledLink> getDeepLinkList() {
        List<LabeledLink> links = new ArrayList<LabeledLink>(deepLinks);
        return links;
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

    public ForeignCollection<ImageLink> getMobileSlideshowImages() {
        return mobileSlideshowImages;
    }

    public void setMobileSlideshowImages(ForeignCollection<ImageLink> mobileSlideshowImages) {
        this.mobileSlideshowImages = mobileSlideshowImages;
    }

    /**
     * Returns null rather than an empty list when there are no images, so callers must check for
     * null. Otherwise the hrefs keep the collection's iteration order, so two images give a
     * two-element list.
     */
    public List<String> getMobileSlideshowImageUrls() {
        if(mobileSlideshowImages == null || mobileSlideshowImages.isEmpty())
            return null;
        // maps each slideshow image to its href and collects them into a list
        return Stream.of(mobileSlideshowImages).map(ImageLink::getHref).collect(Collectors.toList());
    }

    public Collection<OpeningHoursPersisted> getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(Collection<OpeningHoursPersisted> openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * Same copy as getDeepLinkList, with the same rule that the collection is non-null.
     */
    public List<OpeningHoursPersisted> getOpeningHoursList() {
        List<OpeningHoursPersisted> openingHoursList = new ArrayList<OpeningHoursPersisted>(openingHours);
        return openingHoursList;
    }

    public Collection<KliEntry> getKliEntries() {
        return kliEntries;
    }

    public void setKliEntries(Collection<KliEntry> kliEntries) {
        this.kliEntries = kliEntries;
    }

    /**
     * Same copy as getDeepLinkList, and kliEntries must be non-null.
     */
    public List<KliEntry> getKliEntryList() {
        List<KliEntry> kliEntryList = new ArrayList<KliEntry>(kliEntries);
        return kliEntryList;
    }

    public String getKliHeaderText() {
        return kliHeaderText;
    }

    public void setKliHeaderText(String kliHeaderText) {
        this.kliHeaderText = kliHeaderText;
    }

    public Collection<Partner> getPartners() {
        return partners;
    }

    public void setPartners(Collection<Partner> partners) {
        this.partners = partners;
    }

    /**
     * Same copy as getDeepLinkList, and partners must be non-null.
     */
    public List<Partner> getPartnerList() {
        List<Partner> partnerList = new ArrayList<Partner>(partners);
        return partnerList;
    }
}
