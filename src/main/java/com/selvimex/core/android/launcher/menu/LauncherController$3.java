package com.selvimex.core.android.launcher.menu;

import android.view.View;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.launcher.SlidingMenuFragment;
import android.support.v4.widget.DrawerLayout.SimpleDrawerListener;

/**
 * Drawer listener installed by setDrawer. Only the close callback is overridden.
 */
class LauncherController$3 extends SimpleDrawerListener {
	final LauncherController controller;

	LauncherController$3(LauncherController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// mContext must be a BaseFragmentActivity for this cast.
		SlidingMenuFragment.newInstance((BaseFragmentActivity) controller.getContext(),
				false);
	}
}
