/*
 * Builds the partner-ad section for a person once settings are available. bindPerson stores the
 * person and schedules RefreshAdsTask on the EmmaConnection for when its document is available.
 * That task copies the scheduler's settings here and calls rebuildAds. onCreate must run before
 * bindPerson, because it creates the scheduler and the ad queue.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.detail.fragment.partnerads.EuroFloristEmediateAd;
import com.selvimex.core.android.detail.fragment.partnerads.EuroFloristInterfloraAd;
import com.selvimex.core.android.detail.fragment.partnerads.GavekortAd;
import com.selvimex.core.android.detail.fragment.partnerads.OneDotComAd;
import com.selvimex.core.android.detail.fragment.partnerads.PartnerAdList;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

public class PartnerAdsController extends InflatedViewController {
    private PersonGUIWrapper person;
    private String personId;
    private String personName;
    EmmaConnection scheduler;
    /**
     * A single task instance, so onPause can cancel exactly the task that bindPerson scheduled.
     */
    private Runnable refreshTask = new RefreshAdsTask(this);
    private PartnerAdList adQueue;
    private Settings settings;
    private String appCode;

    public PartnerAdsController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduler = new EmmaConnection(mContext);
        adQueue = new PartnerAdList();
        // Read once here and passed to every ad built by rebuildAds.
        appCode = mContext.getString(ResourceIds.appCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the refresh scheduled by bindPerson, unbinds the connection and empties the
        // queue. Ad views already in the table stay there until the next rebuildAds.
        scheduler.cancelRunWhenDocumentAvailable(refreshTask);
        scheduler.unbind();
        adQueue.clear();
    }


    public void bindPerson(PersonGUIWrapper person, String id, String name) {
        storePerson(person, id, name);
        scheduler.runWhenDocumentAvailable(refreshTask);
    }

    /**
     * Settings must be set first, which RefreshAdsTask does just before calling this. The queue
     * order follows the checks below: with all four enabled it is EuroFloristEmediateAd,
     * OneDotComAd, GavekortAd, EuroFloristInterfloraAd.
     */
    final void rebuildAds() {
        clearAdViews();
        adQueue.clear();

        if (settings.getPartnerAdsSettings().getEuroFloristSettings().isEnabled()) {
            adQueue.add(new EuroFloristEmediateAd(mContext, personId, personName, person, settings, appCode));
        }

        if (settings.getPartnerAdsSettings().getOneDotComSettings().isEnabled()) {
            adQueue.add(new OneDotComAd(mContext, personId, personName, person, settings, appCode));
        }

        if (settings.getPartnerAdsSettings().getGavekortSettings().isEnabled()) {
            adQueue.add(new GavekortAd(mContext, personId, personName, person, settings, appCode));
        }

        // Unlike the other three ads, this one is switched by an app boolean resource rather than
        // by the fetched settings.
        if (CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.partnerads_interflora_enabled)) {
            adQueue.add(new EuroFloristInterfloraAd(mContext, personId, personName, person, settings, appCode));
        }
        addAllAdViews();
    }

    private void addAllAdViews() {
        for (int i = 0; i < adQueue.size(); i++) {
            addAdView(adQueue.getAdView(i));
        }
    }

    private void storePerson(PersonGUIWrapper person, String id, String name) {
        this.person = person;
        this.personId = id;
        this.personName = name;
    }

    void setSettings(Settings settings) {
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(LayoutIds.partner_ads_container_layout);

        return mView;

    }

    /**
     * This helper and addAdView look up the same links table inside mView, so onCreateView must
     * have run.
     */
    private void clearAdViews() {
        LinearLayout table = (LinearLayout) mView.findViewById(IdResources.partner_ads_links_table);
        table.removeAllViews();
    }

    private void addAdView(ViewGroup adView) {
        LinearLayout table = (LinearLayout) mView.findViewById(IdResources.partner_ads_links_table);
        table.addView(adView);
    }

}
