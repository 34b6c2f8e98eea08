/*
 * Empty type declared as the reply of ReviewApi.postReview; it has no fields, so nothing from the
 * reply is kept.
 */
package com.selvimex.core.android.review.model;

public class ReviewResponse {
}
