/*
 * Holds the reviews list that IReviewService.search emits; getReviews returns it unchanged, and it
 * stays null until set.
 */
package com.selvimex.core.android.searchapi.review.model;

import java.util.List;

public class ReviewsResponse {
	private List<ReviewRemote> reviews;
	
	public List<ReviewRemote> getReviews() {
		return reviews;
	}

	public void setReviews(List<ReviewRemote> reviews) {
		this.reviews = reviews;
	}
}
