/*
 * Adapts a Review for display. Most getters pass values through unchanged, while the review time
 * and the response date are parsed as year-month-day strings and rendered through DateUtils
 * relative to the current time.
 */
package com.selvimex.core.android.searchapi.review.wrapper;

import android.text.format.DateUtils;

import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.util.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReviewGUIWrapper {

	private Review mReview;
	
	/**
	 * SimpleDateFormat is not thread-safe, so each wrapper keeps its own instance.
	 */
	private SimpleDateFormat mDateFormat;
	
	public ReviewGUIWrapper(Review review) {
		this.mReview = review;
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	public String getReview() {
		return mReview.getReview();
	}

	public String getCompanyResponseText() {
		return mReview.getResponseText();
	}

	public String getCompanyResponseDate() {
		return getFormattedDate(mReview.getResponseDate());
	}

	public String getTime() {
		return getFormattedDate(mReview.getTime());
	}

	public int getRating() {
		return mReview.getRating();
	}

	public String getReviewSummary() {
		return mReview.getReviewSummary();
	}

	public String getAlias() {
		return mReview.getAlias();
	}

    /**
     * A null or blank date is returned as given, and so is text that does not match the pattern,
     * such as "yesterday".
     */
    private String getFormattedDate(String date) {
        String formattedDate = date;
        if (!StringHelper.isBlank(formattedDate)) {
            try {
                Date d = mDateFormat.parse(date);
                // The parsed value is midnight local time of that day; it is rendered with a
                // one-week minimum resolution and the numeric-date flag.
                formattedDate =DateUtils.getRelativeTimeSpanString(d.getTime(),System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS,DateUtils.FORMAT_NUMERIC_DATE).toString();
            } catch (ParseException ignore) {
                // unparsable dates are shown as received
            }
        }
        return formattedDate;
    }


    public String getFacebookId() {
        return mReview.getFacebookId();
    }

    public Review getReviewObject() {
        return mReview;
    }
}
