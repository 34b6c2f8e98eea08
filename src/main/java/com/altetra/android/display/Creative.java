package com.altetra.android.display;

/**
 * One ad to show: its HTML and the size of its campaign; a responsive ad is not scaled.
 */
final class Creative {

    private String data;
    private final int campaignWidth;
    private final int campaignHeight;
    private final boolean responsive;

    Creative(String data, int campaignWidth, int campaignHeight, boolean responsive) {
        this.data = data;
        this.campaignWidth = campaignWidth;
        this.campaignHeight = campaignHeight;
        this.responsive = responsive;
    }

    String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    int getCampaignWidth() {
        return campaignWidth;
    }

    int getCampaignHeight() {
        return campaignHeight;
    }

    boolean isResponsive() {
        return responsive;
    }
}
