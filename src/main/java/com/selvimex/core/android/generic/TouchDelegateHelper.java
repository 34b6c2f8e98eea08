package com.selvimex.core.android.generic;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.app.resources.DimenIds;
import com.selvimex.core.android.CoreApplication;

/**
 * Helper class for a View's touch delegate for
 * a larger/specific touch area.
 */
public class TouchDelegateHelper {
	/**
	 * Posted so that the hit rect is read after layout. Before layout it is empty.
	 */
	public static void expandTouchArea(final View relatedView, final View parent, Rect areaDelta) {
		parent.post(TouchDelegateTask.create(relatedView, areaDelta));
	}

	static void applyTouchDelegate(View relatedView, Rect delta) {
		Rect rect = new Rect();
		// The hit rect is in the coordinates of the direct parent, so the delegate goes on that
		// parent rather than on the `parent` argument.
		relatedView.getHitRect(rect);
		// Each side of delta pushes that edge outward. A negative value pulls the edge in.
		rect.top -= delta.top;
		rect.bottom += delta.bottom;
		rect.left -= delta.left;
		rect.right += delta.right;
		TouchDelegate touchDelegate = new TouchDelegate(rect, relatedView);
		// Sets the delegate, which replaces any delegate the parent already had.
		if (View.class.isInstance(relatedView.getParent())) {
			((View) relatedView.getParent()).setTouchDelegate(touchDelegate);
		}
	}

	public static void expandTouchAreaBy(final View relatedView, final View parent, int bottom) {
		Rect rect = new Rect();
		rect.bottom = bottom;
		expandTouchArea(relatedView, parent, rect);
	}

	/**
	 * Expand the touch area for the panel and the search pin
	 *
	 * @param searchPin Search pin associated with the panel
	 * @param panel The panel
	 * @param up To expand the touch area up or down
	 */
	public static void expandPanelTouchArea(final View searchPin, final View panel, boolean up) {
		int deltaPix = CoreApplication.getAppContext().getResources().getDimensionPixelSize(
										DimenIds.search_panel_bottom_touch_delegate_size);
		// When up is true, the top edge is pushed up instead of the bottom edge down.
		expandTouchArea(searchPin, panel, new Rect(0, up ? deltaPix : 0, 0, up ? 0 : deltaPix));
	}

}
