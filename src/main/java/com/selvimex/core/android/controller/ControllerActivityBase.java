/*
 * Fans an activity's lifecycle, new-intent, options-menu and activity-result callbacks out to a
 * list of registered controllers. Each override first runs the FragmentActivity behavior, then
 * calls the same method on every controller in the order the controllers were added. A controller
 * receives only the callbacks that fire after it is added, so one added after onCreate never sees
 * onCreate.
 */
package com.selvimex.core.android.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import java.util.Vector;

public abstract class ControllerActivityBase extends FragmentActivity {

	/**
	 * Iterated in every callback. Adding or removing a controller from inside one of those
	 * callbacks changes the Vector during iteration, and its fail-fast iterator reports that as
	 * ConcurrentModificationException.
	 */
	private Vector<BaseController> controllers = new Vector<BaseController>();

	protected ControllerActivityBase() {
	}

	public void addController(BaseController controller) {
		controllers.add(controller);
	}

	public void removeController(BaseController controller) {
		controllers.remove(controller);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (BaseController controller : controllers) {
			controller.onCreate(savedInstanceState);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (BaseController controller : controllers) {
			controller.onNewIntent(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (BaseController controller : controllers) {
			controller.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (BaseController controller : controllers) {
			controller.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (BaseController controller : controllers) {
			controller.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (BaseController controller : controllers) {
			controller.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (BaseController controller : controllers) {
			controller.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (BaseController controller : controllers) {
			controller.onStop();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The value returned is the superclass's alone, so nothing the controllers do to the menu
		// changes this result.
		boolean ret = super.onPrepareOptionsMenu(menu);
		for (BaseController controller : controllers) {
			controller.onPrepareOptionsMenu(menu);
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (BaseController controller : controllers) {
			controller.onActivityResult(requestCode, resultCode, data);
		}
	}

}
