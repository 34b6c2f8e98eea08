/*
 * Wraps a KommunInformation product attribute and exposes two values derived from it: its label,
 * and the list of Ref objects taken from its entries. Both return null when the attribute is
 * absent, so callers must check for null.
 */
package com.selvimex.core.android.searchapi.infopage.products;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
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
     * Maps each entry to its ref, keeping array order. For example, three entries give a
     * three-element list. Returns null, not an empty list, when the attribute is missing or its
     * entries array is null or empty.
     */
    public List<Ref> getRefs() {
        KommunInformation commune = getProductAttribute();
        if (commune != null) {
            final Entry[] entries = commune.getEntries();
            if (ArrayUtils.isNotEmpty(entries)) {
                return Stream.of(entries)
                        .map((Entry entry) -> entry.getRef())
                        .collect(Collectors.toList());
            }
        }
        return null;
    }


    public String getLabel() {
        KommunInformation commune = getProductAttribute();
        return commune != null ? commune.getLabel() : null;
    }
}
