/*
 * Declares no fields or methods, so an instance carries no settings data.
 */
package com.selvimex.core.android.settings.model;

public class VipProducts {
}
