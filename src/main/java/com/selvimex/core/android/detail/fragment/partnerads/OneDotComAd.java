/*
 * One.com ad row: the person's name, passed through StringHelper.normalizeForSearch, is the
 * keyword both for the One.com URL and for the two row texts. The URL is wrapped in the Emediate
 * proxy when a boolean resource is set, not a settings flag as in the Gavekort ad.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringHelper;

/**
 * Class to handle One.com ad
 */
public class OneDotComAd extends PartnerAd {

    public OneDotComAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {
        super(context, adTitle, adCategory, personWrapper, settings, easLink);
    }

    @Override
    public String getAdUrl() throws MissingAPIPropertyException {
        // getName is called outside any try block, so a missing name propagates as
        // MissingAPIPropertyException; createAdView then logs it and the row gets no click
        // listener.
        String keyword = StringHelper.normalizeForSearch(personWrapper.getName());
        String result = new OneDotComUrlParser(settings, easLink).buildUrl(keyword);
        boolean useEmediate = CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.partnerads_onedotcom_use_emediate_proxy);
        if (useEmediate) {
            // With a null partner and a campaign from resources, the Emediate URL carries the camp
            // key but no getCuParameterName key.
            String cu = null;
            String campaign = CoreApplication.getAppContext().getResources().getString(ResourceIds.partnerads_onedotcom_camp);
            result = buildEmediateUrl(result, cu, campaign);
        }
        return result;
    }

    @Override
    protected void trackClick() {
        tracker.track("onelink");
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.partner_ads_onedotcom_row_layout;
    }

    @Override
    public void bindView(ViewGroup view) {

        String keyword = null;
        try {
            keyword = StringHelper.normalizeForSearch(personWrapper.getName());
        } catch (MissingAPIPropertyException e) {
            // No name, texts stay unset
        }

        // A keyword that is present but blank also leaves both texts untouched.
        if (!StringHelper.isBlank(keyword)) {
            Resources res = context.getResources();
            // The keyword fills each format string before the result is parsed as HTML. Here the
            // resources come from the context passed to the constructor, while getAdUrl uses the
            // application context.
            Spanned row1Text = Html.fromHtml(String.format(res.getString(ResourceIds.details_partner_ads_buy_homepage), keyword));
            ((TextView) view.findViewById(IdResources.partner_ads_onedotcom_row1_text)).setText(row1Text);
            Spanned row2Text = Html.fromHtml(String.format(res.getString(ResourceIds.details_partner_ads_buy_email), keyword));
            ((TextView) view.findViewById(IdResources.partner_ads_onedotcom_row2_text)).setText(row2Text);
        }
    }

    @Override
    protected int getRowId() {
        return IdResources.partner_ads_onedotcom_row;
    }
}
