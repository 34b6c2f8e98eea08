/*
 * Dialog-fragment base whose content is the host activity's search panel. The host must implement
 * SearchPanelProvider to supply that panel.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.map.SearchPanelProvider;
import com.selvimex.core.android.search.controller.SearchFragmentView;

public abstract class SlidingDrawerListController extends ControllerDialogFragment {
    protected SearchFragmentView resultsController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass and its controllers still run, but their view is discarded. The search
        // panel is made visible and returned in its place.
        super.onCreateView(inflater, container, savedInstanceState);
        resultsController = ((SearchPanelProvider)getActivity()).getSearchPanel();
        resultsController.setVisible(true);
        return resultsController.getView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Records under this key whether the panel is currently shown on screen.
        outState.putBoolean("com.selvimex.core.android.controller.LayoutControllerListFragment.SLIDING_DRAWER_OPENED_BUNDLE_KEY", loadMore().isShown());
    }

    private SearchFragmentView loadMore() {
        return ((SearchPanelProvider)getActivity()).getSearchPanel();
    }
}
