/*
 * Plain holder for a heading id and text pair, the item taken from each local government info
 * entry.
 */
package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

public class Ref {
    private String headingId;
    private String text;

    public String getHeadingId() {
        return headingId;
    }

    public void setHeadingId(String headingId) {
        this.headingId = headingId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
