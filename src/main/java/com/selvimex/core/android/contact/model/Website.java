package com.selvimex.core.android.contact.model;

import java.net.URL;

/**
 * A web site of a contact with its type ("work", ...).
 */
public class Website {

    private URL url;
    private String type;

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
