/*
 * Builds the configuration from one string resource: the settings URL format, filled in with the
 * region string resource as its argument.
 */
package com.selvimex.core.android.emma;

import android.content.Context;

import com.app.resources.R;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.emma.model.EmmaConfiguration;

/**
 * Builds the session's configuration from the string resources.
 */
public class EmmaConfigurationFactory {

	private final Context context;

	public EmmaConfigurationFactory(Context context) {
		this.context = context;
	}

	public EmmaConfiguration createConfiguration() {
		return new EmmaConfiguration(context.getString(R.string.emma_settings_url, context.getString(ResourceIds.emma_region)));
	}
}
