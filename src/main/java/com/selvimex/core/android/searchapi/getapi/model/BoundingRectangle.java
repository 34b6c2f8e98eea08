package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The area a geocoded location covers. Nothing reads its content, so it is kept only as a node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoundingRectangle {
}
