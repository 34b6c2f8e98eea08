/*
 * Class with no fields or methods; only its type can tell its instances apart.
 */
package com.selvimex.core.android.markers;

public class EmptyMarker {

}
