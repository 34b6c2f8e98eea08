/*
 * A fragment base that inflates the layout from getLayoutId without a parent and binds the new
 * view to every registered controller.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutInflatingFragment extends ControllerFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), null);
		// Every controller in the list must be a ClickableViewController, or the cast throws
		// ClassCastException.
		for (ViewController controller : controllers) {
			((ClickableViewController) controller).bindView(view);
		}
		return view;
	}

	public abstract int getLayoutId();

}
