/*
 * Plays a one-time intro animation on a view: a reveal on API levels above 15, a fade-in
 * otherwise. The animationPending flag guards it, so only the first playIntro call on an animator
 * built with true has any effect. Later calls from the posted runnable or from playIntroDelayed do
 * nothing. scheduleIntro posts an IntroPlayRunnable after a delay read from resources, and that
 * runnable calls playIntroNow.
 */
package com.selvimex.core.android.map.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.app.resources.DimenIds;
import com.app.resources.IdResources;
import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.animation.listeners.GoneListener;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.util.animation.AnimDuration;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class IntroAnimator {
    private final View view;
    private boolean animationPending;

    public IntroAnimator(View view, boolean animationPending) {
        this.view = view;
        this.animationPending = animationPending;
        // The view is shown up front only when an intro will play, so a later reveal or fade has
        // something to animate.
        if(this.animationPending) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** only plays if animation pending */
    public void scheduleIntro() {
        // The runnable still checks animationPending when it runs, so scheduling after the intro
        // has played does nothing.
        int delay = view.getContext().getResources().getInteger(IntegerIds.intro_anim_delay);
        Runnable r = IntroPlayRunnable.create(this);
        view.postDelayed(r, delay);
    }

    final void playIntroNow() {
        playIntro(false);
    }

    public void playIntroDelayed() {
        playIntro(true);
    }

    protected void playIntro(boolean delayed) {
        if(animationPending) {
            // The flag is cleared before the animator is built, so a second call during the
            // animation cannot start it again.
            animationPending = false;
            Animator anim = createAnimator();
            // A delayed play waits a further 200 ms after start().
            if(delayed) anim.setStartDelay(200L);
            anim.start();
        }
    }

    private Animator createAnimator() {
        if(Build.VERSION.SDK_INT > 15) {
            return createRevealAnimator();
        } else {
            return createFadeAnimator();
        }
    }

    private Animator createRevealAnimator() {
        final View revealView = view.findViewById(IdResources.intro_reveal_anim_view);
        Context ctx = CoreApplication.getAppContext();
        Resources res = ctx.getResources();
        // The centre sits a fixed offset in from the view's right edge and below the status bar,
        // so it stays in the same place on screen whatever the status bar height.
        int cx = view.getRight() - res.getDimensionPixelSize(DimenIds.intro_anim_right_offset);
        int cy = res.getDimensionPixelSize(DimenIds.intro_anim_top_offset) +
                WindowUtils.getStatusBarHeight(ctx);

        // The radius is the diagonal of the reveal view, which reaches every corner: a 300 by 400
        // px view gives 500.
        int radius = (int) Math.hypot(revealView.getWidth(), revealView.getHeight());
        Animator revealAnim = hu.aut.utillib.circular.a.a_2.a(revealView, cx, cy, radius, 0);
        boolean isJellyBeanMR1 = Build.VERSION.SDK_INT > 17;
        revealAnim.addListener(new GoneListener(view, null, isJellyBeanMR1));
        revealAnim.setInterpolator(new FastOutSlowInInterpolator());
        revealAnim.setDuration(AnimatorUtils.durationOf(AnimDuration.VERY_SLOW));
        return revealAnim;
    }

    private Animator createFadeAnimator() {
        ObjectAnimator anim = AnimatorUtils.fadeIn(view,
                AnimatorUtils.durationOf(AnimDuration.VERY_SLOW), null, false);
        anim.setInterpolator(new FastOutSlowInInterpolator());
        return anim;
    }

}
