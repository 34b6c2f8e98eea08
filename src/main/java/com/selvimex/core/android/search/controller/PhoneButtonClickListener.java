/*
 * Click listener that asks SearchErrorController to open the dialer for a phone number stored as a
 * string resource id, which is resolved only at click time.
 */
package com.selvimex.core.android.search.controller;

import android.view.View;

final class PhoneButtonClickListener implements View.OnClickListener {

    private final SearchErrorController controller;
    private final int phoneNumberResId;

    private PhoneButtonClickListener(SearchErrorController controller, int phoneNumberResId) {
        this.controller = controller;
        this.phoneNumberResId = phoneNumberResId;
    }

    /**
     * The private constructor makes this factory the only way to build one.
     */
    public static View.OnClickListener create(SearchErrorController controller, int phoneNumberResId) {
        return new PhoneButtonClickListener(controller, phoneNumberResId);
    }

    @Override
    public void onClick(View view) {
        controller.dialPhoneNumber(phoneNumberResId, view);
    }
}
