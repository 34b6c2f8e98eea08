/*
 * Error subclass holding only a detail message, so throwing it needs no throws clause.
 */
package com.selvimex.core.android.map.myvr;

public class MyVrError extends Error {
    public MyVrError(String detailMessage) {
        super(detailMessage);
    }
}
