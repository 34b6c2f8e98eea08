package com.selvimex.core.android.review.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A review written in the app: handed to PostReviewService in its start intent and posted as the
 * JSON body of ReviewApi.postReview. id is the local ReviewEntity's id, selvimexId the company's.
 */
public class Review implements Parcelable {

    private final int id;
    private final String selvimexId;
    private final int rating;
    private final String review;

    public Review(int id, String selvimexId, int rating, String review) {
        this.id = id;
        this.selvimexId = selvimexId;
        this.rating = rating;
        this.review = review;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(selvimexId);
        dest.writeInt(rating);
        dest.writeString(review);
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source.readInt(), source.readString(), source.readInt(), source.readString());
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
