/*
 * Shows up to two clickable icons on a company row, one for the organization and one for the
 * customer, each with a label and a link opened through LinkOpener. The icons download
 * asynchronously through the application's shared Picasso instance, and the icon container is
 * hidden when the company has neither icon URL.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.util.LinkOpener;
import com.squareup.picasso.Picasso;
import org.apache.commons.lang3.StringUtils;

public class CompanyIconAdapter extends BaseCompanyAdapter {

	@Override
	public void bindCompany(Company company, CompanyViewHolder holder, Context context) {
		// This flag is set when either icon URL is non-blank, and it decides the container's
		// visibility at the end.
		boolean hasIcons = false;
		
		// load organization icon
		String orgIconPic = company.getOrgIconPic();
		String cusIconPic = company.getCusIconPic();
		
		if (StringUtils.isNotBlank(orgIconPic)) {
			hasIcons = true;
			
			loadIcon(holder.organizationIconImage, orgIconPic);

			holder.organizationIcon.setText(company.getOrgIconLabel());

			// The listener captures company and context, so the href is read from the company at
			// click time.
			holder.organizationIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinkOpener.open(company.getOrgIconHref(), context);
				}
			});
		}

		if (StringUtils.isNotBlank(cusIconPic)) {
			hasIcons = true;
			
			loadIcon(holder.customerIconImage, cusIconPic);

			holder.customerIcon.setText(company.getCusIconLabel());

			holder.customerIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinkOpener.open(company.getCusIconHref(), context);
				}
			});
		}
		
		// Both branches set visibility, so a holder reused from another company does not keep that
		// company's state.
		if (!hasIcons) {
			holder.iconsContainer.setVisibility(View.GONE);
		}
		else {
			holder.iconsContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void recycle(CompanyViewHolder holder) {
		// The reset of a reused holder is handed to its inflateIcons method.
		holder.inflateIcons();
	}

	private void loadIcon(ImageView imageView, String path) {
		// Any earlier Picasso request on this image view is cancelled first, so a slow load for a
		// previous company cannot overwrite this icon.
		Picasso picasso = CoreApplication.getPicasso();
		// cancel existing icon load operation, if it exists
		picasso.cancelRequest(imageView);

		// A blank path hides the view with GONE, so it takes no space.
		if (StringUtils.isBlank(path)) {
			imageView.setVisibility(View.GONE);
		} else {
			// hide the image view until the icon has been loaded
			imageView.setVisibility(View.INVISIBLE);

			// start async download of icon
			picasso.load(path).tag("SELVIMEX_PICASSO_TAG")
					.into(imageView, new ImageVisibilityCallback(imageView));
		}
	}


}
