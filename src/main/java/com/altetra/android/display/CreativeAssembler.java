package com.altetra.android.display;

import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Creative from the ad server's answer to a request with meta=y: a JSON object with the
 * campaign's width and height, whether it is responsive, and its html.
 */
final class CreativeAssembler {

    private CreativeAssembler() {
    }

    static Creative assembleCreative(Resources resources, String campaignData)
            throws NoMatchingCampaignException, MissingMetadataException {
        if (campaignData == null || campaignData.trim().isEmpty()) {
            throw new NoMatchingCampaignException("no campaign in answer");
        }
        try {
            JSONObject campaign = new JSONObject(campaignData);
            String html = campaign.optString("html", null);
            if (html == null || html.isEmpty()) {
                throw new NoMatchingCampaignException("campaign without html");
            }
            if (!campaign.has("width") || !campaign.has("height")) {
                throw new MissingMetadataException("campaign without size");
            }
            return new Creative(html, campaign.getInt("width"), campaign.getInt("height"),
                    campaign.optBoolean("responsive", false));
        } catch (JSONException e) {
            throw new MissingMetadataException(e.getMessage());
        }
    }
}
