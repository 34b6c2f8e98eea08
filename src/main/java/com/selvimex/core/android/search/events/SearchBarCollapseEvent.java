package com.selvimex.core.android.search.events;

/**
 * Posted to show (visible) or hide the search bar panel, with or without animation.
 */
public class SearchBarCollapseEvent {

    public final boolean visible;
    public final boolean animated;

    public SearchBarCollapseEvent(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }

    /**
     * Animated.
     */
    public SearchBarCollapseEvent(boolean visible) {
        this(visible, true);
    }
}
