/*
 * Produces the reviews still valid for one selvimexId when an Observable from
 * RealmProvider.getReviews is subscribed. Each subscription opens the selvimex realm and runs
 * loadReviews inside a transaction through RealmTransaction. The realm is closed in finally even
 * if the transaction throws, and the subscriber receives the list synchronously from within that
 * transaction.
 */
package com.selvimex.core.android.block.caller;

import com.selvimex.core.android.review.model.ReviewEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ExpiredReviewsOnSubscribe implements Observable.OnSubscribe<List<ReviewEntity>> {

    final String selvimexId;

    ExpiredReviewsOnSubscribe(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @Override
    public void call(Subscriber<? super List<ReviewEntity>> subscriber) {
        fetchReviews(subscriber);
    }

	public void fetchReviews(Subscriber<? super List<ReviewEntity>> subscriber) {
		Realm selvimexRealm = RealmProvider.selvimexRealm();
		try {
			selvimexRealm.executeTransaction(RealmTransaction.create(selvimexId, subscriber));
		} finally {
			selvimexRealm.close();
		}
	}

	static void loadReviews(String selvimexId,
			Subscriber subscriber, Realm realm) {
		// With now = 1000: syncedMillis 500 is deleted, 2000 is returned, exactly 1000 is neither,
		// and Long.MIN_VALUE is kept but not returned.
		long currentTime = System.currentTimeMillis();
		realm.where(ReviewEntity.class).equalTo("selvimexId", selvimexId).lessThan("syncedMillis", currentTime)
				.notEqualTo("syncedMillis", Long.valueOf(Long.MIN_VALUE)).findAll().clear();

		RealmResults<ReviewEntity> results = realm.where(ReviewEntity.class)
				.equalTo("selvimexId", selvimexId).greaterThan("syncedMillis", currentTime)
				.findAllSorted("createdMillis", false);

		List<ReviewEntity> reviewEntityList = new ArrayList<>();
		for (ReviewEntity fromRealm : results){
			reviewEntityList.add(ReviewEntity.copy(fromRealm));
		}

		subscriber.onNext(reviewEntityList);
		subscriber.onCompleted();
	}
}
