/*
 * List-result fragment base that forwards its lifecycle callbacks, including view creation and
 * view destruction, to view controllers. For each callback it calls the superclass first, then
 * each controller in insertion order. View creation is the exception: it takes the first non-null
 * view that a controller supplies.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.animation.BaseListResultFragment;

import java.util.Vector;

public class ControllerDialogFragment extends BaseListResultFragment {

	/**
	 * There is no remove method, so controllers stay for the fragment's lifetime. A controller
	 * receives only callbacks that fire after it is added.
	 */
	private Vector<ViewController> controllers = new Vector<ViewController>();

	public void addController(ViewController controller) {
		controllers.add(controller);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (ViewController controller : controllers) {
			controller.onCreate(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass view is kept only when the list is empty; otherwise each controller's
		// result replaces it. Example: with A returning null and B returning a view, the result is
		// B's view. If every controller returns null, the result is null.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		for (ViewController controller : controllers) {
			view = controller.onCreateView(inflater, container, savedInstanceState);
			if (view != null) {
				break;
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		for (ViewController controller : controllers) {
			controller.onDestroyView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (ViewController controller : controllers) {
			controller.onResume();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		for (ViewController controller : controllers) {
			controller.onActivityCreated(savedInstanceState);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		for (ViewController controller : controllers) {
			controller.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (ViewController controller : controllers) {
			controller.onDestroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (ViewController controller : controllers) {
			controller.onSaveInstanceState(outState);
		}
	}
}
