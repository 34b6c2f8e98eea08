/*
 * Adapts ExpiredReviewsOnSubscribe.loadReviews to Realm.Transaction. It captures the selvimexId
 * and subscriber so executeTransaction can run the delete-and-read step on the realm it supplies.
 * The constructor is private, so instances come only from create.
 */
package com.selvimex.core.android.block.caller;

import com.selvimex.core.android.review.model.ReviewEntity;

import io.realm.Realm;

import java.util.List;

import rx.Subscriber;

final class RealmTransaction implements Realm.Transaction {

	private final String selvimexId;
	private final Subscriber<? super List<ReviewEntity>> subscriber;

	private RealmTransaction(String selvimexId,
			Subscriber<? super List<ReviewEntity>> subscriber) {
		this.selvimexId = selvimexId;
		this.subscriber = subscriber;
	}

	public static Realm.Transaction create(String selvimexId,
			Subscriber<? super List<ReviewEntity>> subscriber) {
		return new RealmTransaction(selvimexId, subscriber);
	}

	@Override
	public void execute(Realm realm) {
		ExpiredReviewsOnSubscribe.loadReviews(selvimexId, subscriber, realm);
	}
}
