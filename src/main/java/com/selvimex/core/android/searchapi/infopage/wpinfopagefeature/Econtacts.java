/*
 * Holds a person's electronic contacts from the info page reply: any number of e-mail addresses,
 * and at most one profile each for Facebook, LinkedIn, Twitter and Skype. Facebook and LinkedIn
 * are given by a page URL, and Twitter and Skype by an id.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature;

import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Email;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Skype;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Twitter;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.WebpageUrl;

/**
 * A person's electronic contacts on the info page: e-mail addresses and social profiles, each
 * null when absent.
 */
public class Econtacts {

    /**
     * This is the only contact that can hold several values; callers must check it for null before
     * iterating.
     */
    private Email[] email;
    /**
     * Facebook and LinkedIn share the WebpageUrl type, so both are read through getUrl.
     */
    private WebpageUrl facebook;
    private WebpageUrl linkedin;
    private Twitter twitter;
    private Skype skype;

    public Email[] getEmail() {
        return email;
    }

    public void setEmail(Email[] email) {
        this.email = email;
    }

    public WebpageUrl getFacebook() {
        return facebook;
    }

    public void setFacebook(WebpageUrl facebook) {
        this.facebook = facebook;
    }

    public WebpageUrl getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(WebpageUrl linkedin) {
        this.linkedin = linkedin;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public void setTwitter(Twitter twitter) {
        this.twitter = twitter;
    }

    public Skype getSkype() {
        return skype;
    }

    public void setSkype(Skype skype) {
        this.skype = skype;
    }
}
