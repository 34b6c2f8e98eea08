/*
 * Declares an Error subtype with no added members for map failures.
 */
package com.selvimex.core.android.map.myvr;

public class MyvrError extends Error {

}
