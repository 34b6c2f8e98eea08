/*
 * Runnable posted by IntroAnimator.scheduleIntro; running it calls playIntroNow, which plays only
 * if the intro is still pending.
 */
package com.selvimex.core.android.map.overlay;

final class IntroPlayRunnable implements Runnable {
    private final IntroAnimator introAnimator;

    private IntroPlayRunnable(IntroAnimator parent) {
        this.introAnimator = parent;
    }

    public static Runnable create(IntroAnimator introAnimator) {
        return new IntroPlayRunnable(introAnimator);
    }

    @Override
    public void run() {
        introAnimator.playIntroNow();
    }
}
