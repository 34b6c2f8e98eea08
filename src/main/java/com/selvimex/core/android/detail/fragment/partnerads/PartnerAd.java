/*
 * Base for one partner ad row. createAdView inflates the subclass layout, lets the subclass fill
 * it with bindView, asks for the target URL with getAdUrl and wires a click on the subclass row to
 * trackClick followed by opening the URL. The person, title, category, settings and easLink given
 * to the constructor are shared with subclasses and with the PartnerAdTracker.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.LinkOpener;

/**
 * Abstract base class to handle ads.
 */
public abstract class PartnerAd {

    protected PersonGUIWrapper personWrapper;
    protected String adTitle;
    protected String adCategory;
    protected Context context;
    protected Settings settings;
    protected String easLink;
    /**
     * Built in the constructor with this ad, and reads adCategory and adTitle at the moment a
     * click is tracked.
     */
    protected PartnerAdTracker tracker;

    public PartnerAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {

        this.adTitle = adTitle;
        this.adCategory = adCategory;
        this.personWrapper = personWrapper;
        this.settings = settings;
        this.context = context;
        this.easLink = easLink;

        this.tracker = new PartnerAdTracker(this);
    }

    protected ViewGroup createAdView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the container is not attached anywhere and its root layout params are
        // not applied; the caller places it.
        ViewGroup adContainer = (ViewGroup) inflater.inflate(getLayoutId(), null, false);
        // bindView runs before getAdUrl, so the texts are filled even when the URL can't be built.
        bindView(adContainer);
        try {
            // The URL is built once, when the view is created, and the listener reuses that value
            // on every click.
            final String adUrl = getAdUrl();
            adContainer.findViewById(getRowId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View args0) {
                    SelvimexLog.debug("CORE_PARTNER_AD", "Partner ad link clicked: " + adUrl);
                    // Log Omniture link click data
                    trackClick();
                    // Tracking comes first, then the link is opened.
                    LinkOpener.openUrl(adUrl, context);
                }
            });
        } catch (MissingAPIPropertyException e) {
            // On a missing property the row is still returned, but without a click listener.
            SelvimexLog.debug("CORE_PARTNER_AD", "Error creating partner ad url: " + e.getMessage());
        }
        return adContainer;

    }

    /**
     * Used by PartnerEmediateAd and OneDotComAd to wrap a link with a new EmediateUrlParser built
     * from this ad's settings and easLink.
     */
    protected String buildEmediateUrl(String link, String partner, String emediateProxyCampaign) {
        EmediateUrlParser emediateParser = new EmediateUrlParser(settings, easLink);
        String result = emediateParser.buildEmediateUrl(link, partner, emediateProxyCampaign);
        return result;
    }

    protected abstract void trackClick();

    public abstract String getAdUrl() throws MissingAPIPropertyException;

    public abstract void bindView(ViewGroup view);

    protected abstract int getLayoutId();

    protected abstract int getRowId();

}
