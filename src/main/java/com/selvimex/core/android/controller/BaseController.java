package com.selvimex.core.android.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * A piece of screen logic that a host activity or fragment drives through its lifecycle
 * callbacks. Every callback does nothing here; subclasses override the ones they need.
 */
public abstract class BaseController {

	protected Context mContext;

	public BaseController(Context context) {
		mContext = context;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPrepareOptionsMenu(Menu menu) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * @return true when this controller handled the back press
	 */
	public boolean onBackPressed() {
		return false;
	}
}
