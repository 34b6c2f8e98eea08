/*
 * Shows a map type toggle group and a bicycle layer switch inside the launcher frame. On each
 * resume it schedules a refresh for when the map document is available, copies the saved choices
 * from MapPreferences into both widgets, and then attaches their listeners. Toggle changes are
 * sent as a local broadcast carrying a numeric map type. onPause cancels the pending refresh and
 * unbinds the connection, and onDestroy drops the preferences.
 */
package com.selvimex.core.android.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.map.myvr.MyVrUtils;
import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

public class MapTypeFragment extends ControllerFragment {
    EmmaConnection mapEventManager;
    ToggleGroupTableLayout mapTypeToggle;
    private TableToggleGroupListener mapTypeListener = new MapTypeToggleListener(this);
    private SwitchCompat bicycleSwitch;
    /**
     * The same Runnable instance is scheduled in onResume and cancelled in onPause, so both calls
     * must refer to this one object.
     */
    private Runnable refreshTask = new MapTypeRefreshTask(this);
    private MapPreferences mapPreferences;

    /**
     * Replaces whatever fragment occupies the sliding menu container and tags this one. commit()
     * throws IllegalStateException if the activity has already saved its state, and the
     * transaction runs asynchronously, so the returned fragment may not yet be created.
     */
    public static final MapTypeFragment newInstance(BaseFragmentActivity activity) {
        MapTypeFragment fragment = new MapTypeFragment();

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        transaction.replace(IdResources.sliding_menu_behind_layout_launcher_container, fragment, "MAP_TYPE_FRAGMENT");

        transaction.commit();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final TextView headerText = (TextView) view.findViewById(IdResources.launcher_header_text);
        headerText.setText(ResourceIds.map_type);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launcher frame controller, with the map type layout as its content, is added before
        // the superclass's onCreate runs.
        addController(new LauncherFragment((MapActivity) getActivity(), LayoutIds.maptype_fragment));
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        mapEventManager = new EmmaConnection(getActivity());
        mapPreferences = new MapPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapEventManager.runWhenDocumentAvailable(refreshTask);
        // Both setup methods run after onCreateView, so getView() returns the inflated layout;
        // each one copies the saved value into its widget before attaching its listener.
        setupMapTypeToggle();
        setupBicycleSwitch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling before unbind drops a refresh that is still waiting for the document.
        mapEventManager.cancelRunWhenDocumentAvailable(refreshTask);
        mapEventManager.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapPreferences = null;
    }

    private void setupBicycleSwitch() {
        bicycleSwitch = (SwitchCompat) getView().findViewById(IdResources.bicycle_map_mode_switch);
        syncBicycleSwitch();
        bicycleSwitch.setOnCheckedChangeListener(new BicycleSwitchListener(this));
    }

    private void setupMapTypeToggle() {
        mapTypeToggle = (ToggleGroupTableLayout) getView().findViewById(IdResources.map_type_toggle_group);
        syncMapTypeToggle();
        mapTypeToggle.setOnCheckedChangeListener(mapTypeListener);
    }

    final void broadcastMapType(int checkedId) {
        Intent intent = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        // An id that matches no known button yields -1, and that value is still put into the
        // broadcast.
        MyVrUtils.putMapType(intent, mapTypeForButton(checkedId));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    // Maps a toggle button id to a map type: 0 normal, 1 aerial, 2 nautical, 3 hybrid, -1 unknown.
    private int mapTypeForButton(int checkedId) {
        int mapType = -1;
        if (checkedId == IdResources.normal_map_toggle_button) {
            mapType = 0;
        } else if (checkedId == IdResources.hybrid_map_toggle_button) {
            mapType = 3;
        } else if (checkedId == IdResources.flyfoto_map_toggle_button) {
            mapType = 1;
        } else if (checkedId == IdResources.sea_map_toggle_button) {
            mapType = 2;
        }
        return mapType;
    }

    private void syncBicycleSwitch() {
        bicycleSwitch.setChecked(mapPreferences.isBicycleLayerEnabled());
    }

    private void syncMapTypeToggle() {
        // Inverse of mapTypeForButton; example: a saved value of 3 checks the hybrid button. Any
        // value outside 0 to 3 throws an Error, which a catch of Exception does not intercept.
        final int mapType = mapPreferences.getSelectedMapType();
        switch (mapType) {
            case 0:
                mapTypeToggle.setCheckedToggleButton(IdResources.normal_map_toggle_button);
                break;
            case 1:
                mapTypeToggle.setCheckedToggleButton(IdResources.flyfoto_map_toggle_button);
                break;
            case 2:
                mapTypeToggle.setCheckedToggleButton(IdResources.sea_map_toggle_button);
                break;
            case 3:
                mapTypeToggle.setCheckedToggleButton(IdResources.hybrid_map_toggle_button);
                break;
            default:
                throw new Error("MapFragment returned an invalid map type. type was: " + mapType);
        }
    }
}
