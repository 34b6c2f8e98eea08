/*
 * Shared base for ads whose target URL is built from recipient fields. getAdUrl asks the subclass
 * for its PartnerUrlParser, fills it with five fields of the person and, if usesEmediateProxy
 * returns true, wraps the result using getProxyCampaign. Every subclass gets the Euroflorist
 * layout, row and name text view unless it overrides them.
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
 * Class to handle ads via Emediate
 */
public abstract class PartnerEmediateAd extends PartnerAd {

    public PartnerEmediateAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {
        super(context, adTitle, adCategory, personWrapper, settings, easLink);
    }

    @Override
    public String getAdUrl() {
        boolean usesProxy = usesEmediateProxy();
        PartnerUrlParser urlParser = createUrlParser();
        // Each field has its own try block, so a missing property only leaves that one null and
        // the parser drops its parameter. getAdUrl therefore never throws
        // MissingAPIPropertyException, and createAdView always sets the click listener.
        String recipName = null;
        try {
            recipName = personWrapper.getName();
        } catch (MissingAPIPropertyException e1) {
            // do nothing
        }
        String recipAddress1 = null;
        try {
            recipAddress1 = personWrapper.getStreetName();
        } catch (MissingAPIPropertyException e1) {
            // do nothing
        }
        String recipZip = null;
        try {
            recipZip = personWrapper.getPostCode();
        } catch (MissingAPIPropertyException e1) {
            // do nothing
        }
        String recipCity = null;
        try {
            recipCity = personWrapper.getPostArea();
        } catch (MissingAPIPropertyException e1) {
            // do nothing
        }
        String recipPhone = null;
        try {
            recipPhone = personWrapper.getPrimaryTelephoneNumberFromFeature();
        } catch (MissingAPIPropertyException e) {
            // do nothing
        }
        String result = urlParser.buildUrl(recipName, recipAddress1, recipZip, recipCity, recipPhone);
        if (usesProxy) {
            SelvimexLog.debug("CORE_PARTNER_AD", "Ad uses Emediate proxy");
            String proxyCampaign = getProxyCampaign();
            // The proxy campaign goes into the partner slot and the campaign slot is null, so the
            // Emediate URL gets the getCuParameterName key and no camp key.
            result = buildEmediateUrl(result, proxyCampaign, null);
        }
        SelvimexLog.debug("CORE_PARTNER_AD", "Ad url: " + result);
        return result;
    }

    protected abstract String getProxyCampaign();

    protected abstract boolean usesEmediateProxy();

    protected abstract PartnerUrlParser createUrlParser();

    @Override
    protected int getLayoutId() {
        return LayoutIds.partner_ads_euroflorist_row_layout;
    }

    @Override
    public void bindView(ViewGroup view) {
        try {
            String recipName = personWrapper.getName();
            ((TextView) view.findViewById(IdResources.partner_ads_euroflorist_text)).setText(recipName);
        } catch (MissingAPIPropertyException e2) {
            // No name, text stays unset
        }
    }

    @Override
    protected int getRowId() {
        return IdResources.partner_ads_euroflorist_row;
    }
}
