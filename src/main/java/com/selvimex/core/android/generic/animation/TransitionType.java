package com.selvimex.core.android.generic.animation;

/**
 * Represents type of predefined transition type
 */
public enum TransitionType {
    /**
     * Declaration order fixes ordinal() values, so reordering changes them.
     */
    NONE, LINEAR, JUMP
}
