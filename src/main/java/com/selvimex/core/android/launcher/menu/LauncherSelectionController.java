/*
 * Runs the launcher's selection bar with a back button and an app-info button. A click on either
 * sends a selection-changed local broadcast naming the sliding menu or the app info page. The same
 * action, received while resumed, enables or disables both buttons to match the selected page,
 * including selections sent by LauncherController. onCreate opens an EmmaConnection and hands it a
 * refresh runnable through runWhenDocumentAvailable; onPause cancels that runnable and onDestroy
 * unbinds the connection.
 */
package com.selvimex.core.android.launcher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.emma.EmmaConnection;

public class LauncherSelectionController extends ViewController2 implements
		View.OnClickListener {
	/**
	 * Created in onCreate; onPause and onDestroy assume it exists.
	 */
	private EmmaConnection tracker;
	/**
	 * Kept as one instance so onPause can cancel exactly what onCreate passed in.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);
	/**
	 * Registered in onResume and unregistered in onPause, so it hears selection changes only while
	 * resumed.
	 */
	private BroadcastReceiver selectionReceiver = new SelectionReceiver(this);

	public LauncherSelectionController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		inflate(LayoutIds.menu_selection_controller);
		tracker = new EmmaConnection(mContext);
		tracker.runWhenDocumentAvailable(refreshRunnable);
		// Listeners go on the containers, which are the ids onClick compares against.
		onLayoutChanged(view);
	}

	@Override
	public void onDestroy() {
		tracker.unbind();
	}

	@Override
	public void onPause() {
		// Cancels the pending refresh as well as undoing the registration made in onResume.
		tracker.cancelRunWhenDocumentAvailable(refreshRunnable);
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(selectionReceiver);
	}

	@Override
	public void onResume() {
		LocalBroadcastManager.getInstance(mContext).registerReceiver(selectionReceiver,
				new IntentFilter("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED"));
	}

	/**
	 * Heard both by LauncherController, which switches the fragment, and by this class's own
	 * receiver, which updates the buttons.
	 */
	private void broadcastSelection(String selectedTag) {
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
		intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG", selectedTag);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void onLayoutChanged(View parentView) {
		parentView.findViewById(IdResources.launcher_back_container).setOnClickListener(this);
		parentView.findViewById(IdResources.launcher_app_info_container).setOnClickListener(this);
	}

	/**
	 * Button, text and container are toggled together; a disabled container delivers no clicks, so
	 * back cannot be pressed while disabled.
	 */
	public void setBackButtonEnabled(boolean enabled) {
		if (view != null) {
			view.findViewById(IdResources.launcher_back_button).setEnabled(enabled);
			view.findViewById(IdResources.launcher_back_button_text).setEnabled(
					enabled);
			view.findViewById(IdResources.launcher_back_container)
					.setEnabled(enabled);
		}
	}

	public void setAppInfoButtonEnabled(boolean enabled) {
		if (view != null) {
			view.findViewById(IdResources.launcher_app_info_button)
					.setEnabled(enabled);
			view.findViewById(IdResources.launcher_app_info_button_text).setEnabled(
					enabled);
			view.findViewById(IdResources.launcher_app_info_container).setEnabled(
					enabled);
		}
	}

	@Override
	public void onClick(View view) {
		// Ids other than the two containers are ignored.
		int id = view.getId();
		if (id == IdResources.launcher_back_container) {
			broadcastSelection("SLIDING_MENU_FRAGMENT");
		} else if (id == IdResources.launcher_app_info_container) {
			broadcastSelection("APP_INFO_FRAGMENT");
		}
	}

	static class RefreshRunnable implements Runnable {
		final LauncherSelectionController controller;

		RefreshRunnable(LauncherSelectionController controller) {
			this.controller = controller;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * Maps the selected tag to button states: call log enables both, app info enables back only,
	 * and any other tag enables app info only.
	 */
	static class SelectionReceiver extends BroadcastReceiver {
		final LauncherSelectionController controller;

		SelectionReceiver(LauncherSelectionController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
				String tag = intent.getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
				if (tag.equals("CALL_LOG_FRAGMENT")) {
					controller.setBackButtonEnabled(true);
					controller.setAppInfoButtonEnabled(true);
				} else if (tag.equals("APP_INFO_FRAGMENT")) {
					controller.setBackButtonEnabled(true);
					controller.setAppInfoButtonEnabled(false);
				} else {
					controller.setBackButtonEnabled(false);
					controller.setAppInfoButtonEnabled(true);
				}
			}
		}
	}
}
