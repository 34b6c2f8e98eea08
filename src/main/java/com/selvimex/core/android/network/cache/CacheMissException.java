/*
 * Signals that a cache holds no valid entry for a requested key.
 */
package com.selvimex.core.android.network.cache;

public class CacheMissException extends Exception {

}
