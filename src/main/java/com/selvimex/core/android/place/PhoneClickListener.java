/*
 * Call-button listener that keeps the POI and phone number from binding time and passes them to
 * PoiGroupItemBinder.callPhone on click, which reports the POI to the detail callback before
 * dialing.
 */
package com.selvimex.core.android.place;

import android.view.View;

import com.selvimex.core.android.nameaddress.PoiItem;

final class PhoneClickListener implements View.OnClickListener {

    private final PoiGroupItemBinder binder;
    private final PoiItem place;
    private final String phone;

    private PhoneClickListener(PoiGroupItemBinder binder, PoiItem place, String phone) {
        this.binder = binder;
        this.place = place;
        this.phone = phone;
    }

    public static View.OnClickListener create(PoiGroupItemBinder binder, PoiItem place, String phone) {
        return new PhoneClickListener(binder, place, phone);
    }

    @Override
    public void onClick(View v) {
        binder.callPhone(place, phone, v);
    }

}
