/*
 * Pairs the two banner views of a row, a WebView and an AdView, which are found once by id and
 * kept in final fields.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.webkit.WebView;

import com.app.resources.IdResources;
import com.altetra.android.display.AdView;

public class BannerAdHolder {

	public BannerAdHolder(WebView webView, AdView adView) {
		this.webView = webView;
		this.adView = adView;
	}

	public final WebView webView;
	public final AdView adView;

	public static BannerAdHolder fromView(View view) {
		// Either field is null when the layout lacks that id.
		WebView webView = (WebView) view.findViewById(IdResources.banner_ad_webview);
		AdView adView = (AdView) view.findViewById(IdResources.banner_ad_webview_emediate);

		return new BannerAdHolder(webView, adView);
	}

}
