/*
 * Checked exception with no fields and only the implicit no-argument constructor.
 */
package com.selvimex.core.android.search.service;

@SuppressWarnings("serial")
public class SearchException extends Exception {

}
