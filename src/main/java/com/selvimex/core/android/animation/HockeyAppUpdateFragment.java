package com.selvimex.core.android.animation;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.DeviceUtils;

import net.hockeyapp.android.b_2;
import net.hockeyapp.android.j;

public class HockeyAppUpdateFragment extends Fragment {

    /**
     * Creates and adds the HockeyAppFragment to the FragmentManager
     *
     * @param fragmentManager the fragment manager
     */
    public static void add(FragmentManager fragmentManager) {
        // Adds the fragment by tag only, with no container, so it has no view of its own. It is
        // committed immediately.
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(new HockeyAppUpdateFragment(), "com.selvimex.common.android.fragment.HockeyAppUpdateFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // With retainInstance set, onAttach runs again after rotation, and both lifecycle hooks
        // repeat their calls.
        setRetainInstance(true); // keep the same instance when the device is rotated
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The j.a call is skipped for debuggable builds, but checkForUpdates runs in every build.
        if (!isDebuggable()) {
            showUpdateDialog();
        }

        // onAttach and onResume both make these calls, so the first display runs each of them
        // twice.
        checkForUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same debuggable gate as onAttach. Resuming repeats the calls each time.
        if (!isDebuggable()) {
            showUpdateDialog();
        }

        checkForUpdates();
    }

    /**
     * Checks if the application is debuggable.
     *
     * @return true if the app is debuggable.
     */
    private boolean isDebuggable() {
        // Reads the FLAG_DEBUGGABLE bit from the package's application flags.
        return (DeviceUtils.getPackageInfo(getActivity()).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void showUpdateDialog() {
        j.a(getActivity(), getAppIdentifier());
    }

    private void checkForUpdates() {
        b_2.a(getActivity(), getAppIdentifier(), new UpdateListener(this));
    }

    /**
     * Helper to get the Hockey app id from the string resources
     */
    private String getAppIdentifier() {
        // Needs an attached activity, because getActivity is dereferenced directly.
        return getActivity().getString(ResourceIds.hockey_app_identifier);
    }
}
