/*
 * Realm-persisted record of social data tied to an id, a source and a country. The string lists
 * are stored as RealmString wrappers, which RealmStringListConverter maps to and from JSON string
 * arrays. It also carries an auto-mapping flag, a version number and an update time. The class
 * holds only fields with plain getters and setters, and nothing in it sets or checks any of these
 * values.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model;

import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SocialData extends RealmObject {

	private String ecoId;
	private String source;
	private boolean autoMapping;
	/**
	 * Stays null until set; callers reading it must allow for that.
	 */
	private RealmList<RealmString> data;
	private String country;
	
	private int version;
	private long updateTime;
	
	private RealmList<RealmString> externalId;

	
	
	public String getEcoId() {
		return ecoId;
	}
	public void setEcoId(String ecoId) {
		this.ecoId = ecoId;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public RealmList<RealmString> getData() {
		return data;
	}
	
	public void setData(RealmList<RealmString> data) {
		this.data = data;
	}
	
	
	public RealmList<RealmString> getExternalId() {
		return externalId;
	}
	
	public void setExternalId(RealmList<RealmString> externalId) {
		this.externalId = externalId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}


	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isAutoMapping() {
		return autoMapping;
	}

	public void setAutoMapping(boolean autoMapping) {
		this.autoMapping = autoMapping;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
