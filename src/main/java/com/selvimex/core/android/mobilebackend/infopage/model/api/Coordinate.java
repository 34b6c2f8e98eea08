package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * One coordinate of a mobile back-end location. No part of it is read yet; Jackson skips its fields.
 */
public class Coordinate {
}
