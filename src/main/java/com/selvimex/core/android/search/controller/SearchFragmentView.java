/*
 * Contract for a search fragment's view: attach, fetch and toggle visibility.
 */
package com.selvimex.core.android.search.controller;

import android.view.View;

public interface SearchFragmentView {
	public void setView(View view);

	public View getView();

	public void setVisible(boolean visible);

	public boolean isShown();
}
