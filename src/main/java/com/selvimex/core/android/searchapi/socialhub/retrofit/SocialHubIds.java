/*
 * Holds one or more ids and builds their comma-joined form once at construction, so toString() can
 * fill a single path value in ISocialHubService. Both constructors go through createPathParam, and
 * the id list itself stays available through getSelvimexIds.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit;

import java.util.ArrayList;
import java.util.List;

public class SocialHubIds {
    public static final char SEPARATOR = ',';

    private final List<String> mSelvimexIds;
    /**
     * Stays null when the id list is empty, so toString() then returns null.
     */
    private String mPathParam;

    /**
     * Keeps the caller's list rather than a copy, but mPathParam is built only here, so later
     * edits to that list do not change it.
     */
    public SocialHubIds(final List<String> selvimexIds) {
        mSelvimexIds = selvimexIds;
        createPathParam(selvimexIds);
    }

    public SocialHubIds(final String selvimexId) {
        mSelvimexIds = new ArrayList<>();
        mSelvimexIds.add(selvimexId);
        createPathParam(mSelvimexIds);
    }

    private void createPathParam(final List<String> selvimexIds) {
        if (!selvimexIds.isEmpty()) {
            int length = selvimexIds.size();
            StringBuilder stringBuilder = new StringBuilder();
            // The separator goes only between entries: ["a","b","c"] gives "a,b,c", and a single
            // id gives just that id.
            for (int i = 0; i < length; ++i) {
                stringBuilder.append(selvimexIds.get(i));
                if (i < (length - 1)) {
                    stringBuilder.append(SEPARATOR);
                }
            }
            mPathParam = stringBuilder.toString();
        }
    }

    @Override
    public String toString() {
        return mPathParam;
    }

    public List<String> getSelvimexIds() {
        return mSelvimexIds;
    }
}
