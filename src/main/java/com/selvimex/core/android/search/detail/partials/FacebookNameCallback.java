/*
 * Receives the response of an asynchronous Facebook Graph request. It hands that response, with
 * the name view captured at creation, to ReviewsController.onAuthorLoaded, which either fills in
 * the name or hides the view.
 */
package com.selvimex.core.android.search.detail.partials;

import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;

final class FacebookNameCallback implements Request.Callback {
    private final TextView nameView;

    private FacebookNameCallback(TextView nameView) {
        this.nameView = nameView;
    }

    public static Request.Callback create(TextView nameView) {
        return new FacebookNameCallback(nameView);
    }

    @Override
    public void onCompleted(Response response) {
        ReviewsController.onAuthorLoaded(nameView, response);
    }
}
