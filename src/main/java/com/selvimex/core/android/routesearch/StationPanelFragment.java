/*
 * Base for the station screens. It creates a scrolling map page controller sized for four panels
 * at the configured panel height, and registers it as a child controller. It then hooks that
 * controller to the list view's scrolling and routes completion callbacks to its map presenter.
 */
package com.selvimex.core.android.routesearch;

import android.os.Bundle;
import android.view.View;

import com.app.resources.DimenIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.SlidingDrawerListController;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.pagefragment.ScrollingMapPageFragment;

/**
 * Base fragment that contains common parts of station panel, detail panel and top bar.
 */
public abstract class StationPanelFragment extends SlidingDrawerListController {

    protected ScrollingMapPageFragment stationPanelManager;
    protected int panelHeight;

    protected final int panelCount = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Initialize station panel manager.
        panelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.public_station_panel_height);
        // The panel height is a pixel size read from a dimension resource and is passed, with
        // panelCount, to the page controller.
        stationPanelManager = new ScrollingMapPageFragment(getActivity(), panelCount, panelHeight);

        // Added before super.onCreate, so the child controller is already registered when the base
        // class's creation runs.
        addController(stationPanelManager);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the list view, which exists only once the view has been created, so it is done
        // here rather than in onCreate.
        stationPanelManager.attachScrollListener(getListView());
    }

    @Override
    public void runCallback(Completion onComplete) {
        // Shows the item with animation and the update flag set, passing onComplete through to the
        // presenter.
        stationPanelManager.getMapPresenter().showItemWithFlag(onComplete, true);
    }
}
