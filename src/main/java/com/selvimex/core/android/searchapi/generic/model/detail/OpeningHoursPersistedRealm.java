/*
 * Stores a titled set of opening hours in Realm as a list of DaySpanPersistedRealm records; the
 * two string constants repeat the field names daySpans and title so other code can refer to those
 * fields by name.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OpeningHoursPersistedRealm extends RealmObject {

    public static final String DAY_SPANS = "daySpans";
    public static final String TITLE = "title";

    private RealmList<DaySpanPersistedRealm> daySpans;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public RealmList<DaySpanPersistedRealm> getDaySpans() {
        return daySpans;
    }

    public void setDaySpans(RealmList<DaySpanPersistedRealm> aDaySpans) {
        this.daySpans = aDaySpans;
    }
}
