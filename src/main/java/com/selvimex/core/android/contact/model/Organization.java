package com.selvimex.core.android.contact.model;

/**
 * The organization a contact belongs to. Nothing fills it yet.
 */
public class Organization {
}
