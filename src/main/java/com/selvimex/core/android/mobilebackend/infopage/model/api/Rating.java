/*
 * Jackson data holder for rating data: whether ratings are visible, the average rating and the
 * number of ratings. Declared keys are written in the order ratingVisible, averageRating,
 * numberOfRatings. Keys the class does not declare go into a side map through the any-setter and
 * are written back through the any-getter.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(Include.NON_NULL)
@JsonPropertyOrder({
    "ratingVisible",
    "averageRating",
    "numberOfRatings"
})
public class Rating {

    // Boxed, unlike the two numbers, so it stays null when the JSON lacks it and is then left out
    // of written JSON.
    @JsonProperty("ratingVisible")
    private Boolean ratingVisible;
    // Primitive, so it is 0 when the JSON lacks it, and the NON_NULL rule never drops it on
    // output; a missing average and a real 0 look the same.
    @JsonProperty("averageRating")
    private float averageRating;
    // Also primitive: absent input leaves 0, and the value is always written.
    @JsonProperty("numberOfRatings")
    private int numberOfRatings;
    // Receives every undeclared key; a duplicate key overwrites the earlier value.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The ratingVisible
     */
    @JsonProperty("ratingVisible")
    public Boolean getRatingVisible() {
        return ratingVisible;
    }

    /**
     * 
     * @param ratingVisible
     *     The ratingVisible
     */
    @JsonProperty("ratingVisible")
    public void setRatingVisible(Boolean ratingVisible) {
        this.ratingVisible = ratingVisible;
    }

    /**
     * 
     * @return
     *     The averageRating
     */
    @JsonProperty("averageRating")
    public float getAverageRating() {
        return averageRating;
    }

    /**
     * 
     * @param averageRating
     *     The averageRating
     */
    @JsonProperty("averageRating")
    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    /**
     * 
     * @return
     *     The numberOfRatings
     */
    @JsonProperty("numberOfRatings")
    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    /**
     * 
     * @param numberOfRatings
     *     The numberOfRatings
     */
    @JsonProperty("numberOfRatings")
    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
