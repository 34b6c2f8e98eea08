/*
 * Checks LocationUtils in both hemispheres: a location passes only when latitude and longitude are
 * both away from zero. Null, a zero axis, a near-zero axis and NaN must fail.
 */
package com.selvimex.core.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void aLocationNeedsBothAxesAwayFromZero() {
        assertTrue(LocationUtils.isValidLocation(at(59.91, 10.75)));
        assertTrue(LocationUtils.isValidLocation(at(-33.9, -18.4)));
        assertFalse(LocationUtils.isValidLocation(null));
        assertFalse(LocationUtils.isValidLocation(at(0.0, 10.75)));
        // A longitude of 1e-8 must fail too, so the test expects values near zero to be rejected,
        // not only exact zero.
        assertFalse(LocationUtils.isValidLocation(at(59.91, 0.00000001)));
        assertFalse(LocationUtils.isValidCoordinatePair(Double.NaN, 59.91));
    }
}
