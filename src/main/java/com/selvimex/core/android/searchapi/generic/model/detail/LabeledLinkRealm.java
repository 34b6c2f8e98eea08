package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

/**
 * Realm-persisted link with its label: the pdf, deep links and slideshow images of a company.
 */
public class LabeledLinkRealm extends RealmObject {

    private String label;
    private String href;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
