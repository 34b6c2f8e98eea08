/*
 * Extends the WP feature model with extra person fields read from an info page response: an
 * Econtacts object, an array of titles, and birthday and name day as plain strings. The class only
 * has getters and setters, with no validation. getTitles returns the stored array itself.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.Econtacts;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;

public class WpInfopageFeature extends WpFeature {

    private Econtacts econtacts;
    private String[] titles;
    private String birthday;
    private String namesday;

    public Econtacts getEcontacts() {
        return econtacts;
    }

    public void setEcontacts(Econtacts econtacts) {
        this.econtacts = econtacts;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNamesday() {
        return namesday;
    }

    public void setNamesday(String namesday) {
        this.namesday = namesday;
    }
}
