package com.selvimex.core.android.util.animation;

/**
 * Every constant needs a case in AnimatorUtils.durationOf, or it throws.
 */
public enum AnimDuration {
    SHORT, // 200 ms
    MEDIUM, // 300 ms
    SLOW, // 400 ms
    VERY_SLOW // 500 ms
}
