/*
 * Builds a plain-text summary of one company's log record, or returns an empty string when either
 * argument is null. Fields come out in a fixed order over three lines, for example "CUST: C1 PART:
 * P9", then "EDATE: d", then "pkg - 3 - RP: 12".
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

/**
 * Formats company log data in a readable form.
 */
public class CompanyLogFormatter {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static String formatLog(final CompanyLogData logData, final Company selvimexProduct) {
        String log = "";
        if (logData != null && selvimexProduct != null) {
            StringBuilder sb = new StringBuilder();
            appendField(sb, "CUST", selvimexProduct.getCustomerCode());
            // When the id is missing, the PART field is left out and the rest of the log is still
            // built.
            try {
                appendField(sb, " PART", selvimexProduct.getSelvimexId());
            } catch (MissingAPIPropertyException e) {
                e.printStackTrace();
            }
            appendFieldLine(sb, "EDATE", logData.getExtractDate());
            sb.append(LINE_SEPARATOR);
            // Each part is followed by " - ", so the RP field sits after the last dash on the same
            // line.
            appendParts(sb, logData.getPackageName(), logData.getRelevanceLevel());
            appendField(sb, "RP", String.valueOf(logData.getBackEndPoints()));
            log = sb.toString();
        }
        return log;
    }

    private static StringBuilder appendField(StringBuilder sb, String key, String value) {
        return sb.append(key).append(": ").append(value);
    }

    private static StringBuilder appendFieldLine(StringBuilder sb, String key, String value) {
        return sb.append(LINE_SEPARATOR).append(key).append(": ").append(value);
    }

    private static StringBuilder appendParts(StringBuilder sb, String... parts) {

        for (String aPart : parts) {
            sb.append(aPart).append(" - ");
        }
        return sb;
    }
}
