/*
 * Shows an optional organization icon row, with a label, an image and a link taken from a product
 * attribute file. onCreateView inflates the layout and hides the header when asked to at
 * construction. bindFile fills in each non-blank part and makes the view visible, but only when
 * the settings enable the feature. A non-blank URL also attaches a click listener that calls back
 * into openUrl. setSettings must be called before bindFile.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.settings.model.OrganizationIconSettings;
import com.selvimex.core.android.util.LinkOpener;
import com.selvimex.core.android.util.StringHelper;
import com.squareup.picasso.Picasso;

public class OrganizationIconController extends InflatedViewController {

    private OrganizationIconSettings settings;

    /**
     * Fixed at construction and read only in onCreateView.
     */
    private boolean hideHeader;

    public OrganizationIconController(Context context, boolean hideHeader) {
        super(context);
        this.hideHeader = hideHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(LayoutIds.company_detail_organization_icon_layout);
        if (hideHeader) {
            final View header = mView.findViewById(IdResources.organization_icon_header_text);
            header.setVisibility(View.GONE);
        }
        return null;
    }


    public void setSettings(OrganizationIconSettings settings) {
        this.settings = settings;
    }


    /**
     * The view becomes visible if at least one of the label, image or URL is non-blank. With all
     * three blank, or with the feature disabled, the visibility stays as the layout set it.
     */
    public void bindFile(ProductAttributeFileRealm file) {
        if (settings.isOrganizationIconEnabled()) {
            final String fileLabel = file.getFileLabel();
            final String imgSrc = file.getFileImage();
            final String url = file.getUrl();

            if (!StringHelper.isBlank(fileLabel)) {
                TextView rowText = (TextView) mView.findViewById(IdResources.organization_icon_text);
                rowText.setText(fileLabel);
                mView.setVisibility(View.VISIBLE);
            }
            if (!StringHelper.isBlank(imgSrc)) {
                final ImageView rowImage = (ImageView) mView.findViewById(IdResources.organization_icon_image);
                // Picasso loads the image asynchronously into the ImageView. The tag groups this
                // request with others carrying the same tag, so they can be paused or cancelled
                // together.
                Picasso.with(mContext).load(imgSrc).tag("SELVIMEX_PICASSO_TAG").into(rowImage);
                mView.setVisibility(View.VISIBLE);
            }
            if (!StringHelper.isBlank(url)) {
                mView.setVisibility(View.VISIBLE);
                // A new listener replaces any earlier one, so binding again uses the latest URL.
                mView.findViewById(IdResources.organization_icon_row).setOnClickListener(new OrganizationIconClickListener(this, url));
            }
        }
    }

    /**
     * Protected, so a subclass can override how the URL is opened.
     */
    protected void openUrl(String url) {
        LinkOpener.openLink(url, this.mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
