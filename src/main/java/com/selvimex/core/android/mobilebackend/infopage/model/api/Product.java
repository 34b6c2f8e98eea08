package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * One product of a mobile back-end info page reply. No part of it is read yet; Jackson skips its fields.
 */
public class Product {
}
