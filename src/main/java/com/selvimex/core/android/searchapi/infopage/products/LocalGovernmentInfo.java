package com.selvimex.core.android.searchapi.infopage.products;

import com.a.a.b_2;
import com.a.a.e_2;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Entry;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.KommunInformation;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class LocalGovernmentInfo {
    private KommunInformation productAttribute;

    public KommunInformation getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(KommunInformation productAttribute) {
        this.productAttribute = productAttribute;
    }

    /**
     * Returns null, not an empty list, when there is no product attribute;
     * setupLocalGovernmentInfo checks for null before iterating.
     */
    public List<Ref> getRefs() {
        KommunInformation commune = getProductAttribute();
        if (commune != null) {
            final Entry[] entries = commune.getEntries();
            if (ArrayUtils.isNotEmpty(entries)) {
                return e_2.a(entries)
                        .a((Entry entry) -> entry.getRef())
                        .a(b_2.a());
            }
        }
        return null;
    }


    /**
     * Null when there is no product attribute, and that null is stored as the KLI header text.
     */
    public String getLabel() {
        KommunInformation commune = getProductAttribute();
        return commune != null ? commune.getLabel() : null;
    }
}
