package com.selvimex.core.android.contact.model;

/**
 * An instant-messaging address of a contact. Nothing fills it yet.
 */
public class IM {
}
