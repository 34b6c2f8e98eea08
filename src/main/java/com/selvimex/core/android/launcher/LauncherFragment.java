/*
 * Builds the shared launcher frame for a host fragment: inflates the frame layout, adds the host's
 * content layout to the menu container, sets one click listener on both containers, and moves the
 * activity's header view into the selection container. Host fragments choose the content by
 * passing a layout id to the constructor.
 */
package com.selvimex.core.android.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.launcher.menu.LauncherSelectionController;
import com.selvimex.core.android.map.MapActivity;

public class LauncherFragment extends ViewController {
    private int selection;
    /**
     * One listener instance serves both containers, so a click on either reaches the same handler.
     */
    private View.OnClickListener clickListener = new LauncherClickListener(this);
    private int contentLayoutId;
    private LauncherSelectionController menuPresenter;

    public LauncherFragment(MapActivity controller, int layoutId) {
        super(controller);
        this.contentLayoutId = layoutId;
        // The header controller is taken from the activity once, here, and reused each time a view
        // is created.
        this.menuPresenter = controller.getLauncherHeaderController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSelection(AnimResources.slide_out_to_left);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated frame itself is returned and the caller adds it
        // to its parent.
        ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.launcher_fragment, container, false);
        inflateContent(layout, inflater, container);
        bindClickListeners(layout);
        // The shared back and app info header goes into the frame's selection container.
        menuPresenter.detachView();
        ((ViewGroup) layout.findViewById(IdResources.active_launcher_selection_container)).addView(menuPresenter.getView());

        return layout;
    }

    private void inflateContent(View layout, LayoutInflater inflater, ViewGroup container) {
        ViewGroup menu = (ViewGroup) layout.findViewById(IdResources.menu_content_container);
        // The container is passed only for layout parameters; the content becomes a child of the
        // menu container instead.
        menu.addView(inflater.inflate(contentLayoutId, container, false));
    }

    private void bindClickListeners(View layout) {
        View selection = layout.findViewById(IdResources.active_launcher_selection_container);
        View container = layout.findViewById(IdResources.menu_content_container);

        selection.setOnClickListener(clickListener);
        container.setOnClickListener(clickListener);
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
