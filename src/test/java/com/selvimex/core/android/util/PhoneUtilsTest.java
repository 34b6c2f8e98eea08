/*
 * Checks PhoneUtils.formatNumberForLocale, which uses libphonenumber. With a Polish locale a
 * number is formatted nationally, or with +48 when the flag is true. A locale without a country
 * returns the input unchanged, and text that is not a number raises NumberParseException with
 * NOT_A_NUMBER.
 */
package com.selvimex.core.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.i18n.phonenumbers.NumberParseException;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    private static final Locale POLAND = new Locale("pl", "PL");

    @Test
    public void formatsNumbersNationallyOrInternationally() throws Exception {
        assertEquals("22 123 45 67", PhoneUtils.formatNumberForLocale(POLAND, "221234567", false));
        // With the flag set, the same digits gain the country code 48 that the PL country of the
        // locale gives.
        assertEquals("+48 22 123 45 67", PhoneUtils.formatNumberForLocale(POLAND, "221234567", true));
        // A locale without a supported country leaves the number as given.
        assertEquals("221234567", PhoneUtils.formatNumberForLocale(new Locale("pl"), "221234567", true));
    }

    @Test
    public void rejectsWhatIsNotANumber() throws Exception {
        // fail() sits inside the try after the call, so a normal return fails the test, while the
        // expected exception goes to the catch.
        try {
            PhoneUtils.formatNumberForLocale(POLAND, "not a number", true);
            fail();
        } catch (NumberParseException e) {
            assertEquals(NumberParseException.ErrorType.NOT_A_NUMBER, e.getErrorType());
        }
    }
}
