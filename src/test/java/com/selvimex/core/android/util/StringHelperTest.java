/*
 * Checks that normalizeForSearch lowercases, drops spaces and signs, strips accents, and writes Æ
 * as ae and ø as o.
 */
package com.selvimex.core.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringHelperTest {

    @Test
    public void searchTextIsLowercasedStrippedOfSignsAndAccentsWithDanishLettersSpelledOut() {
        assertEquals("sorenaerocafe12", StringHelper.normalizeForSearch("Søren Ærø-Café 12!"));
    }
}
