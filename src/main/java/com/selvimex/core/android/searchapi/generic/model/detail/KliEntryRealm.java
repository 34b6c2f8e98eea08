/*
 * Realm form of an entry holding a heading id and text, built from a Ref. Unlike KliEntry, it
 * holds no link back to a company.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;

import io.realm.Realm;
import io.realm.RealmObject;

public class KliEntryRealm extends RealmObject {

    public static final String HEADING_ID = "headingID";
    public static final String ENTRY_LABEL = "text";

    private int headingID;

    private String text;

    public int getHeadingID() {
        return headingID;
    }

    public void setHeadingID(int headingID) {
        this.headingID = headingID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static KliEntryRealm fromRef(Realm realm, Ref ref) {
        // createObject makes a managed object at once, so this must run inside a write
        // transaction. If parseInt throws, the object already created stays in the transaction
        // unless it is cancelled.
        KliEntryRealm kli = realm.createObject(KliEntryRealm.class);
        kli.setHeadingID(Integer.parseInt(ref.getHeadingId()));
        kli.setText(ref.getText());
        return kli;
    }
}
