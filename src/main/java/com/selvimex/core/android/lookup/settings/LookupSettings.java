/*
 * Reads and writes caller-lookup preferences and small state values in one private
 * SharedPreferences file named by a string resource. The toggle keys and the three popup position
 * values come from resources and are loaded once in the constructor; the other state keys are
 * fixed strings. Most writes commit synchronously, while the last-call hash, popup position and
 * tooltip counter use apply. setLookupActive also posts an ActiveFlag on the application event
 * bus.
 */
package com.selvimex.core.android.lookup.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.resources.ArrayIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.events.ActiveFlag;

import org.apache.commons.lang3.StringUtils;

public class LookupSettings {

	private Context context;
	private SharedPreferences sharedPref;
	
	/**
	 * Preference keys read from string resources; they stay fixed for the instance's lifetime.
	 */
	private final String activeTitleKey;
	private final String incomingActiveKey;
	private final String roamingActiveKey;
	private final String wifiOnlyActiveKey;
	private final String smsActiveKey;
	private final String answeredScreenActiveKey;
	private final String popupPositionKey;
	private final String blockUnknownActiveKey;
	public final String positionTop;
	public final String positionCenter;
	public final String positionBottom;
	private static final String CURRENT_INSTALLED_VERSION = "com.selvimex.common" + "." + "AndroidCallLookupActive" + "." + "CURRENT_INSTALLED_VERSION";
	private static final String IS_FIRST_RUN_UPDATED = "com.selvimex.common" + "." + "IS_FIRST_RUN_UPDATED";
	private static final String IS_NUMBER_LOOKUP_DECISION_MADE = "com.selvimex.common" + "." + "IS_NUMBER_LOOKUP_DECISION_MADE";
	private static final String POPUP_LAST_VERTICAL_POSITION = "com.selvimex.common" + "." + "AndroidCallLookupActive" + "." + "POPUP_LAST_VERTICAL_POSITION";
	private static final String NUMBER_LOOKUP_COUNT = "com.selvimex.common.android.lookup" + "." + "NumberOfLookups";
	private static final String CACHED_PHONE_NUMBER = "com.selvimex.common" + "." + "AndroidCallLookupActive" + "." + "CACHED_PHONE_NUMBER";
	private static final String CACHED_CONTACT = "com.selvimex.common" + "." + "AndroidCallLookupActive" + "." + "CACHED_CONTACT";
	private static final String last_route_search_type_key = "com.selvimex.core.android.routesearch.LAST_ROUTE_SEARCH_TYPE_KEY";
	private static final String LAST_CALL_HASH = "com.selvimex.common" + "." + "AndroidIncomingCallLookupActive" + "." + "LAST_CALL_HASH";
	private static final String CALLER_ID_TOOLTIP_DISPLAYED_COUNTER = "com.selvimex.common" + "." + "AndroidCallLookupActive" + "." + "CALLER_ID_TOOLTIP_DISPLAYED_COUNTER";
	/**
	 * Stored in place of a hash for blank numbers. hasLastCallHash is false only for this value,
	 * so a cleared value (-111) or a missing one (read as 0) counts as present.
	 */
	private static final int UNKNOWN_NUMBER_HASH = -555;
	private static final int LAST_CALL_HASH_INITIAL_VALUE = -111;
	
