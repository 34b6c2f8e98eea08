package com.selvimex.core.android.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for banners at the top of a screen: they slide in from above their own top
 * edge and back out the same way.
 */
public class SlideAnimations {

    private static final int SLIDE_DURATION = 300;

    public static Animation inAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation outAnimation() {
        return slide(0f, -1f);
    }

    private static Animation slide(float fromYDelta, float toYDelta) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }
}
