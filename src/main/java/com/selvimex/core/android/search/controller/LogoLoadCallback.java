/*
 * A Picasso callback that makes the given view visible when the image loads, and sets it to GONE
 * when loading fails.
 */
package com.selvimex.core.android.search.controller;

import android.view.View;

import com.squareup.picasso.Callback;

class LogoLoadCallback implements Callback {
    private final View view;

    LogoLoadCallback(View companyPhoto) {
        this.view = companyPhoto;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        view.setVisibility(View.GONE);
    }
}
