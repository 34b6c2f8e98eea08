/*
 * Wraps android.util.Log behind a switch read once from CoreApplication.isDebug() when the class
 * loads. When the switch is off, every call returns without formatting. Messages take printf-style
 * arguments.
 */
package com.selvimex.core.android.util.logging;

import android.util.Log;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.StringHelper;

public class SelvimexLog {

    private static final boolean loggingEnabled;

    /**
     * True when logging is on, so callers can skip building a message that would not be logged.
     */
    public static final boolean DEBUG;
    
    static {
        // Both fields are final and set here, so a later change to the debug setting is not seen.
        loggingEnabled = CoreApplication.isDebug();
        DEBUG = loggingEnabled;
    }
    
    private static String formatMessage(String msg, Object... args) {
        String res;

        // Without arguments the message is used as-is, so a '%' in it is never parsed, and a blank
        // message becomes a placeholder.
        if (args.length == 0) {
            if (StringHelper.isBlank(msg)) {
                res = "SelvimexLog: No log message specified";
            } else {
                res = msg;
            }
        } else {
            // With arguments, ("took %d ms", 40) gives "took 40 ms"; a mismatched pattern throws
            // from String.format.
            res = String.format(msg, args);
        }

        return res;
    }

    public static void error(String tag, String msg, Object... args) {
        if (loggingEnabled) {
            Log.e(tag, formatMessage(msg, args));
        }
    }

    /**
     * Java picks this fixed-arity overload when the third argument is a Throwable, so the stack
     * trace is logged rather than formatted.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (loggingEnabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        if (loggingEnabled) {
            Log.w(tag, formatMessage(msg, args));
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        if (loggingEnabled) {
            Log.d(tag, formatMessage(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (loggingEnabled) {
            Log.i(tag, formatMessage(msg, args));
        }
    }
}
