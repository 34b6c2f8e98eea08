/*
 * Application class with no members of its own; everything comes from CoreApplication.
 */
package com.selvimex.panorama;

import com.selvimex.core.android.CoreApplication;

public class PanoramaFirmApplication extends CoreApplication {

}
