/*
 * Shows a caller-ID overlay by adding the reveal-parent view to a WindowManager, with a reveal
 * animation, an optional tooltip and vertical dragging. The constructor finds rootView first,
 * because the tooltip, animation and listener setup all search inside it. It then builds the
 * layout params used by addView and by the drag listener. Dismiss clicks pass through
 * DismissClickListener to onDismissClicked, which only notifies the PopupDismissListener; this
 * class never removes its view itself.
 */
package com.selvimex.core.android.lookup.popup;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.app.resources.IdResources;
import com.app.resources.StyleIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RevealAnimation;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.WindowUtils;

public class CallerIdPopup {

	final WindowManager windowManager;
	final View rootView;
	final WindowManager.LayoutParams layoutParams;
	private final PopupDismissListener dismissListener;
	public static final String TAG = CallerIdPopup.class.getName();

	public CallerIdPopup(final View iconView, WindowManager wm, PopupDismissListener listener) {
		rootView = iconView.findViewById(IdResources.caller_id_incoming_reveal_parent);
		showTooltipIfNeeded();
		new RevealAnimation(rootView.findViewById(IdResources.caller_id_popup_container)).startReveal();
		windowManager = wm;
		dismissListener = listener;
		setupListeners();
		// The touch listener reads layoutParams only on touch events, which cannot arrive before
		// addView, so assigning it after setupListeners is enough.
		layoutParams = WindowUtils.createDialogLayoutParams(iconView.getContext());
		layoutParams.windowAnimations = StyleIds.caller_id_dialog_anim;
		windowManager.addView(rootView, layoutParams);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void setupListeners() {
		rootView.setOnTouchListener(touchListener);
		setupDismissButton();
	}

	private void setupDismissButton() {
		rootView.findViewById(IdResources.dismiss_callerid_popup).setOnClickListener(
				DismissClickListener.create(this));
	}

	/**
	 * Package-private so DismissClickListener can call it; it logs the click and notifies the
	 * listener.
	 */
	final void onDismissClicked(View source) {
		SelvimexLog.info(TAG, "Caller ID dismiss clicked.");
		dismissListener.onDismiss();
	}

	/**
	 * The tooltip is shown while the stored shown-count is below five, and each showing adds one
	 * to that count.
	 */
	private void showTooltipIfNeeded() {
		final LookupSettings lookupSettings = new LookupSettings(CoreApplication.getAppContext());
		if (lookupSettings.shouldShowTooltip()) {
			rootView.findViewById(IdResources.caller_id_tooltip).setVisibility(View.VISIBLE);
			lookupSettings.incrementTooltipCounter();
		}
	}

	// Lets the popup be dragged vertically
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Window y offset and raw finger y recorded at ACTION_DOWN; each move is measured from
		// them.
		private int y;
		private float rawY;

		@Override
		public boolean onTouch(View view, MotionEvent motion) {
			switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				y = layoutParams.y;
				rawY = motion.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: down at layout y 200 and raw y 900, then a move to raw y 950 gives y =
				// 200 + 50 = 250.
				layoutParams.y = y + (int)(motion.getRawY() - rawY);
				windowManager.updateViewLayout(rootView, layoutParams);
				break;
			default:
				break;
			}
			// Consuming every event keeps the ACTION_MOVE events of a drag coming to this
			// listener.
			return true;
		}
	};

	/**
	 * Current y offset of the window, including any drag.
	 */
	public int getPositionY() {
		return layoutParams.y;
	}
}
