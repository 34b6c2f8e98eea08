package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

/**
 * One entry of the local government info product; its ref points at a sub-entry heading.
 */
public class Entry {

    private Ref ref;

    public Ref getRef() {
        return ref;
    }

    public void setRef(Ref ref) {
        this.ref = ref;
    }
}
