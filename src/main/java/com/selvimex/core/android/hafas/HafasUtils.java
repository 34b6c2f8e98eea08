/*
 * Maps HAFAS leg type strings to one-letter codes and tests whether a leg is a walk or a type
 * marks the current location.
 */
package com.selvimex.core.android.hafas;

import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class HafasUtils {

    public static String toLegTypeCode(String type) {
        String code = null;
        // Tests run in order and the first match wins, so a type matched by both the Buss and
        // Train tests gets B, not E.
        if (StringHelper.contains(type, "WALK")) code = "C";
        else if (StringHelper.contains(type, "Buss")) code = "B";
        else if (StringHelper.contains(type, "Train")) code = "E";
        else if (StringHelper.contains(type, "U")) code = "F";
        else if (StringHelper.contains(type, "Tram")) code = "I";
        else if (StringHelper.contains(type, "Ferry")
                || StringHelper.contains(type, "Exp.boat")
                || StringHelper.contains(type, "Ship")) code = "G";
        else if (StringHelper.contains(type, "Air")) code = "D";
        else SelvimexLog.debug("CORE_HAFAS_UTILS", "unknown leg type: type was " + type);
        // An unmatched type is logged at debug level and yields null, so callers must handle a
        // null code.
        return code;
    }

    public static boolean isWalkLeg(Leg leg) {
        // Uses the same WALK test as toLegTypeCode, so a leg that passes here maps to code C
        // there.
        return StringHelper.contains(leg.getType(), "WALK");
    }

    public static boolean isCurrentLocation(String type) {
        // The constant comes first in the equals call, so a null type returns false.
        return "Current_Location".equals(type);
    }
}
