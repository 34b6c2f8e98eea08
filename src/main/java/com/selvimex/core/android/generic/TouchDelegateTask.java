/*
 * Runnable that TouchDelegateHelper posts to a parent view; when run, it applies a touch delegate
 * that enlarges the view's hit rect by the given per-edge amounts.
 */
package com.selvimex.core.android.generic;

import android.graphics.Rect;
import android.view.View;

final class TouchDelegateTask implements Runnable {
	private final Rect bounds;
	private final View view;

	private TouchDelegateTask(View view, Rect bounds) {
		this.view = view;
		this.bounds = bounds;
	}

	public static Runnable create(View view, Rect bounds) {
		return new TouchDelegateTask(view, bounds);
	}

	@Override
	public void run() {
		TouchDelegateHelper.applyTouchDelegate(view, bounds);
	}
}
