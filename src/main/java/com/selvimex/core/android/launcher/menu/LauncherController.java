/*
 * Drives the slide-out launcher menu from one menu button. The button and onPrepareOptionsMenu
 * toggle a drawer, and each open or close is announced by local broadcast. A receiver, live from
 * onResume to onPause, switches the fragment shown in the pane and records its tag in currentTag;
 * handleBackPressed reads that tag to step a sub page back to the sliding menu before closing.
 * Event-bus handlers, live from onStart to onStop, hide or show the button as search expands or
 * collapses. setDrawer must be called before any toggle, close or state query, since all of them
 * go through the drawer.
 */
package com.selvimex.core.android.launcher.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout.SimpleDrawerListener;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.events.CollapseSearchEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.ExpandSearchEvent;
import com.selvimex.core.android.events.FocusEvent;
import com.selvimex.core.android.generic.TouchDelegateHelper;
import com.selvimex.core.android.launcher.MapTypeFragment;
import com.selvimex.core.android.launcher.SlidingMenuFragment;
import com.selvimex.core.android.launcher.appinfo.AppInfoFragment;
import com.selvimex.core.android.launcher.calllog.CallLogFragment;
import com.selvimex.core.android.launcher.history.HistoryFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.SubcategoryDrawerLayout;

public class LauncherController extends ViewController2 {
	/**
	 * Starts on the sliding menu and changes only in selectFragment; handleBackPressed branches on
	 * it and onSlidingMenuStateChanged looks up the fragment by it.
	 */
	private String currentTag = "SLIDING_MENU_FRAGMENT";
	/**
	 * Null until setDrawer; toggleMenu, closeMenu, isMenuOpen and handleBackPressed all
	 * dereference it.
	 */
	private SubcategoryDrawerLayout drawer;
	/**
	 * Kept as a field so the instance registered in onResume is the same one unregistered in
	 * onPause.
	 */
	private BroadcastReceiver tagReceiver = new TagReceiver(this);

	/**
	 * Same instance is registered in onStart and unregistered in onStop.
	 */
	private EventSubscriber busSubscriber = new BusSubscriber(this);
	/**
	 * Added in onCreate and removed in onDestroy, so the same instance is needed both times.
	 */
	private android.view.View.OnAttachStateChangeListener attachListener = new AttachListener(this);

	public LauncherController(Context context) {
		super(context);
	}

	Context getContext() {
		return mContext;
	}

