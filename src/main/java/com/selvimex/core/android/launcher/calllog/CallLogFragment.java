/*
 * Concrete call-log screen. show() places a new instance, tagged "CALL_LOG_FRAGMENT", in the
 * sliding-menu launcher container with the menu animations. onCreate registers the
 * LauncherFragment controller with the call-log layout, and a chosen entry opens an info page in
 * the result container.
 */
package com.selvimex.core.android.launcher.calllog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.launcher.LauncherFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.util.InfoPageUtils;

public class CallLogFragment extends CallLogBaseFragment {
	public static CallLogBaseFragment show(BaseFragmentActivity activity) {
		final CallLogBaseFragment callLogFragment = new CallLogFragment();
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.setCustomAnimations(
				AnimResources.menu_fragments_enter_animation,
				AnimResources.menu_fragments_exit_animation
		);
		transaction.replace(IdResources.sliding_menu_behind_layout_launcher_container, callLogFragment, "CALL_LOG_FRAGMENT");
		transaction.commit();

		return callLogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This controller is added after super.onCreate, so the base class has already registered
		// its CallLogPopup before this one.
		addController(new LauncherFragment((MapActivity) getActivity(), LayoutIds.call_log_fragment_layout));
	}

	@Override
	protected void openResultPage(final String phoneNumber, final String companyName, final String uname) {
		// The same result container id is passed for both container arguments.
		InfoPageUtils.showInfoPage(phoneNumber, companyName, uname, (BaseFragmentActivity)getActivity(),
				IdResources.result_fragment_container, IdResources.result_fragment_container
		);
	}
}
