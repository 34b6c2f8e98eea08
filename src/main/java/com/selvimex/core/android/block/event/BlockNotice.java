/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.selvimex.core.android.block.event;

public class BlockNotice {
}
