/*
 * Gson adapter between a JSON array of strings and a RealmList of RealmString. deserialize reads
 * each element as a String and wraps it in a new RealmString. serialize hands each RealmString
 * back to the Gson context.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class RealmStringListConverter implements JsonDeserializer<RealmList<RealmString>>, JsonSerializer<RealmList<RealmString>> {

	@Override
	public JsonElement serialize(RealmList<RealmString> realmStrings, Type type, JsonSerializationContext context) {
		JsonArray ja = new JsonArray();

		for (RealmString rs : realmStrings) {
			ja.add(context.serialize(rs));
		}

		return ja;
	}

	@Override
	public RealmList<RealmString> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		RealmList<RealmString> realmStringList = new RealmList<>();

		// Gson throws IllegalStateException here if the element is not an array.
		JsonArray o = json.getAsJsonArray();

		// Order is kept, so ["a","b"] becomes two RealmStrings in that order; a JSON null element
		// becomes a RealmString holding null.
		for (JsonElement jsonElement : o) {
			String str = context.deserialize(jsonElement, String.class);
			realmStringList.add(new RealmString(str));
		}

		return realmStringList;
	}
}
