package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * A link with a label; slideshow images also carry a title.
 */
public class LabeledLink extends Link {

    private String label;
    private String title;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
