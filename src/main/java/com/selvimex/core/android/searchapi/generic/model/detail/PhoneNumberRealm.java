/*
 * Realm model whose three string columns back the ContactDetail getters directly. Unlike the
 * ORMLite PhoneNumber, whose label is always null, this one returns whatever label was stored, or
 * null if none was set.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.detail.model.ContactDetail;

import io.realm.RealmObject;

/**
 * Realm-persisted phone number of a company; getNumber, getType and getLabel serve ContactDetail.
 */
public class PhoneNumberRealm extends RealmObject implements ContactDetail {

    private String number;
    private String type;
    private String label;

    @Override
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
