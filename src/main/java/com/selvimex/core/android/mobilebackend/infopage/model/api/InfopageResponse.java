/*
 * Jackson model holding an advert and a list of products, and also typed as SearchResultModel so
 * it can be passed wherever that interface is expected. NON_NULL omits a null advert when writing,
 * and unknown JSON properties are kept in additionalProperties.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "advert",
    "products"
})
public class InfopageResponse implements SearchResultModel {

    @JsonProperty("advert")
    private Advert advert;
    // Starts as an empty ArrayList, so without a "products" key getProducts returns an empty list,
    // which is written as []. An explicit "products": null goes through the setter and replaces it
    // with null.
    @JsonProperty("products")
    private List<Product> products = new ArrayList<Product>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("advert")
    public Advert getAdvert() {
        return advert;
    }

    @JsonProperty("advert")
    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    // Returns the map itself, so entries added later through it appear in the next serialised
    // output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public com.selvimex.core.android.searchapi.Listing getListing(int index) {
        return null;
    }

    @Override
    public int getTotalHits() {
        return 0;
    }

}
