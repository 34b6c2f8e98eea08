/*
 * Shows and hides a floating search button with zoom animations, driven by panel-state, toggle,
 * collapse and flag events and by StateListener callbacks. Every visibility change first cancels
 * the timeout pending in resultHandler, so an older scheduled timeout never outlives a newer
 * decision. onStart2 schedules that timeout, which is built on the main looper with the
 * show-floating duration and with this controller passed to it. Clicking the button forwards to
 * the SearchListener if one has been set.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EnabledFlag;
import com.selvimex.core.android.events2.FlagEvent;
import com.selvimex.core.android.events2.StateEvent;
import com.selvimex.core.android.events2.ToggleEvent;
import com.selvimex.core.android.generic.StateListener;
import com.selvimex.core.android.generic.callbacks.CompletionCallback;
import com.selvimex.core.android.generic.handler.TimeoutHandler;
import com.selvimex.core.android.generic.visibility.AnimatedVisibility;
import com.selvimex.core.android.search.SearchListener;
import com.selvimex.core.android.search.events.SearchBarCollapseEvent;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class SearchFloatingButtonController
extends AnimatedVisibility
implements StateListener {
	/**
	 * Listener to button.
	 */
	SearchListener searchView;

	private FloatingActionButton floatingButton;
	private final int shortAnimDuration;
	private final int showFloatingDuration;

	/**
	 * Each controller owns its handler, and searchCallback schedules this controller's handler.
	 */
	TimeoutHandler resultHandler;
	private CompletionCallback searchCallback = new CompletionCallback() {
		@Override
		public void onComplete() {
			resultHandler.schedule();
		}
	};

	public SearchFloatingButtonController(Context context,
										  FloatingActionButton searchButton,
										  Bundle savedInstanceState) {
		super(context, savedInstanceState);
		this.floatingButton = searchButton;
		setupFloatingButton();
		// Both durations are read from integer resources once, at construction. The timeout
		// handler needs showFloatingDuration, so it is created last.
		shortAnimDuration = CoreApplication.getAppContext().
				getResources().getInteger(IntegerIds.short_anim_duration);
		showFloatingDuration = CoreApplication.getAppContext().
				getResources().getInteger(IntegerIds.show_floating_search_duration);

		resultHandler = new TimeoutHandler(Looper.getMainLooper(), showFloatingDuration, this);
	}

	@Override
	protected void onShow(CompletionCallback callback) {
		// The zoom-in uses the short animation duration, and the started animator is kept in the
		// inherited animator field.
		animator = AnimatorUtils.zoomIn(floatingButton, shortAnimDuration, null);
		animator.start();
	}

	@Override
	protected void onHide(CompletionCallback callback) {
		animator = AnimatorUtils.zoomOut(floatingButton, shortAnimDuration, null);
		animator.start();
	}

	private void setupFloatingButton() {
		floatingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (searchView != null) {
					searchView.onSearchChanged();
				}
			}
		});
	}

	/**
	 * The button is visible only while the panel is EXPANDED; any other state hides it.
	 */
	public void onEventMainThread(StateEvent event) {
		setVisible(event.state == PanelState.EXPANDED);
	}

	/**
	 * Only a disable hides the button; an enable event leaves visibility unchanged.
	 */
	public void onEventMainThread(ToggleEvent event) {
		if (!event.enabled) {
			setVisible(false);
		}
	}

	public void onEventMainThread(SearchBarCollapseEvent event) {
		setVisible(false);
	}

	public void onEventMainThread(FlagEvent flag) {
		setVisible(false);
	}

	public void onEventMainThread(EnabledFlag flag) {
		setVisible(flag.enabled);
	}

	@Override
	public void onStateChanged(boolean uncollapsed) {
		setVisible(uncollapsed);
	}

	/**
	 * Cancels the timeout before delegating, so an explicit show or hide replaces any scheduled
	 * one.
	 */
	@Override
	public void setVisible(boolean value) {
		resultHandler.cancel();
		super.setVisible(value);
	}

	/**
	 * Starts the timeout; any setVisible call before it fires cancels it.
	 */
	public void onStart2() {
		resultHandler.schedule();
	}

	public void setSearchView(SearchListener searchView) {
		this.searchView = searchView;
	}
}
