/*
 * Fills the sliding menu container with the launcher frame and puts the activity's menu list view
 * inside the frame's scroll view. newInstance swaps it into the container, animating only for user
 * events. A location service connection is opened on each resume and unbound on each pause, and
 * loader 0 is destroyed along with the fragment.
 */
package com.selvimex.core.android.launcher;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.launcher.menu.MenuListController;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.MapActivity;

public class SlidingMenuFragment extends ControllerFragment {

    /**
     * Assigned on the first onCreateView only; later calls see it non-null and skip both the
     * lookup and the addView.
     */
    private MenuListController menuPresenter;
    private LocationServiceConnector locationTracker;

    public static final SlidingMenuFragment newInstance(BaseFragmentActivity activity, boolean isUserEvent) {
        SlidingMenuFragment fragment = new SlidingMenuFragment();

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (isUserEvent) {
            transaction.setCustomAnimations(AnimResources.menu_list_fragment_enter_animation,
                    AnimResources.menu_list_fragment_exit_animation);
        }
        transaction.replace(IdResources.sliding_menu_behind_layout_launcher_container, fragment,
                "SLIDING_MENU_FRAGMENT");
        // Unlike commit(), this does not throw after the activity has saved its state, so the
        // replacement can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (menuPresenter == null) {
            menuPresenter = ((MapActivity) getActivity()).getLauncherPresenter();
            menuPresenter.detachView();
            ((ScrollView) rootView.findViewById(IdResources.menu_scroll_view)).addView(menuPresenter.getView());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates a fresh connector, which the next onPause unbinds.
        locationTracker = new LocationServiceConnector(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        locationTracker.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the superclass's onCreate, with the sliding menu layout as the frame's
        // content.
        addController(new LauncherFragment((MapActivity) getActivity(), LayoutIds.sliding_menu_fragment_layout));
        super.onCreate(savedInstanceState);
    }
}
