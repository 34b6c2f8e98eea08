/*
 * Controller that inflates and holds one view, which callers can add to a layout and later detach.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedViewController extends ViewController {

	public View mView;

	public InflatedViewController(Context context) {
		super(context);
	}

	public void inflateView(int resource) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no parent, no root layout params are applied. mView stays null until this runs, and
		// detachViewFromParent needs it set.
		mView = inflater.inflate(resource, null, false);
	}

	public void detachViewFromParent() {
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
	}

	public View getView() {
		return mView;
	}
}
