/*
 * Turns a deserialized OfferAdResult into OfferAd objects, one per product in list order, each
 * stamped with the result's selvimexId. Each field comes from a private static extractor that
 * either returns a usable value or throws MissingAPIPropertyException. The loop catches each such
 * exception separately, so a product lacking one field still yields an ad with its other fields
 * set. A null result, a null selvimexId or a null or empty product list stops the whole conversion
 * instead. The class holds no state beyond its three tag constants.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.util.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OfferAdWrapper {

    /**
     * Image key compared case-insensitively to pick the image url for an ad.
     */
    private static final String SMALL_IMAGE_TYPE_TAG = "small";

    /**
     * Tag passed to StringHelper.contains along with each price type to find the ordinary price.
     */
    private static final String ORDINARY_PRICE_TAG = "ordinary";

    private static final String DISCOUNT_PRICE_TAG = "discounted";

    /**
     * A null result or selvimexId makes the whole response invalid. A null or empty product list is
     * reported as no hits rather than as an error.
     */
    public static Collection<OfferAd> getOfferAdsFromOfferAdResult(OfferAdResult offerAdResult) throws APINoHitsException, XIInvalidSearchResultException {
        if (offerAdResult == null) {
            throw new XIInvalidSearchResultException("OfferAd result is NULL");
        }
        String selvimexId = offerAdResult.getSelvimexId();
        if (selvimexId == null) {
            throw new XIInvalidSearchResultException("SelvimexID result is NULL");
        }
        List<OfferAd> offerAdList = new ArrayList<OfferAd>();
        List<Product> productList = offerAdResult.getProducts();
        if (productList == null || productList.isEmpty()) {
            throw new APINoHitsException("API returned empty offerADs list");
        }
        OfferAd offerAd;
        // Each product adds one OfferAd, even when every extractor for it fails.
        for (Product product : productList) {
            // A fresh OfferAd per product; fields whose extractor throws are never set and keep
            // OfferAd's defaults.
            offerAd = new OfferAd();
            offerAd.setSelvimexId(selvimexId);
            try {
                offerAd.setName(getNameFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            try {
                offerAd.setOtfID(getOtfIdFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            try {
                offerAd.setLinkUrl(getLinkUrlFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            try {
                offerAd.setImageUrl(getImageUrlFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            // A price whose units cannot be parsed is reported as a MissingAPIPropertyException,
            // so that price keeps its default.
            try {
                offerAd.setOrdinaryPrice(getOrdinaryPriceFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            try {
                offerAd.setDiscountPrice(getDiscountPriceFromProduct(product));
            } catch (MissingAPIPropertyException exception) {
                // ignore
            }
            offerAdList.add(offerAd);
        }
        return offerAdList;
    }

    /**
     * Finds the first price whose type matches the ordinary tag through StringHelper.contains and
     * parses its units as a float. A null product, an empty price list, a blank value or
     * unparsable units each end in MissingAPIPropertyException.
     */
    private static float getOrdinaryPriceFromProduct(Product product) throws MissingAPIPropertyException {
        if (product == null || product.getPrices().isEmpty()) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        String ordinaryPrice = null;
        for (Price price : product.getPrices()) {
            if (StringHelper.contains(ORDINARY_PRICE_TAG, price.getType())) {
                ordinaryPrice = price.getUnits();
                // The break keeps the first matching price when several match.
                break;
            }
        }
        if (StringHelper.isBlank(ordinaryPrice)) {
            throw new MissingAPIPropertyException("OfferAd has no ordinary price");
        }
        try {
            // Example: units "12.50" give 12.5f, while "12,50" makes parseFloat throw
            // NumberFormatException, which is rethrown as a missing price.
            return Float.parseFloat(ordinaryPrice);
        } catch (NumberFormatException exception) {
            throw new MissingAPIPropertyException("OfferAd has no ordinary price");
        }
    }

    /**
     * Same lookup as getOrdinaryPriceFromProduct but with the discounted tag; the two prices are
     * looked up independently, so a product may yield either, both or neither.
     */
    private static float getDiscountPriceFromProduct(Product product) throws MissingAPIPropertyException {
        if (product == null || product.getPrices().isEmpty()) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        String discountPrice = null;
        for (Price price : product.getPrices()) {
            if (StringHelper.contains(DISCOUNT_PRICE_TAG, price.getType())) {
                discountPrice = price.getUnits();
                break;
            }
        }
        if (StringHelper.isBlank(discountPrice)) {
            throw new MissingAPIPropertyException("OfferAd has no discounted price");
        }
        try {
            return Float.parseFloat(discountPrice);
        } catch (NumberFormatException exception) {
            throw new MissingAPIPropertyException("OfferAd has no discounted price");
        }
    }

    /**
     * A blank otfId is treated like a null product, so the caller leaves the ad's OtfID unset.
     */
    private static String getOtfIdFromProduct(Product product) throws MissingAPIPropertyException {
        if (product == null || StringHelper.isBlank(product.getOtfId())) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        return product.getOtfId();
    }

    /**
     * Same rule as getOtfIdFromProduct, applied to the product name.
     */
    private static String getNameFromProduct(Product product) throws MissingAPIPropertyException {
        if (product == null || StringHelper.isBlank(product.getName())) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        return product.getName();
    }

    /**
     * Scans the product's images for the first whose key equals "small" ignoring case and returns
     * its url; if no image matches or the url is blank, it throws and the ad keeps no image url.
     */
    private static String getImageUrlFromProduct(Product product) throws MissingAPIPropertyException {
        String imageUrl = null;
        if (product == null) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        for (Image image : product.getImages()) {
            if (StringHelper.equalsIgnoreCase(SMALL_IMAGE_TYPE_TAG, image.getKey())) {
                imageUrl = image.getUrl();
                break;
            }
        }
        if (StringHelper.isBlank(imageUrl)) {
            throw new MissingAPIPropertyException("OfferAd has no link url");
        }

        return imageUrl;
    }

    /**
     * Uses the product's own url as the ad link; a null product or a blank url throws.
     */
    private static String getLinkUrlFromProduct(Product product) throws MissingAPIPropertyException {
        if (product == null) {
            throw new MissingAPIPropertyException("OfferAd product is NULL");
        }
        String linkUrl = product.getUrl();
        if (StringHelper.isBlank(linkUrl)) {
            throw new MissingAPIPropertyException("OfferAd has no link url");
        }
        return linkUrl;
    }

}
