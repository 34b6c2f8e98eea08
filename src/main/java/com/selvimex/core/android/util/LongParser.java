package com.selvimex.core.android.util;

public class LongParser {
    /**
     * Returns pid when textPid fails the check or is not a valid long, such as "12a".
     */
    public static long parseLongOrDefault(String textPid, long pid) {
        if ((org.a.a.b.i.d((CharSequence) textPid))){
            try {
                pid = Long.parseLong(textPid);
            }catch(NumberFormatException exception){
                // do nothing
            }
        }
        return pid;
    }
}
