package com.selvimex.core.android.review.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;

import com.app.resources.IdResources;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.review.model.Review;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.review.util.ReviewUtils;
import com.selvimex.core.android.widget.CharLeftView;

import io.realm.Realm;

import org.apache.commons.lang3.StringUtils;

/**
 * The write-review form: review text with its characters-left counter, the rating bar, and the
 * back and Next buttons. Next hands on a review only when the text is long enough and a rating is
 * set; otherwise it blinks what is missing. The text and rating are kept as a draft for the company
 * (a ReviewEntity whose syncedMillis is Long.MIN_VALUE) when the form stops without posting, and
 * filled in again when it opens. A posted review is stored as pending until EXPIRY_MILLIS have
 * passed (ExpiredReviewsOnSubscribe then drops it).
 */
public class ReviewFormController extends BaseController implements NextButtonListener {

    static final long EXPIRY_MILLIS = DateUtils.DAY_IN_MILLIS;

    private final String companyId;
    private final EditText input;
    private final CharLeftView charLeftView;
    private final CharLeftController charLeftController;
    private final RatingController ratingController;
    private final NextButtonController nextButtonController;
    private ReviewCallback callback;

    /** True while the transaction stores the posted review rather than the draft. */
    private boolean posting;
    private boolean posted;
    private int reviewId;

    public ReviewFormController(Context context, View container, String companyId) {
        super(context);
        this.companyId = companyId;
        input = (EditText) container.findViewById(IdResources.write_review_input);
        charLeftView = (CharLeftView) container.findViewById(IdResources.write_review_char_left);
        charLeftController = new CharLeftController(context, null, charLeftView,
                container.findViewById(IdResources.write_review_bottom_divider));
        ratingController = new RatingController(container);
        nextButtonController = new NextButtonController(container, this);

        charLeftController.setListener(ReviewToggleBridge.create(this));
        ratingController.setListener(RatingListenerBridge.create(this));
        container.findViewById(IdResources.write_review_back_btn).setOnClickListener(FormClickListener.create(this));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                charLeftView.setCharacterLeft(s.length());
            }
        });
        charLeftView.setCharacterLeft(0);
        restoreDraft();
    }

    public void setCallback(ReviewCallback callback) {
        this.callback = callback;
    }

    public String getText() {
        return input.getText().toString();
    }

    void onFormClicked(View view) {
        if (view.getId() == IdResources.write_review_back_btn && callback != null) {
            callback.onCancel();
        }
    }

    void onRatingSelected() {
        ratingController.stopBlink();
        nextButtonController.setHasRating(true);
    }

    void onCharLeftToggled(boolean visible) {
        // The counter shows while the text is still too short.
        nextButtonController.setHasText(!visible);
    }

    @Override
    public void onStateChanged(boolean hasText, boolean hasRating) {
        if (hasText && hasRating) {
            post();
            return;
        }
        if (!hasText) {
            charLeftController.startBlink();
        }
        if (!hasRating) {
            ratingController.startBlink();
        }
    }

    private void post() {
        posting = true;
        save(true);
        posting = false;
        posted = true;
        if (callback != null) {
            callback.onReviewReady(new Review(reviewId, companyId, ratingController.getRating(), getText()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!posted && StringUtils.isNotBlank(getText())) {
            save(false);
        }
    }

    private void save(boolean notifyOnSuccess) {
        Realm realm = RealmProvider.selvimexRealm();
        realm.executeTransaction(ReviewTransactionBridge.create(this), new SaveReviewCallback(realm, notifyOnSuccess, companyId));
    }

    /**
     * Writes the form into the company's draft entity (a new one when there is none): as the
     * pending review when posting, else as the draft.
     */
    void runReviewTransaction(Realm realm) {
        ReviewEntity entity = findDraft(realm);
        if (entity == null) {
            int id = ReviewUtils.nextId(realm);
            entity = realm.createObject(ReviewEntity.class);
            entity.setId(id);
            entity.setSelvimexId(companyId);
        }
        long now = System.currentTimeMillis();
        entity.setReview(getText());
        entity.setRating(ratingController.getRating());
        entity.setCreatedMillis(now);
        if (posting || posted) {
            entity.setTime(ReviewUtils.getPendingText());
            entity.setSyncedMillis(now + EXPIRY_MILLIS);
        } else {
            entity.setSyncedMillis(Long.MIN_VALUE);
        }
        reviewId = entity.getId();
    }

    private void restoreDraft() {
        Realm realm = RealmProvider.selvimexRealm();
        ReviewEntity draft = findDraft(realm);
        if (draft != null) {
            input.setText(draft.getReview());
            ratingController.setRating(draft.getRating());
        }
        realm.close();
    }

    private ReviewEntity findDraft(Realm realm) {
        return realm.where(ReviewEntity.class).equalTo("selvimexId", companyId)
                .equalTo("syncedMillis", Long.MIN_VALUE).findFirst();
    }
}
