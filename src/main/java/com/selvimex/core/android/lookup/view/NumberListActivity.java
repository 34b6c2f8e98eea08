package com.selvimex.core.android.lookup.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;

/**
 * The list of looked-up numbers that a tap on a caller ID notification opens.
 */
public class NumberListActivity extends FragmentActivity {

	/**
	 * NEW_TASK, as the notification click reaches a service, not an activity.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, NumberListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.number_list_activity_layout);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(IdResources.number_list_call_log_fragment_container, new NumberListCallLogFragment())
					.commit();
		}
	}
}
