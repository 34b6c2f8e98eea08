/*
 * Makes the map type choices visible according to the fragment's current settings. For each of
 * normal, hybrid, aerial and nautical maps that is enabled, its toggle button and label inside
 * mapTypeToggle are shown. The bicycle mode group is shown when the bicycle layer is enabled. The
 * task only ever sets views VISIBLE and never hides them, so a choice that is not enabled keeps
 * whatever visibility it already had.
 */
package com.selvimex.core.android.launcher;

import android.view.View;
import android.widget.LinearLayout;

import com.app.resources.IdResources;

class MapTypeRefreshTask implements Runnable {
    final MapTypeFragment fragment;

    MapTypeRefreshTask(MapTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The settings are read afresh for each check, so the task reflects whatever
        // mapEventManager holds at the moment it runs.
        if (fragment.mapEventManager.getSettings().getAppSettings().getMapTypeSettings().getNormalMaps().isEnabled()) {
            fragment.mapTypeToggle.findViewById(IdResources.normal_map_toggle_button).setVisibility(View.VISIBLE);
            fragment.mapTypeToggle.findViewById(IdResources.normal_map_toggle_text).setVisibility(View.VISIBLE);
        }

        if (fragment.mapEventManager.getSettings().getAppSettings().getMapTypeSettings().getHybridMaps().isEnabled()) {
            fragment.mapTypeToggle.findViewById(IdResources.hybrid_map_toggle_button).setVisibility(View.VISIBLE);
            fragment.mapTypeToggle.findViewById(IdResources.hybrid_map_toggle_text).setVisibility(View.VISIBLE);
        }

        if (fragment.mapEventManager.getSettings().getAppSettings().getMapTypeSettings().getAerialMaps().isEnabled()) {
            fragment.mapTypeToggle.findViewById(IdResources.flyfoto_map_toggle_button).setVisibility(View.VISIBLE);
            fragment.mapTypeToggle.findViewById(IdResources.flyfoto_map_toggle_text).setVisibility(View.VISIBLE);
        }

        if (fragment.mapEventManager.getSettings().getAppSettings().getMapTypeSettings().getNauticalMaps().isEnabled()) {
            fragment.mapTypeToggle.findViewById(IdResources.sea_map_toggle_button).setVisibility(View.VISIBLE);
            fragment.mapTypeToggle.findViewById(IdResources.sea_map_toggle_text).setVisibility(View.VISIBLE);
        }

        if (fragment.mapEventManager.getSettings().getAppSettings().getMapTypeSettings().isEnableBicycleMapLayer()) {
            // The bicycle group is looked up in the fragment's root view rather than in
            // mapTypeToggle, so the fragment's view must exist when this runs.
            LinearLayout bicycleModeGroup = (LinearLayout) fragment.getView().findViewById(IdResources.bicycle_map_mode_group);
            bicycleModeGroup.setVisibility(View.VISIBLE);
        }
    }

}
