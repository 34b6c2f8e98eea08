package com.selvimex.core.android.searchapi.getapi.model.splatter;

/**
 * Display part of a splatter reply. Nothing reads its content.
 */
public class Displ {
}
