/*
 * Plain holder of one POI; state 0 means no POI is stored.
 */
package com.selvimex.core.android.poi;

public class PoiState {
    String label;
    String poiId;
    double latitude;
    double longitude;
    int state;
    int flags = 0;
}
