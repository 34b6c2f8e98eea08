package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * A partner listing of a company in the mobile back-end identifiers. No part of it is read yet; Jackson skips its fields.
 */
public class Partner {
}
