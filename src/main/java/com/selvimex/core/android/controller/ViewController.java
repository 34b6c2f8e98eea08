/*
 * Base for controllers hosted by fragments. onCreateView may return null so the host fragment
 * tries the next controller. onDestroyView and onActivityCreated are optional hooks that
 * ControllerDialogFragment forwards.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewController extends BaseController {

	public ViewController(Context context) {
		super(context);
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public void onDestroyView() {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}


}
