/*
 * Application that builds the app-wide services at startup and exposes them through static
 * accessors. onCreate runs in a fixed order: it registers the error subscriber, stores the context
 * for getAppContext, starts the call log import and settings, and opens realms. It then checks the
 * installed version, posts a sticky StartupEvent, builds the Dagger component, injects this object
 * and starts the tracker. Lifecycle callbacks forward activity resume and pause to the tracker and
 * keep a flag for whether a MapActivity is started. Static helpers such as isDebug, isProd and
 * getPicasso read appContext, so they work only after onCreate has stored it.
 */
package com.selvimex.core.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.app.resources.ResourceBools;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.controller.ContextController;
import com.selvimex.core.android.detail.injection.SelvimexAppComponent;
import com.selvimex.core.android.detail.injection.SelvimexAppComponentImpl;
import com.selvimex.core.android.detail.injection.SelvimexAppModule;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.StartupEvent;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.calllog.CallLogImportService;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.settings.SettingsManager;
import com.selvimex.core.android.util.DeviceUtils;
import com.selvimex.core.android.util.logging.AppInstallTracker;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.onesignal.y;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.util.ThrowableFailureEvent;

import java.util.Locale;

public class CoreApplication extends Application implements Application.ActivityLifecycleCallbacks {
	protected static SelvimexAppComponent component;
	private static volatile EventBus eventBus;
	private static final Object lock = new Object();
	private static Picasso picasso;
	private static Context appContext;

	AnalyticsTracker tracker;

	private static LookupSettings lookupCache;
	private RealmProvider blockManager;
	private static boolean inMapActivity;

	private static Boolean isProdCached;
	private static Boolean isDebugCached;
	/**
	 * greenrobot EventBus delivers ThrowableFailureEvent to this method on the main thread,
	 * matched by its name, and the error is only logged.
	 */
	private EventSubscriber busListener = new EventSubscriber() {

		public void onEventMainThread(ThrowableFailureEvent event) {
			Log.e("CORE", "EventBusError", event.getThrowable());
		}
	};

	public static EventBus getEventBus() {
		synchronized (lock) {
			if (eventBus == null) {
				// Every caller shares the library's default bus instance, which is fetched once
				// under the lock.
				eventBus = EventBus.getDefault();
			}
			return eventBus;
		}
	}

	@Override
	public void onCreate() {
		// Registered before super.onCreate, so failures posted during the rest of startup are
		// logged.
		getEventBus().register(busListener);
		super.onCreate();
		// Stored before the services below start, because getAppContext and the cached flags
		// depend on it.
		appContext = getApplicationContext();
		CallLogImportService.startImport(this);
		SettingsManager.load(getApplicationContext());
		registerActivityLifecycleCallbacks(this);
		lookupCache = new LookupSettings(getApplicationContext());
		blockManager = new RealmProvider();
		blockManager.openRealms(getApplicationContext());

		checkVersionChange();
		// The event is sticky, so subscribers that register later still receive the latest
		// StartupEvent.
		postStartupEvent();

		// The component must exist before inject, because creating the AnalyticsTracker calls
		// getComponent().inject on it.
		component = SelvimexAppComponentImpl.builder()
				.selvimexAppModule(new SelvimexAppModule(this)).build();
		getComponent().inject(this);

		// start needs the injected tracker, so it can only follow inject.
		tracker.start();
		initOneSignal();
	}

	private void initOneSignal() {
		y.a(this).a();
		y.a("IS_PROD", isProd() ? "true" : "false");
		y.b(true);
	}

	public static boolean isDebug() {
		// Null means not yet read. The resource value is read once and then reused for the life of
		// the process.
		if (isDebugCached == null) {
			isDebugCached = getAppContext().getResources().getBoolean(
					ResourceBools.is_debug);
		}

		return isDebugCached;
	}

	public static boolean isProd() {
		if (isProdCached == null) {
			isProdCached = getAppContext().getResources().getBoolean(
					ResourceBools.is_prod);
		}

		return isProdCached;
	}

	private void postStartupEvent() {
		final EventBus eventBus = getEventBus();
		eventBus.postSticky(new StartupEvent());
	}

	public void checkVersionChange() {
		final Context appContext = getApplicationContext();
		final String appVersion = DeviceUtils.getAppVersion(appContext);
		if (hasVersionChanged(appVersion)) {
			// saveVersion runs only when updateInstalledVersion returns true, and the state that
			// method stores decides that.
			saveVersion(appVersion);
		}
	}

	private boolean hasVersionChanged(String appVersion) {
		return lookupCache.updateInstalledVersion(appVersion);
	}

	public void saveVersion(String version) {
		final Context applicationContext = getApplicationContext();
		AppInstallTracker.trackInstall(applicationContext, version);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
		// files can load during startup.
		MultiDex.install(this);
	}

	public static Picasso getPicasso() {
		// Built lazily on first use with an OkHttp downloader. In debug builds, failed loads are
		// logged through PicassoErrorListener.
		if (picasso == null) {
			OkHttpClient client = new OkHttpClient();
			Picasso.Builder builder = new Picasso.Builder(appContext)
					.downloader(new OkHttpDownloader(client));

			if (isDebug()) {
				builder.listener(PicassoErrorListener.getInstance());
			}

			picasso = builder.build();
		}
		return picasso;
	}

	/**
	 * Package-private so that PicassoErrorListener can route failures here.
	 */
	static void logPicassoError(Picasso picasso, Uri uri, Exception exception) {
		SelvimexLog.error("CORE",
				"Picasso exception on url: " + uri.toString() + " ", exception);
	}

	public static boolean isEmulator() {
		// Any build fingerprint containing "generic" is treated as an emulator.
		return Build.FINGERPRINT.contains("generic");
	}

	public static boolean isMapActivityVisible() {
		return inMapActivity;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Locale getLocale() {
		return getAppContext().getResources().getConfiguration().locale;
	}

	public ContextController getController() {
		// Always returns null in this class.
		return null;
	}

	public static SelvimexAppComponent getComponent() {
		return component;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) { }

	@Override
	public void onActivityStarted(Activity activity) {
		// The flag is set when any MapActivity starts and cleared when one stops.
		if (activity instanceof MapActivity) {
			inMapActivity = true;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Resume and pause are passed to the tracker for every activity, not only MapActivity.
		tracker.trackActivity(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		tracker.pauseTracking();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (activity instanceof MapActivity) {
			inMapActivity = false;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

	@Override
	public void onActivityDestroyed(Activity activity) { }
}