	/**
	 * Only GONE is turned to VISIBLE; an INVISIBLE button is left as it is.
	 */
	final void showMenuButton() {
		android.view.View menuButton = getView();
		if (menuButton.getVisibility() == View.GONE) {
			menuButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the visibility before hiding, so a second expand while the button is already gone
	 * returns false and the caller skips its focus and touch-area work.
	 */
	final boolean hideMenuButton() {
		android.view.View menuButton = getView();
		boolean isVisible = menuButton.getVisibility() == View.VISIBLE;
		if (isVisible) {
			menuButton.setVisibility(View.GONE);
		}
		return isVisible;
	}

	/**
	 * Widens or restores the touch area of the view's parent inside the grandparent, so the view
	 * must already sit in a hierarchy; AttachListener calls this with false once it is attached.
	 */
	void setSlidingVisible(boolean visible) {
		android.view.View parent = (android.view.View) view.getParent();
		TouchDelegateHelper.expandPanelTouchArea(parent,
				(android.view.View) parent.getParent(), visible);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inflation comes first because the click and attach listeners are set on the inflated
		// view.
		inflate(LayoutIds.menu_button_layout);
		getView().setOnClickListener(MenuButtonClickListener.create(this));
		registerAttachListener();
	}

	void onMenuButtonClick(android.view.View view) {
		toggleMenu();
	}

	private void registerAttachListener() {
		view.addOnAttachStateChangeListener(attachListener);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister in onStop, so search events only reach the button while
		// started.
		CoreApplication.getEventBus().register(busSubscriber);
	}

	@Override
	public void onResume() {
		super.onResume();
		SelvimexLog.debug("CORE_LAUNCHER_CONTROLLER", "LauncherController: onResume()");
		registerReceivers();
	}

	@Override
	public void onPause() {
		SelvimexLog.debug("CORE_LAUNCHER_CONTROLLER", "LauncherController: onPause()");
		// Unregisters before super.onPause, mirroring onResume where registration follows
		// super.onResume.
		unregisterReceivers();
		super.onPause();
	}

	@Override
	public void onStop() {
		CoreApplication.getEventBus().unregister(busSubscriber);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		view.removeOnAttachStateChangeListener(attachListener);
		super.onDestroy();
	}

	/**
	 * The state travels as a boolean extra keyed by this class's name: true after openMenu, false
	 * after closeMenu.
	 */
	private void broadcastLauncherState(boolean menuOpen) {
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.launcher.controller.LAUNCHER_STATE_BROADCAST_ACTION");
		intent.putExtra("com.selvimex.core.android.launcher.LauncherController", menuOpen);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Each call flips the drawer instead of preparing menu items, so two calls in a row leave
		// it where it started.
		toggleMenu();
	}

	public void setDrawer(SubcategoryDrawerLayout drawer) {
		this.drawer = drawer;
		// Replaces any listener already on the drawer with one that rebuilds the sliding menu
		// whenever the drawer closes.
		this.drawer.setDrawerListener(new MenuDrawerListener(this));
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		// All three actions share one receiver; TagReceiver tells them apart by action string.
		filter.addAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
		filter.addAction("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged");
		filter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				tagReceiver, filter);
	}

	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
				tagReceiver);
	}

	/**
	 * Picks by the drawer's current state, e.g. when the drawer is open this closes it and
	 * broadcasts false.
	 */
	public void toggleMenu() {
		if (isMenuOpen()) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	private void openMenu() {
		drawer.openMenu();
		broadcastLauncherState(true);
	}

	/**
	 * Package visible so TagReceiver can close the menu when the map type changes.
	 */
	final void closeMenu() {
		drawer.closeMenu();
		broadcastLauncherState(false);
	}

	public boolean isMenuOpen() {
		return drawer.isMenuOpen();
	}

	/**
	 * Handles a back press while the menu is open. Sub pages return to the
	 * sliding menu; other pages close the menu.
	 * 
	 * @return whether the back press was consumed
	 */
	public boolean handleBackPressed() {
		// A back press counts as consumed unless the menu is closed or the current tag is unknown.
		boolean backPressEnabled = true;
		if (drawer.isMenuOpen()) {
			// The three sub pages send a selection change back to the sliding menu; TagReceiver
			// then calls selectFragment, which resets currentTag, and the menu stays open.
			if (currentTag.equals("APP_INFO_FRAGMENT")) {
				Intent intent = new Intent();
				intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
				intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
						"SLIDING_MENU_FRAGMENT");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			} else if (currentTag.equals("CALL_LOG_FRAGMENT")) {
				Intent intent = new Intent();
				intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
				intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
						"SLIDING_MENU_FRAGMENT");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			} else if (currentTag.equals("HISTORY_FRAGMENT")) {
				Intent intent = new Intent();
				intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
				intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
						"SLIDING_MENU_FRAGMENT");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			} else if (currentTag.equals("SLIDING_MENU_FRAGMENT")) {
				closeMenu();
			} else {
				closeMenu();
				backPressEnabled = false;
			}
		} else {
			backPressEnabled = false;
		}
		return backPressEnabled;
	}

	/**
	 * Switches the visible fragment in the pane and remembers its tag.
	 */
	void selectFragment(String tag) {
		// The hosting context must be a MapActivity, or this cast throws.
		MapActivity activity = (MapActivity) mContext;
		if (tag.equals("MAP_TYPE_FRAGMENT")) {
			MapTypeFragment.newInstance(activity);
		} else if (tag.equals("SLIDING_MENU_FRAGMENT")) {
			SlidingMenuFragment.newInstance(activity, true);
		} else if (tag.equals("HISTORY_FRAGMENT")) {
			HistoryFragment.show(activity);
		} else if (tag.equals("CALL_LOG_FRAGMENT")) {
			CallLogFragment.show(activity);
		} else if (tag.equals("APP_INFO_FRAGMENT")) {
			AppInfoFragment.show(activity);
		}
		// The tag is stored even when no branch matched, so handleBackPressed then takes its
		// closing branch that returns false.
		currentTag = tag;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so nothing is hidden.
		android.view.View lastFocus = ((Activity) mContext).getCurrentFocus();
		if (lastFocus != null) {
			IBinder windowToken = lastFocus.getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void onSlidingMenuStateChanged(Intent intent) {
		// A missing extra counts as closed, so the keyboard stays as it is and the fragment gets a
		// false hint.
		boolean isOpen = intent.getBooleanExtra("com.selvimex.core.android.launcher.controller.SlidingMenuState", false);
		if (isOpen) {
			hideKeyboard();
		}
		FragmentActivity activity = (FragmentActivity) mContext;
		android.support.v4.app.FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		// The fragment is found by the last selected tag; if none carries it, only the keyboard
		// step takes effect.
		Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
		if (fragment != null) {
			fragment.setUserVisibleHint(isOpen);
		}
	}

	/**
	 * Routes the three registered actions: a selection change switches the fragment, a
	 * sliding-menu state change updates the keyboard and visibility hint, and a map type change
	 * closes the menu.
	 */
	static class TagReceiver extends BroadcastReceiver {
		final LauncherController controller;

		TagReceiver(LauncherController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
				// The tag is passed on unchecked; selectFragment ignores tags it does not know but
				// still records them.
				String currentTag = intent.getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
				controller.selectFragment(currentTag);
			} else if ("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged".equals(action)) {
				controller.onSlidingMenuStateChanged(intent);
			} else if ("com.selvimex.core.android.launcher.MapTypeChangedBroadcast".equals(action)) {
				controller.closeMenu();
			}
		}
	}

	/**
	 * The onEventMainThread methods have no direct callers; the event bus invokes them once the
	 * subscriber is registered in onStart.
	 */
	static class BusSubscriber extends EventSubscriber {
		final LauncherController controller;

		BusSubscriber(LauncherController controller) {
			super();
			this.controller = controller;
		}

		@SuppressWarnings("unused")
		public void onEventMainThread(ExpandSearchEvent event) {
			// Runs only when this call actually hid the button, so focus is posted once per
			// expand.
			if (controller.hideMenuButton()) {
				CoreApplication.getEventBus().post(new FocusEvent());
				controller.setSlidingVisible(true);
			}
		}

		@SuppressWarnings("unused")
		public void onEventMainThread(CollapseSearchEvent event) {
			// Runs unconditionally, so a collapse with no preceding expand still shows the button
			// and restores the touch area.
			controller.showMenuButton();
			controller.setSlidingVisible(false);
		}
	}

	/**
	 * Every drawer close rebuilds the sliding menu fragment with false, while selectFragment
	 * passes true; the context must be a BaseFragmentActivity for the cast to work.
	 */
	static class MenuDrawerListener extends SimpleDrawerListener {
		final LauncherController controller;

		MenuDrawerListener(LauncherController controller) {
			super();
			this.controller = controller;
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			SlidingMenuFragment.newInstance((BaseFragmentActivity) controller.getContext(),
					false);
		}
	}

	/**
	 * Restores the default touch area each time the button view is attached; detaching does
	 * nothing.
	 */
	static class AttachListener implements View.OnAttachStateChangeListener {
		final LauncherController controller;

		AttachListener(LauncherController controller) {
			this.controller = controller;
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
		}

		@Override
		public void onViewAttachedToWindow(View v) {
			controller.setSlidingVisible(false);
		}
	}
}
