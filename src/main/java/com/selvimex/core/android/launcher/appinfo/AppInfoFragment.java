/*
 * Builds the app information screen in the sliding-menu launcher container. onCreateView fills the
 * fixed headers and the package version, then hands updateRunnable to the EmmaConnection to run
 * once its document is available. The parts that depend on Settings are filled by package-visible
 * methods that this class never calls itself: the disclaimer and cookie-disclaimer click handlers,
 * the third-party provider list and the other-apps gallery. Other-app icons are fetched through
 * the DownloadManager registered as a controller, and every result goes to one shared callback.
 * Rows that carry a URL open it with a VIEW intent through openUrl.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.download.BitmapDownloader;
import com.selvimex.core.android.download.DownloadCallback;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.download.DownloadRequest;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.launcher.LauncherFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.util.DeviceUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.settings.model.OtherApps;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.ThirdPartyApps;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFragment extends ControllerFragment {
	private View rootView;
	EmmaConnection tracker;
	DownloadManager<View, Bitmap> imageLoader;
	/**
	 * A single instance is kept so that onDestroy cancels the same runnable that startImageLoading
	 * queued on the tracker.
	 */
	private Runnable updateRunnable = new RefreshSettingsTask(this);
	/**
	 * Shared by every icon download that bindOtherApps starts; the row view travels inside each
	 * DownloadRequest rather than in the callback.
	 */
	DownloadCallback<View, Bitmap> imageCallback = new AppIconLoadCallback(AppInfoFragment.this);

	/**
	 * Replaces whatever occupies the launcher container with a new instance tagged
	 * "APP_INFO_FRAGMENT", using the menu enter and exit animations. FragmentTransaction.commit is
	 * asynchronous, so the returned fragment has no views yet when this method returns.
	 */
	public static final AppInfoFragment show(BaseFragmentActivity activity) {
		final AppInfoFragment appInfoFragment = new AppInfoFragment();
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.setCustomAnimations(
				AnimResources.menu_fragments_enter_animation,
				AnimResources.menu_fragments_exit_animation
		);
		transaction.replace(IdResources.sliding_menu_behind_layout_launcher_container, appInfoFragment, "APP_INFO_FRAGMENT");
		transaction.commit();

		return appInfoFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		addController(new LauncherFragment((MapActivity) getActivity(), LayoutIds.app_info_fragment_layout));

		// Created here and registered as a controller so that bindOtherApps has a loader to queue
		// icon downloads on.
		imageLoader = new DownloadManager<>(getActivity());
		addController(imageLoader);

		super.onCreate(savedInstanceState);
		// tracker must exist before onCreateView, because startImageLoading runs from there and
		// onDestroy uses it too.
		tracker = new EmmaConnection(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every later lookup, including those in the Settings-driven bind methods, goes through
		// rootView, so those methods can only work after this assignment.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		setHeaderText();
		setSectionHeaders();
		showVersionInfo();
		startImageLoading();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending runnable is cancelled before unbind, so it is not left queued on a
		// connection that is then released.
		tracker.cancelRunWhenDocumentAvailable(updateRunnable);
		tracker.unbind();
	}

	private void setHeaderText() {
		final TextView headerTextView = (TextView)rootView.findViewById(IdResources.launcher_header_text);
		headerTextView.setText(ResourceIds.app_info);
	}

	private void setSectionHeaders() {
		setSectionHeader(IdResources.more_apps_header, ResourceIds.more_app_header);
		setSectionHeader(IdResources.third_party_header, ResourceIds.third_party_header);
		setSectionHeader(IdResources.disclaimer_header, ResourceIds.disclaimer_header);
		setSectionHeader(IdResources.app_version_header, ResourceIds.app_version_header);
	}

	private void setSectionHeader(int view, int headerId) {
		TextView sectionHeaderTextView = (TextView)rootView.findViewById(view);
		// The text comes from the string resource and is upper-cased with the default locale, so
		// "Disclaimer" is shown as "DISCLAIMER".
		sectionHeaderTextView.setText(getResources().getString(headerId).toUpperCase());
	}

	private void showVersionInfo() {
		// versionName is shown as it is, and versionCode as a decimal string, so 42 becomes "42".
		final PackageInfo packageInfo = DeviceUtils.getPackageInfo(getActivity());
		((TextView)rootView.findViewById(IdResources.version_name)).setText(packageInfo.versionName);
		((TextView)rootView.findViewById(IdResources.version_code)).setText(Integer.toString
				(packageInfo.versionCode));
	}

	/**
	 * The row is inflated with no parent. The header resource is a format pattern that receives
	 * the app name and is then parsed as HTML, so the pattern may carry markup around the name.
	 */
	protected View createThirdPartyView(ThirdPartyApps thirdPartyApps) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(LayoutIds.third_party_suppliers_layout, null);

		final String htmlHeader =
				String.format(
						getActivity().getResources().getString(ResourceIds.third_party_provider_base_text),
						thirdPartyApps.getAppName()
				);
		((TextView)view.findViewById(IdResources.third_party_header_text)).setText(Html.fromHtml(htmlHeader));
		((TextView)view.findViewById(IdResources.third_party_text)).setText(thirdPartyApps.getAppDescription());

		final String url = thirdPartyApps.getAppUrl();
		// Entries built with a null URL identifier never have setAppUrl called, so a row is
		// clickable only where a URL was actually set.
		if (!StringHelper.isBlank(url)) {
			view.setOnClickListener(new ViewUrlClickListener(this, url));
		}

		return view;
	}

	private void startImageLoading() {
		tracker.runWhenDocumentAvailable(updateRunnable);
	}

	/**
	 * The listener holds this Settings, so the disclaimer is always bound to the settings from the
	 * most recent call.
	 */
	final void bindDisclaimer(final Settings settings) {
		((TextView)rootView.findViewById(IdResources.disclaimer_text)).setOnClickListener(
				new DisclaimerClickListener(this, settings)
		);
	}

	final void bindCookieDisclaimer(final Settings settings) {
		final String cookieDisclaimerUrl = settings.getAppSettings().getCookieDisclaimerUrl();

		// With a blank URL the cookie row gets no listener and no visibility change, so it keeps
		// whatever visibility the layout gives it.
		if (!StringHelper.isBlank(cookieDisclaimerUrl)) {
			final TextView cookieDisclaimerTextView = (TextView)rootView.findViewById(IdResources.cookie_disclaimer_text);
			cookieDisclaimerTextView.setOnClickListener(new ExternalLinkClickListener(this, cookieDisclaimerUrl));
			cookieDisclaimerTextView.setVisibility(View.VISIBLE);
		}
	}

	final void showThirdPartyProviders(final Settings settings) {
		final LinearLayout thirdPartyProviderSection = (LinearLayout) rootView.
				findViewById(IdResources.third_party_provider_section);
		// The section is made visible even when both lists below turn out empty.
		thirdPartyProviderSection.setVisibility(View.VISIBLE);

		final LinearLayout thirdPartyProvidersHolder = (LinearLayout) rootView.findViewById
				(IdResources.third_party_provider_holder);

		// Clearing first means a repeated call replaces the rows instead of appending duplicates.
		thirdPartyProvidersHolder.removeAllViews();

		// Built-in providers come first, in the fixed order of buildThirdPartyList, and the
		// configured apps follow.
		for (ThirdPartyApps thirdPartyApps : buildThirdPartyList(settings)) {
			View view = createThirdPartyView(thirdPartyApps);
			if (view != null) {
				thirdPartyProvidersHolder.addView(view);
			}
		}

		// Third party apps and suppliers are added last in the list.
		final ThirdPartyApps[] apps = settings.getAppSettings().getThirdPartyApps();
		// A null array or null entries are skipped, so the configured part may add nothing.
		if (apps != null && apps.length > 0) {
			for (ThirdPartyApps thirdPartyApps : apps) {
				if (thirdPartyApps != null) {
					View view = createThirdPartyView(thirdPartyApps);
					if (view != null) {
						thirdPartyProvidersHolder.addView(view);
					}
				}
			}
		}
	}

	/**
	 * Each flag is checked on its own and entries are appended in a fixed order: map engine,
	 * pictograms, aerial, map data, street view, nautical. For example, if only the aerial and
	 * nautical flags are true, the list holds two entries in that order. Only the first two
	 * entries get a URL.
	 */
	private ArrayList<ThirdPartyApps> buildThirdPartyList(final Settings settings) {
		ArrayList<ThirdPartyApps> list = new ArrayList<ThirdPartyApps>();

		if (settings.getAppSettings().getThirdPartyProviders().showMapEngineProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_map_view_header,
					ResourceIds.third_party_map_view_description,
					ResourceIds.third_party_map_view_url,
					list
			);
		}
		if (settings.getAppSettings().getThirdPartyProviders().showEntypoPictogramsProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_entypo_pictograms_header,
					ResourceIds.third_party_entypo_pictograms_description,
					ResourceIds.third_party_entypo_pictograms_url,
					list
			);
		}
		if (settings.getAppSettings().getThirdPartyProviders().showAerialMapProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_aerial_header,
					ResourceIds.third_party_aerial_description,
					null,
					list
			);
		}
		if (settings.getAppSettings().getThirdPartyProviders().showMapDataProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_map_data_header,
					ResourceIds.third_party_map_data_description,
					null,
					list
			);
		}
		if (settings.getAppSettings().getThirdPartyProviders().showStreetViewProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_streetview_header,
					ResourceIds.third_party_streetview_description,
					null,
					list
			);
		}
		if (settings.getAppSettings().getThirdPartyProviders().showNauticalMapProvider()) {
			addThirdPartyEntry(
					ResourceIds.third_party_nautical_header,
					ResourceIds.third_party_nautical_description,
					null,
					list
			);
		}

		return list;
	}

	/**
	 * The Integer parameters let null mean "leave this field unset". The callers here always pass
	 * a header and a description, and they pass null as the URL for four of the entries.
	 */
	private void addThirdPartyEntry(Integer headerStringIdentifier, Integer descriptionStringIdentifier, Integer urlStringIdentifier, ArrayList<ThirdPartyApps> list) {
		ThirdPartyApps app = new ThirdPartyApps();

		if (headerStringIdentifier != null) {
			app.setAppName(getString(headerStringIdentifier));
		}
		if (descriptionStringIdentifier != null) {
			app.setAppDescription(getString(descriptionStringIdentifier));
		}
		if (urlStringIdentifier != null) {
			app.setAppUrl(getString(urlStringIdentifier));
		}
		list.add(app);
	}

	final void showOtherApps(final Settings settings) {
		// Only the length of this array is used. One non-blank icon URL is enough to show the
		// gallery, and then every other app gets a row. For example, three apps with one icon URL
		// produce three rows and one download.
		final String[] iconUrls = collectOtherAppIconUrls(settings);
		if (iconUrls.length > 0) {
			showOtherAppsGallery();
			bindOtherApps(settings);
		}
	}

	private void showOtherAppsGallery() {
		rootView.findViewById(IdResources.other_apps_gallery_widget).setVisibility(View.VISIBLE);
	}

	/**
	 * The holder is not cleared first, so a second call appends another full set of rows.
	 */
	protected void bindOtherApps(final Settings settings) {
		LinearLayout otherAppsHolder = (LinearLayout) rootView.findViewById(IdResources.other_apps_view_holder);

		for (OtherApps otherApps : settings.getAppSettings().getOtherApps()) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gallery = inflater.inflate(LayoutIds.settings_other_apps_gallery_layout, null);

			final String appDescription = otherApps.getAppDescription();
			TextView appCaptionTextView = (TextView) gallery.findViewById(IdResources.app_caption_text);
			// The description is parsed as HTML, so its markup is rendered rather than shown as
			// text.
			appCaptionTextView.setText(Html.fromHtml(appDescription));
			gallery.setVisibility(View.VISIBLE);

			if (!StringHelper.isBlank(otherApps.getAppUrl())) {
				gallery.setOnClickListener(new OtherAppClickListener(this, otherApps));
			}

			if (!StringHelper.isBlank(otherApps.getAppIconUrl())) {
				// The request carries the icon URL, 0, and this row view, so the shared
				// imageCallback can tie the bitmap to the row it belongs to.
				imageLoader.download(new BitmapDownloader(), new DownloadRequest<View>(otherApps.getAppIconUrl(), 0, gallery), imageCallback);
			}

			otherAppsHolder.addView(gallery);
		}
	}

	/**
	 * Builds a VIEW intent from the parsed URL and leaves starting it to IntentLauncher.
	 */
	final void openUrl(final String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		IntentLauncher.startIntent(getActivity(), intent);
	}

	/**
	 * Collects only the non-blank icon URLs, in the same order as the apps.
	 */
	private static String[] collectOtherAppIconUrls(final Settings settings) {
		final List<String> urls = new ArrayList<String>();

		final OtherApps[] apps = settings.getAppSettings().getOtherApps();
		for (OtherApps otherApps : apps) {
			if (!StringHelper.isBlank(otherApps.getAppIconUrl())) {
				urls.add(otherApps.getAppIconUrl());
			}
		}

		return urls.toArray(new String[urls.size()]);
	}
}
