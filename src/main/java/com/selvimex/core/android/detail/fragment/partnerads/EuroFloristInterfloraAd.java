/*
 * Interflora variant of the Euroflorist row: through PartnerEmediateAd it keeps the Euroflorist
 * layout, row and name text, and it tracks clicks under the same "euroflorist" key. It builds its
 * target with InterfloraUrlParser, always routes it through the Emediate proxy and swaps in the
 * Interflora image.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Class to handle EuroFlorist-Interflora ad
 */
public class EuroFloristInterfloraAd extends PartnerEmediateAd {

    public EuroFloristInterfloraAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {
        super(context, adTitle, adCategory, personWrapper, settings, easLink);
    }

    @Override
    protected PartnerUrlParser createUrlParser() {
        // The no-argument constructor is used, so this parser gets no Settings or easLink;
        // InterfloraUrlParser supplies its base URL and tracking values as literals.
        return new InterfloraUrlParser();
    }

    @Override
    protected boolean usesEmediateProxy() {
        return true;
    }

    @Override
    protected String getProxyCampaign() {
        return "12640";
    }

    @Override
    protected void trackClick() {
        tracker.track("euroflorist");
    }

    @Override
    public void bindView(ViewGroup view) {
        // super.bindView runs first so the recipient name is set; this method then only replaces
        // the image in the shared Euroflorist image view.
        super.bindView(view);
        ImageView interfloraImageView = (ImageView) view.findViewById(IdResources.partner_ads_euroflorist_image);
        Resources res = CoreApplication.getAppContext().getResources();
        Drawable ffdDrawable = res.getDrawable(DrawableIds.partner_ads_interflora);
        interfloraImageView.setImageDrawable(ffdDrawable);
    }

}
