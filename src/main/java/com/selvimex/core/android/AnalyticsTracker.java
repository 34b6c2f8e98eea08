/*
 * Turns app events into tracking calls and sends each result to the external analytics SDK. Screen
 * and search calls build a page name "<app name> > section > name", while the other calls ask the
 * injected LeadLogger for a LeadEvent. While enabled, a text copy of each call that reaches
 * postLogEvent is also posted as a TextHolder on the app event bus. The enabled flag follows a
 * developer setting: start reads it and registers a preference listener, and every change goes to
 * the registered TrackingStateListeners. The constructor injects through CoreApplication's
 * component, so that component must be built before a tracker is created.
 */
package com.selvimex.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.adobe.mobile.q;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.debug.PerfTimer;
import com.selvimex.core.android.events.TextHolder;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.logging.lead.LeadEvent;
import com.selvimex.core.android.logging.lead.LeadLogger;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AnalyticsTracker {
	LeadLogger loggerBuilder;
	DeveloperSettings settings;

	private boolean enabled;
	private Set<TrackingStateListener> listeners;
	/**
	 * Fires for every preference change. StringUtils.contains is false for a null key; otherwise,
	 * when the changed key occurs within the configured key, the flag is set from the stored
	 * boolean.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			final Context appContext = CoreApplication.getAppContext();
			String sitecatalystInputKey = appContext.getString(ResourceIds.dev_setting_show_sitecatalyst_input_key);
			if (StringUtils.contains(sitecatalystInputKey, key)){
				setEnabled(prefs.getBoolean(key, false));
			}
		}
	};

	/**
	 * The final SDK call runs whether or not the flag is enabled; only the bus copy depends on it.
	 */
	public void trackScreen(String actionSection, String actionName) {
		StringBuilder builder = new StringBuilder();
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		contextData.put("screen.section", actionSection);
		String pageName = buildPageName(actionSection, actionName);
		builder.append(pageName);
		builder.append("\n");
		builder.append(contextData);
		// The posted text is the page name, a newline and the map's toString, for example a page
		// name followed by {screen.section=Home}.
		postLogEvent(builder.toString());
		com.adobe.mobile.f_2.a(pageName, contextData);
	}

	public void trackSearch(String searchTerm, String trackName, CoreSearchLogData coreSearchLogDataModel,
							CompanyLogData companyLogDataModel,
							String sortOrder, String pageTo) {
		// The event's data map serves as both the bus text and the SDK payload, together with a
		// page name built from the search term.
		LeadEvent e = loggerBuilder.sectionEvent(searchTerm, sortOrder, coreSearchLogDataModel, companyLogDataModel, pageTo);
		String pageName = buildPageName(searchTerm, trackName);
		HashMap<String, Object> params = e.getData();
		StringBuilder builder = new StringBuilder();
		builder.append(pageName);
		builder.append("\n");
		builder.append(params);
		postLogEvent(builder.toString());
		com.adobe.mobile.f_2.a(pageName, params);
	}

	public void trackLogData(String trackingName, CoreSearchLogData coreSearchLogDataModel, CompanyLogData companyLogDataModel, String searchType, String items) {
		sendLog(loggerBuilder.searchEvent(trackingName, coreSearchLogDataModel, searchType, companyLogDataModel, items));
	}

	public void track(String query, String type, String referrerName, CoreSearchLogData coreSearchLogDataModel, CompanyLogData companyLogDataModel, String searchType, String items) {
		trackLogData(buildTrackingName(query, type, referrerName), coreSearchLogDataModel, companyLogDataModel, searchType, items);
	}

	public void trackPhone(String trackingName, CoreSearchLogData coreSearchLogDataModel, CompanyLogData companyLogDataModel, String searchType) {
		// Example: trackingName "detail_" becomes "detail_phone". The items argument is fixed to
		// "0.9".
		trackLogData(trackingName + "phone", coreSearchLogDataModel, companyLogDataModel, searchType, "0.9");
	}

	public void trackPersonSearch(String trackingName, String searchWord, String items) {
		CoreSearchLogData logDataModel = new CoreSearchLogData();
		logDataModel.setSearchWord(searchWord);
		// Only the search word is set on a fresh CoreSearchLogData. The name becomes "ps_ip_" plus
		// trackingName, and no company data is passed.
		trackLogData(buildTrackingName("ps", "ip", trackingName), logDataModel, null, items, "0");
	}

	public void trackSimple(String trackingName) {
		sendLog(loggerBuilder.logSimple(trackingName));
	}

	public void trackAlt(String name) {
		sendLog(loggerBuilder.namedEvent(name));
	}

	public void trackGalleryFlip(CoreSearchLogData coreSearchLogDataModel, CompanyLogData companyLogDataModel, String searchType) {
		trackLogData(buildTrackingName("cs", "ip", "gallery_image_flipped"), coreSearchLogDataModel, companyLogDataModel, searchType, "0");
	}

	public String buildTrackingName(String s, String s2, String s3) {
		// Example: ("cs", "ip", "gallery_image_flipped") gives "cs_ip_gallery_image_flipped". A
		// null argument is written as "null".
		return String.format("%s_%s_%s", s, s2, s3);
	}

	/**
	 * CoreApplication.onCreate calls this. It needs the app context and the injected settings, and
	 * setEnabled here notifies any listeners added before start.
	 */
	void start() {
		q.a(CoreApplication.getAppContext());
		setEnabled(settings.isShowSitecatalystInputEnabled());
		settings.registerPreferenceListener(prefsListener);
		if (CoreApplication.isDebug()) {
			q.a(Boolean.valueOf(true));
		}
	}

	public AnalyticsTracker() {
		listeners = new HashSet<>();
		// Fills loggerBuilder and settings through the application's component.
		CoreApplication.getComponent().inject(this);
	}

	void trackActivity(Activity activity) {
		q.a(activity);
	}

	void pauseTracking() {
		q.a();
	}

	private String buildPageName(String actionSection, String actionName) {
		final Context appContext = CoreApplication.getAppContext();
		return String.format("%s > %s > %s", appContext.getString(ResourceIds.sitecatalyst_app_name), actionSection, actionName);
	}

	private void sendLog(LeadEvent actionToLog) {
		// A null event stops here, so neither the bus nor the SDK receives anything.
		if (actionToLog == null) {
			PerfTimer.failIfDebug("actionToLog is null");
			return;
		}
		postLogEvent(actionToLog.toString());
		com.adobe.mobile.f_2.b(actionToLog.getAction(), actionToLog.getData());
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	private void postLogEvent(String log) {
		// Text copies go out only while enabled, and only on the bus returned by
		// CoreApplication.getEventBus.
		if (enabled) {
			CoreApplication.getEventBus().post(new TextHolder(log));
		}
	}
	
	/**
	 * Listeners are notified on every call, even when the value does not change.
	 */
	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
		notifyListeners(enabled);
	}
	
	public void addListener(TrackingStateListener listener) {
		if (listener != null) {
			// Listeners are kept in a HashSet, so adding the same listener twice keeps one entry,
			// and notification order is not defined.
			listeners.add(listener);
		}
	}
	
	private void notifyListeners(boolean isEnabled) {
		for (TrackingStateListener listener : listeners) {
			listener.onTrackingChanged(isEnabled);
		}
	}
	
	public void removeListener(TrackingStateListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	public String getSdkVersion() {
		return com.adobe.mobile.f_2.a();
	}
	
	public String getReportSuiteId() {
		final Context appContext = CoreApplication.getAppContext();
		Resources res = appContext.getResources();
		// The test report suite id is chosen while the developer test API setting is on.
		return settings.isTestApiEnabled() ? res.getString(ResourceIds.sitecatalyst_tracking_rsid_test_api) : res.getString(ResourceIds.sitecatalyst_tracking_rsid);
	}
}
