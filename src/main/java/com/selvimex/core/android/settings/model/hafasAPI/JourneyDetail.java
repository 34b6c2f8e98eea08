/*
 * Declares no fields or methods, so an instance holds nothing.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

public class JourneyDetail {
}
