/*
 * Parses a string as a long, returning the given default when it is not a plain digit string.
 */
package com.selvimex.core.android.util;

import org.apache.commons.lang3.StringUtils;

public class LongParser {
    public static long parseLongOrDefault(String textPid, long pid) {
        // isNumeric accepts digits only, so "-5" gives the default; a digit string beyond
        // Long.MAX_VALUE passes this check, fails parsing, and also gives the default.
        if ((StringUtils.isNumeric(textPid))){
            try {
                pid = Long.parseLong(textPid);
            }catch(NumberFormatException exception){
                // do nothing
            }
        }
        return pid;
    }
}
