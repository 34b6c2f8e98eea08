/*
 * Declares no fields or methods; an instance carries no settings.
 */
package com.selvimex.core.android.settings.model.mobilebackend;

public class InfopageApiSettings {
}
