/*
 * Realm model with four string columns, each set on its own and null until set. partnerId has a
 * setter but no getter, so other code can store the id but cannot read it back through this class.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

/**
 * Realm-persisted partner link of a company.
 */
public class PartnerRealm extends RealmObject {

    private String partnerId;
    private String type;
    private String source;
    private String link;

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