	public LookupSettings(Context context) {
		this.context = context;
		// Every instance opens the same file, since its name comes from one resource.
		this.sharedPref = this.context.getSharedPreferences(
								this.context.getString(ResourceIds.lookup_settings_activity_lookup_preference_id), 
								Context.MODE_PRIVATE);
		
		this.activeTitleKey = this.context.getString(ResourceIds.lookup_settings_activity_lookup_active_title_id);
		this.incomingActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_incoming_active);
		this.roamingActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_lookup_on_roaming_active);
		this.wifiOnlyActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_lookup_on_wifi_only_active);
		this.smsActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_sms_lookup_active);
		this.popupPositionKey = this.context.getString(ResourceIds.lookup_settings_activity_popup_position_key);
		
		// The constructor needs at least three entries in this array, or it throws
		// ArrayIndexOutOfBoundsException.
		String[] arr = this.context.getResources().getStringArray(ArrayIds.positions_values);
		this.positionTop = arr[0];
		this.positionCenter = arr[1];
		this.positionBottom = arr[2];
		this.answeredScreenActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_incoming_answered_screen_active);
		this.blockUnknownActiveKey = this.context.getString(ResourceIds.lookup_settings_activity_block_caller_block_unknown_active);
	}

	public int getLookupCount() {
		// Zero when no count has been stored.
		int lookupCount = sharedPref.getInt(NUMBER_LOOKUP_COUNT, 0);
		return lookupCount;
	}

	public void resetLookupCount() {
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(NUMBER_LOOKUP_COUNT, 0);
		editor.commit();
	}

	/**
	 * Returns the new value; from a missing key the first call stores and returns 1.
	 */
	public int incrementLookupCount() {
		int lookupCount = sharedPref.getInt(NUMBER_LOOKUP_COUNT, 0);
		int newCount = lookupCount + 1;
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(NUMBER_LOOKUP_COUNT, newCount);
		editor.commit();
		return newCount;
	}

	// Number Lookup
	public boolean isDecisionMade() {
		// The default is the negation of need_to_show_number_lookup_dialog: when the dialog is
		// needed, no decision counts as made until setDecisionMade stores one.
		return this.sharedPref.getBoolean(IS_NUMBER_LOOKUP_DECISION_MADE, !this.context.getResources().getBoolean(ResourceBools.need_to_show_number_lookup_dialog));
	}

	public void setDecisionMade(boolean value) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putBoolean(IS_NUMBER_LOOKUP_DECISION_MADE, value);
		editor.commit();
	}

	public boolean isFirstRunUpdated() {
		// Unlike isDecisionMade, the default here equals the resource flag itself.
		return this.sharedPref.getBoolean(IS_FIRST_RUN_UPDATED, this.context.getResources().getBoolean(ResourceBools.need_to_show_number_lookup_dialog));
	}

	public void setFirstRunUpdated(boolean value) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putBoolean(IS_FIRST_RUN_UPDATED, value);
		editor.commit();
	}
	
	public void setLookupActive(boolean active) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putBoolean(this.activeTitleKey, active);
		editor.commit();

		// Posted after the commit, so a subscriber that reads isLookupActive sees the new value.
		CoreApplication.getEventBus().post(new ActiveFlag(active));
	}
	
	public boolean isRoamingLookupActive() {
		return this.sharedPref.getBoolean(this.roamingActiveKey, false);
	}
	
	public boolean isWifiOnlyLookupActive() {
		return this.sharedPref.getBoolean(this.wifiOnlyActiveKey, false);
	}
	
	public boolean isLookupActive() {
		return this.sharedPref.getBoolean(this.activeTitleKey, false);
	}

	public void clearLastCallHash() {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putInt(LAST_CALL_HASH, LAST_CALL_HASH_INITIAL_VALUE);
		editor.apply();
	}
	
	public void saveLastCallHash(String number) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		// Stores the number's String hash, so isLastCall treats numbers with equal hashes as the
		// same call. Example: saveLastCallHash(null) followed by isLastCall("") gives true, since
		// both are blank and map to -555.
		editor.putInt(LAST_CALL_HASH, hashCallNumber(number));
		editor.apply();
	}
	
	public boolean hasLastCallHash() {
		return this.sharedPref.getInt(LAST_CALL_HASH, 0) != UNKNOWN_NUMBER_HASH;
	}
	
	public boolean isLastCall(String number) {
		int hash = this.sharedPref.getInt(LAST_CALL_HASH, 0);
		return hash == hashCallNumber(number);
	}
	
	private int hashCallNumber(String number) {
		// All numbers for which isBlank holds share UNKNOWN_NUMBER_HASH.
		return StringUtils.isBlank(number) ? UNKNOWN_NUMBER_HASH : number.hashCode();
	}
	
	public boolean isIncomingLookupActive() {
		// Incoming and SMS lookups default to on; the roaming, wifi-only, active and block-unknown
		// flags default to off.
		return this.sharedPref.getBoolean(this.incomingActiveKey, true);
	}
	
	public boolean isSmsLookupActive() {
		return this.sharedPref.getBoolean(this.smsActiveKey, true);
	}
	
	public boolean isLastRouteSearchType() {
		return this.sharedPref.getBoolean(last_route_search_type_key, false);
	}
	
	public void setLastRouteSearchType(boolean lastType) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putBoolean(last_route_search_type_key, lastType);
		editor.commit();
	}
	
	public boolean isAnsweredScreenLookupActive() {
		// Always false when incoming lookup is off. When it is on and the answered-screen key is
		// unset, the default is true, so the setting follows incoming lookup.
		return isIncomingLookupActive() && this.sharedPref.getBoolean(this.answeredScreenActiveKey, isIncomingLookupActive());
	}

	public void cacheCallNumber(String phoneNumber) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putString(CACHED_PHONE_NUMBER, phoneNumber);
		editor.commit();
	}
	
	public String getCachedCallNumber() {
		// Null when nothing has been cached.
		return this.sharedPref.getString(CACHED_PHONE_NUMBER, null);
	}
	
	public void cacheContact(Contact c) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putString(CACHED_CONTACT, ContactJson.toJson(c));
		editor.commit();
	}
	
	public String getCachedContact() {
		// Returns the JSON written by ContactJson.toJson, or null after clearCachedContact or
		// before any cache.
		return this.sharedPref.getString(CACHED_CONTACT, null);
	}
	
	public void clearCachedContact() {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.remove(CACHED_CONTACT);
		editor.commit();
	}

	public String getInstalledVersion() {
		// The fixed string unknownVersion stands for a missing stored version.
		String version = this.sharedPref.getString(CURRENT_INSTALLED_VERSION, "unknownVersion");
		return version;
	}

	/**
	 * Stores the version and returns true only for a non-null string that differs, ignoring case,
	 * from the stored one. The first call with any such string returns true unless it equals
	 * unknownVersion ignoring case.
	 */
	public boolean updateInstalledVersion(String apkVersion) {
		boolean wasUpdate = isNewVersion(apkVersion);
		if (wasUpdate) {
			SharedPreferences.Editor editor = this.sharedPref.edit();
			editor.putString(CURRENT_INSTALLED_VERSION, apkVersion);
			editor.commit();
		}
		return wasUpdate;
	}

	private boolean isNewVersion(String apkVersion) {
		return apkVersion != null && !apkVersion.equalsIgnoreCase(getInstalledVersion());
	}

	public int getPopupLastVerticalPosition() {
		// -1 when no position has been saved.
		return this.sharedPref.getInt(POPUP_LAST_VERTICAL_POSITION, -1);
	}

	public void setPopupLastVerticalPosition(int positionY) {
		SharedPreferences.Editor editor = this.sharedPref.edit();
		editor.putInt(POPUP_LAST_VERTICAL_POSITION, positionY);
		editor.apply();
	}

	public boolean isBlockUnknownActive() {
		return this.sharedPref.getBoolean(this.blockUnknownActiveKey, false);
	}

	public void incrementTooltipCounter() {
		int value = this.sharedPref.getInt(CALLER_ID_TOOLTIP_DISPLAYED_COUNTER, 0);
		// The increment is written with apply, which returns before the disk write finishes.
		this.sharedPref.edit().putInt(CALLER_ID_TOOLTIP_DISPLAYED_COUNTER, ++value).apply();
	}

	public boolean shouldShowTooltip() {
		int counter = this.sharedPref.getInt(CALLER_ID_TOOLTIP_DISPLAYED_COUNTER, 0);
		// With CallerIdPopup adding one per showing, the tooltip appears for stored counts 0 to 4.
		return counter < 5;
	}
}
