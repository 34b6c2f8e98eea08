/*
 * Notified by SearchErrorController when it shows an error or begins hiding one.
 */
package com.selvimex.core.android.search.controller;

public interface ErrorListener {

    void onErrorShown();
    void onErrorHidden();
}
