/*
 * Checks that OfferAdAPIParser and OfferAdWrapper turn a JSON reply body into offer ads: each test
 * encodes a body as UTF-8 bytes, parses it and unwraps the result into a list. A product with all
 * its fields becomes a filled ad, and a product with only an otfId becomes an ad whose other
 * fields stay empty. A price written with a comma zeroes only that price. A non-JSON body or an
 * empty products array raises APINoHitsException, and a reply without selvimexId raises
 * XIInvalidSearchResultException.
 */
package com.selvimex.core.android.searchapi.xi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdWrapper;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The offer ads of a search result, from the reply body to the ads shown (J14), through the parser
 * base and the no-hits and missing-property exceptions.
 */
public class OfferAdParsingTest {

    /**
     * Copies the unwrapped collection into an ArrayList, so tests can reach each ad by index in
     * the order the collection iterates.
     */
    private static List<OfferAd> offerAds(String body) throws Exception {
        return new ArrayList<>(OfferAdWrapper.getOfferAdsFromOfferAdResult(
                new OfferAdAPIParser().parse(body.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void eachProductBecomesAnAdAndAMissingPropertyOnlyLeavesItsFieldEmpty() throws Exception {
        // The second product has only an otfId and empty price and image lists, so it tests an ad
        // built from almost nothing.
        List<OfferAd> ads = offerAds("{\"selvimexId\":\"C1\",\"products\":["
                + "{\"otfId\":\"7\",\"name\":\"Roses\",\"url\":\"http://127.0.0.1:8765/shop/7\","
                + "\"prices\":[{\"type\":\"ordinary\",\"units\":\"99.5\"},{\"type\":\"discounted\",\"units\":\"79\"}],"
                + "\"images\":[{\"key\":\"Small\",\"url\":\"http://127.0.0.1:8765/img/7.png\"}]},"
                + "{\"otfId\":\"8\",\"prices\":[],\"images\":[]}]}");

        assertEquals(2, ads.size());
        OfferAd roses = ads.get(0);
        assertEquals("C1", roses.getSelvimexId());
        assertEquals("Roses", roses.getName());
        assertEquals("http://127.0.0.1:8765/shop/7", roses.getLinkUrl());
        assertEquals("http://127.0.0.1:8765/img/7.png", roses.getImageUrl());
        // A delta of 0 works because 99.5 and 79 are exact in float.
        assertEquals(99.5f, roses.getOrdinaryPrice(), 0f);
        assertEquals(79f, roses.getDiscountPrice(), 0f);

        OfferAd bare = ads.get(1);
        assertEquals("8", bare.getOtfID());
        assertNull(bare.getName());
        assertNull(bare.getLinkUrl());
        // A product without prices reads as 0f, not null, because the getter returns a primitive
        // float.
        assertEquals(0f, bare.getOrdinaryPrice(), 0f);
    }

    @Test
    public void aPriceWrittenWithACommaOnlyLeavesThatPriceEmpty() throws Exception {
        List<OfferAd> ads = offerAds("{\"selvimexId\":\"C1\",\"products\":["
                + "{\"otfId\":\"7\",\"name\":\"Roses\",\"prices\":[{\"type\":\"ordinary\",\"units\":\"99,50\"},"
                + "{\"type\":\"discounted\",\"units\":\"79\"}],\"images\":[]},{\"otfId\":\"8\",\"prices\":[],\"images\":[]}]}");

        assertEquals(2, ads.size());
        assertEquals("Roses", ads.get(0).getName());
        // "99,50" gives 0 while "79" still parses, so the failure stays with that one price and
        // both ads are kept.
        assertEquals(0f, ads.get(0).getOrdinaryPrice(), 0f);
        assertEquals(79f, ads.get(0).getDiscountPrice(), 0f);
    }

    @Test
    public void anUnreadableBodyAndAReplyWithoutProductsAreNoHits() throws Exception {
        // An HTML body and a JSON body with no products must both end as no hits, not as a parse
        // error.
        for (String body : new String[] {"<html>busy</html>", "{\"selvimexId\":\"C1\",\"products\":[]}"}) {
            try {
                offerAds(body);
                // The AssertionError from fail is not an APINoHitsException, so the catch below
                // lets it through and the test fails.
                fail("no hits expected for " + body);
            } catch (APINoHitsException expected) {
            }
        }
    }

    /**
     * The body lacks selvimexId while its product is present, so the test tells this case apart
     * from no hits.
     */
    @Test(expected = XIInvalidSearchResultException.class)
    public void aReplyWithoutItsCompanyIsInvalid() throws Exception {
        offerAds("{\"products\":[{\"otfId\":\"7\"}]}");
    }
}
