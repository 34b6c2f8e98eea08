/*
 * Turns a product ad from a search response into an ORMLite row that can be shown through
 * EbusinessAd. wrap builds the object from the response: it rejects ads without a name or url,
 * copies the description and stock flag, spreads typed prices over three string columns and picks
 * one image. The company and search result are set separately through their setters. Both foreign
 * columns are declared non-null, so both must be set before the row is saved.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad.Price;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Image;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "product_ad")
public class ProductAd implements EbusinessAd {

    final private static String TAG = "CORE_PRODUCT_AD";
    /**
     * Only an image whose key matches this value, compared ignoring case, can become the ad's
     * image.
     */
    private static final String PROD_AD_IMAGE_KEY = "small";

    public static final String ID_FIELD_NAME = "product_ad_id";
    public static final String COMPANY_ID = "company_id";
    public static final String SEARCH_RESULT_ID = "core_search_result_id";

    /**
     * Assigned by the database on insert, so it stays 0 on objects built by wrap until they are
     * saved.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false)
    private String name;

    @DatabaseField(canBeNull = false)
    private String url;

    @DatabaseField
    private String description;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private boolean inStock;

    @DatabaseField
    private String ordinaryPrice;

    @DatabaseField
    private String discountedPrice;

    @DatabaseField
    private String withShippingPrice;

    /**
     * Excluded from JSON and stored as the company's id in the company_id column, as ORMLite does
     * for foreign fields.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, columnName = COMPANY_ID, canBeNull = false)
    private Company company;

    @JsonIgnore
    @DatabaseField(foreign = true, columnName = SEARCH_RESULT_ID, canBeNull = false)
    private CoreSearchResult searchResult;

    /**
     * Builds an unsaved ProductAd and leaves company and search result unset. A blank name or url
     * throws MissingAPIPropertyException, so a caller can skip that single ad and keep the rest.
     */
    public static ProductAd wrap(ProdAd prodAd) throws MissingAPIPropertyException {

        ProductAd productAd = new ProductAd();

        String name = prodAd.getName();
        if (StringHelper.isBlank(name)) {
            throw new MissingAPIPropertyException("no name in product ad. Will ignore ad.");
        } else {
            productAd.setName(name);
        }

        String url = prodAd.getUrl();
        if (StringHelper.isBlank(url)) {
            throw new MissingAPIPropertyException("no url in product ad. Will ignore ad");
        } else {
            productAd.setUrl(url);
        }

        productAd.setDescription(prodAd.getDescription());
        productAd.setInStock(prodAd.isProdAdReady());


        // Each known price type fills its own column with the unit count as text, so a discounted
        // price of 149 units sets discountedPrice to "149". Unknown types are ignored, and when a
        // type appears twice the later entry overwrites the earlier one.
        List<Price> prices = prodAd.getPrices();
        if(prices != null){
            for(Price price : prices){
                String priceType = price.getType();
                long units = price.getUnits();
                if(StringHelper.equalsIgnoreCase("ordinary", priceType)){
                    productAd.setOrdinaryPrice(String.valueOf(units));
                }else if(StringHelper.equalsIgnoreCase("discounted", priceType)){
                    productAd.setDiscountedPrice(String.valueOf(units));
                }else if(StringHelper.equalsIgnoreCase("with_shipping", priceType)){
                    productAd.setWithShippingPrice(String.valueOf(units));
                }
            }
        }

        List<Image> images = prodAd.getImages();
        if(images != null){
            // Stops at the first image that has the small key and a non-blank source. A small
            // image with a blank source is passed over without a log line. Every image with
            // another key logs once, so one ad can log several times even when a later image
            // matches.
            for(Image image : images){
                String imageKey = image.getKey();
                if(StringHelper.equalsIgnoreCase(PROD_AD_IMAGE_KEY, imageKey)) {
                    String imageSrc = image.getImage();
                    if(StringUtils.isNotBlank(imageSrc)) {
                        productAd.setImageUrl(imageSrc);
                        break;
                    }
                } else {
                    SelvimexLog.info(TAG, "Prod Ad has no image with key: %s", PROD_AD_IMAGE_KEY);
                }
            }
        }

        return productAd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public String getOrdinaryPrice() {
        return ordinaryPrice;
    }

    public void setOrdinaryPrice(String ordinaryPrice) {
        this.ordinaryPrice = ordinaryPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getWithShippingPrice() {
        return withShippingPrice;
    }

    public void setWithShippingPrice(String withShippingPrice) {
        this.withShippingPrice = withShippingPrice;
    }

    public long getId() {
        return id;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * getTitle and getImageFullUrl return name and imageUrl under the EbusinessAd names. imageUrl
     * stays null when wrap found no usable small image.
     */
    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getImageFullUrl() {
        return imageUrl;
    }
}
