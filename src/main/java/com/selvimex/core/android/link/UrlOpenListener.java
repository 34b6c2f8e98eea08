/*
 * Opens the set URL through an ACTION_VIEW intent when a view is clicked, holding the context
 * weakly so the listener does not keep it alive.
 */
package com.selvimex.core.android.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

public class UrlOpenListener implements View.OnClickListener {
	
	private String url;
	private WeakReference<Context> contextRef;

	public UrlOpenListener (Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If the context has been collected, the click does nothing.
		if (contextRef.get() != null) {
			contextRef.get().startActivity(intent);
		}
	}
}
