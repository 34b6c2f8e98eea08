/*
 * Ordered holder of partner ads that builds a new view for a position on request.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to add ads from Partners.
 */
public class PartnerAdList {

    private List<PartnerAd> ads;

    public PartnerAdList() {
        ads = new ArrayList<PartnerAd>();
    }

    public void add(PartnerAd ad) {
        ads.add(ad);
    }

    public int size() {
        return ads.size();
    }

    public ViewGroup getAdView(int position) {
        // Each call runs createAdView again, so a new container is inflated and bound every time;
        // a position outside 0..size()-1 makes ArrayList throw IndexOutOfBoundsException.
        return ads.get(position).createAdView();
    }

    public void clear() {
        ads.clear();
    }
}
