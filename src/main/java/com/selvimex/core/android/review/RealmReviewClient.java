/*
 * Adds a converter for RealmList<RealmString> to the base Gson setup, keeping the base exclusion
 * strategy; subclasses still supply the endpoint and language handling.
 */
package com.selvimex.core.android.review;

import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmStringListConverter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.lang.reflect.Type;

public abstract class RealmReviewClient extends BaseReviewClient {

    @Override
    protected GsonBuilder getGsonBuilder() {
        // The anonymous TypeToken subclass keeps the generic argument that a class literal would
        // erase.
        Type realmStringListType = new TypeToken<RealmList<RealmString>>() {
        }.getType();
        GsonBuilder gsonBuilder = super.getGsonBuilder();
        gsonBuilder.registerTypeAdapter(realmStringListType, new RealmStringListConverter());
        return gsonBuilder;
    }
}
