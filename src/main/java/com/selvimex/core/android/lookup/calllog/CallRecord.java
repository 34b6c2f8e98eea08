/*
 * An immutable pair of a number and the wall-clock time, in milliseconds, at which the record was
 * created.
 */
package com.selvimex.core.android.lookup.calllog;

public class CallRecord {
    private String number;
    private long timestamp;

    public CallRecord(String number) {
        this.number = number;
        this.timestamp = System.currentTimeMillis();
    }

    public String getNumber() {
        return number;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
