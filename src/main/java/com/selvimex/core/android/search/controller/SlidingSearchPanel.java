/*
 * Shows and hides a sliding search panel in response to event-bus events. It animates yFraction
 * between 0, shown, and -0.2, hidden, over the short animation duration. AnimatedVisibility calls
 * onShow or onHide, and each animation runs on a hardware layer that the matching listener removes
 * when it ends. Visibility changes reported by the base class are reposted as a BooleanFlag.
 */
package com.selvimex.core.android.search.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.BooleanFlag;
import com.selvimex.core.android.events.CallbackFlag;
import com.selvimex.core.android.events.RunnableFlag;
import com.selvimex.core.android.events.SelectedFlag;
import com.selvimex.core.android.generic.SlidingRelativeLayout;
import com.selvimex.core.android.generic.callbacks.CompletionCallback;
import com.selvimex.core.android.generic.visibility.AnimatedVisibility;
import com.selvimex.core.android.events2.ExpandingEvent;
import com.selvimex.core.android.events2.StateEvent;
import com.selvimex.core.android.events2.ViewStateChangedEvent;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class SlidingSearchPanel extends AnimatedVisibility {
	SlidingRelativeLayout panel;
	private final int animDuration;

	// ---------------------------- Object Methods

	public SlidingSearchPanel(Context context, SlidingRelativeLayout panel, Bundle savedInstanceState) {
		super(context, savedInstanceState);
		this.panel = panel;
		// The panel starts out marked as visible.
		visible = true;
		// The duration is read once from application resources.
		animDuration = CoreApplication.getAppContext().getResources().getInteger(IntegerIds.short_anim_duration);
	}

	@Override
	protected void onVisibilityChanged(boolean visible) {
		CoreApplication.getEventBus().post(new BooleanFlag(visible));
	}

	// ---------------------------- Event Methods

	public void onEventMainThread(SelectedFlag selectedFlag) {
		if (selectedFlag.isSelected()) {
			setVisible(true);
		}
	}

	public void onEventMainThread(StateEvent panelEvent) {
		// A StateEvent that is an ExpandingEvent can only hide the panel: COLLAPSED leaves it
		// unchanged, while EXPANDING hides it. Any other StateEvent shows the panel unless the
		// state is EXPANDED or EXPANDING.
		final boolean handleState = panelEvent.state == PanelState.EXPANDED ||
				panelEvent.state == PanelState.EXPANDING;
		if (panelEvent instanceof ExpandingEvent) {
			if (handleState) {
				setVisible(false);
			}
			return;
		}
		setVisible(!handleState);
	}

	public void onEventMainThread(ViewStateChangedEvent event) {
		// The panel is hidden when stateId is 1 or the state is EXPANDED, and shown otherwise.
		boolean visible = event.stateId != 1 && event.state != PanelState.EXPANDED;
		setVisible(visible);
	}

	public void onEventMainThread(CallbackFlag callbackFlag) {
		// The only handler here that uses the animated path with a completion callback.
		setVisibleAnimated(callbackFlag.enabled, callbackFlag.callback);
	}

	public void onEventMainThread(RunnableFlag runnableFlag) {
		setVisible(runnableFlag.flag);
	}

	// ---------------------------- Animation

	@Override
	protected void onShow(CompletionCallback callback) {
		ObjectAnimator anim = createYFractionAnimator(0f);
		anim.addListener(new PanelExpandAnimatorListener(this, callback));
		anim.start();
	}

	@Override
	protected void onHide(CompletionCallback callback) {
		ObjectAnimator anim = createYFractionAnimator(-0.2f);
		anim.addListener(new PanelCollapseAnimatorListener(this, callback));
		anim.start();
	}

	private ObjectAnimator createYFractionAnimator(float target) {
		// The animation starts from the current fraction, so an interrupted animation carries on
		// from where the panel is instead of jumping.
		float curFraction = panel.getYFraction();
		ObjectAnimator anim = ObjectAnimator.ofFloat(panel, "yFraction", curFraction, target);
		// The hardware layer set here is cleared by the expand or collapse listener when the
		// animation ends.
		panel.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		anim.setDuration(animDuration);
		return anim;
	}
}
