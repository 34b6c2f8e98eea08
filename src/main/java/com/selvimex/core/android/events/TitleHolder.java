/*
 * Holds a title string that callers read through getTitle.
 */
package com.selvimex.core.android.events;

public class TitleHolder {
    private String title;

    public String getTitle() { return title; }
}
