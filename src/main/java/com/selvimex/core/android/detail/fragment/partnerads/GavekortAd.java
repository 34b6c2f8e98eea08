/*
 * Gavekort ad row: getAdUrl reads five recipient fields from the person wrapper, turns them into a
 * Gavekort URL with GavekortUrlParser and, when the Gavekort settings say so, wraps that URL in
 * the Emediate proxy. bindView shows the person's name, and clicks open the link through PartnerAd
 * without any tracking.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Class for handling Gavekort ad
 */
public class GavekortAd extends PartnerAd {

    public GavekortAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {
        super(context, adTitle, adCategory, personWrapper, settings, easLink);
    }

    @Override
    public String getAdUrl() {
        // Build URL
        boolean viaProxy = settings.getPartnerAdsSettings().getGavekortSettings().isViaProxy();
        GavekortUrlParser gavekortUrlParser = new GavekortUrlParser(settings, easLink);
        // Each field is fetched in its own try block, so one missing property only leaves that
        // value null and GavekortUrlParser then omits its parameter while the rest still go in.
        // Because no MissingAPIPropertyException leaves this method, createAdView always attaches
        // the click listener for this ad.
        String customerName = null;
        try {
            customerName = personWrapper.getName();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }

        String streetName = null;
        try {
            streetName = personWrapper.getStreetName();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }

        String postCode = null;
        try {
            postCode = personWrapper.getPostCode();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }

        String postArea = null;
        try {
            postArea = personWrapper.getPostArea();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }

        String phoneNumber = null;
        try {
            phoneNumber = personWrapper.getPrimaryTelephoneNumberFromFeature();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }
        String result = gavekortUrlParser.buildUrl(customerName, streetName, postCode, postArea, phoneNumber);

        // Possibly wrap using emediate proxy
        if (viaProxy) {
            SelvimexLog.debug("CORE_PARTNER_AD", "Gavekort Ad uses Emediate proxy");
            // The proxy partner id from settings is the partner argument and the campaign is null,
            // so the Emediate URL carries the getCuParameterName key but no camp key. A separate
            // EmediateUrlParser is built here with the same settings and easLink that
            // PartnerAd.buildEmediateUrl would use.
            result = new EmediateUrlParser(settings, easLink).buildEmediateUrl(result, settings.getPartnerAdsSettings().getGavekortSettings().getProxyPartnerIdValue(), null);
        }

        SelvimexLog.debug("CORE_PARTNER_AD", "Gavekort url: " + result);
        return result;
    }

    @Override
    public void bindView(ViewGroup view) {

        try {
            // Without a name the text view keeps whatever the layout gives it.
            String customerName = personWrapper.getName();
            ((TextView) view.findViewById(IdResources.partner_ads_gavekort_text)).setText(customerName);

        } catch (MissingAPIPropertyException e) {
            // No customer name
        }

    }

    /**
     * Left empty, so clicks on this ad are opened but not reported to the tracker.
     */
    @Override
    protected void trackClick() {
        // No tracking
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.partner_ads_gavekort_row_layout;
    }

    @Override
    protected int getRowId() {
        return IdResources.partner_ads_gavekort_row;
    }

}
