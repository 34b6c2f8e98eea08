/*
 * Fills one company result row's CompanyViewHolder from a Company and attaches click handlers that
 * report user actions to a SearchResultActionListener. bindCompany is the entry point:
 * populateViews runs the field binders in a fixed order, and then the call button and logo are
 * bound. Most binders catch MissingAPIPropertyException and hide the matching view, so an absent
 * API property hides that view instead of failing the row. The click listener classes read
 * listener, pageNumber, pageSize and searchId from this mapper when a click happens. The last
 * binding step hands the row to BaseCompanyAdapter.bindCompany.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.DrawableIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.debug.PerfTimer;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.openinghours.OpeningStatusFormatter;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.CompanyLogFormatter;
import com.selvimex.core.android.util.StringHelper;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

public class CompanyResultMapper<T> {
    /**
     * Package-private so the click listener classes can read it on click. It is null until
     * setActionListener is called, because the constructor does not set it.
     */
    SearchResultActionListener listener;
    /**
     * pageNumber and pageSize are passed unchanged in route requests from the distance button.
     */
    int pageNumber;
    int pageSize;
    /**
     * Passed in phone and website callbacks so the receiver knows which search the click came
     * from.
     */
    long searchId;
    /**
     * Origin for the distance text. Replacing it through setUserLocation affects only rows bound
     * afterwards, because the text is built at bind time.
     */
    private Location userLocation;
    /**
     * When true, populateViews also binds the rating, which can make the additional items
     * container visible.
     */
    private boolean useAlternateLayout;
    /**
     * Must be true, together with Company.isShowNavLink, for the navigation button to show; the
     * Java default is false until setNavigationEnabled is called.
     */
    private boolean navigationEnabled;
    /**
     * In compact mode, the website URL always takes the address line, even when the company has
     * phone or address data.
     */
    private boolean compactMode;
    /**
     * Receives the final per-row bindCompany hook and the recycle calls made through
     * dispatchViewBound.
     */
    private BaseCompanyAdapter resultListener;
    /**
     * One formatter instance is shared by every row this mapper binds.
     */
    private OpeningStatusFormatter openingStatusRenderer = new OpeningStatusFormatter();

    public void dispatchViewBound(CompanyViewHolder holder) {
        resultListener.recycle(holder);
    }

    public CompanyResultMapper(int pageNumber, int pageSize, Location userLocation, long searchId, boolean compactMode, BaseCompanyAdapter resultListener) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.useAlternateLayout = false;
        this.userLocation = userLocation;
        this.searchId = searchId;
        this.compactMode = compactMode;
        this.resultListener = resultListener;
    }

    public void setUserLocation(Location location) {
        this.userLocation = location;
    }

    public void setUseAlternateLayout(boolean useAlternateLayout) {
        this.useAlternateLayout = useAlternateLayout;
    }

    public void setNavigationEnabled(boolean enabled) {
        this.navigationEnabled = enabled;
    }

    /**
     * The order matters. populateViews may clear the call button image and sets its visibility;
     * bindCallButton then attaches the click handler and may replace the image with the phone
     * icon.
     */
    public void bindCompany(Context context, Company company, CompanyLogData logData, CompanyViewHolder holder, String areaName, boolean phoneCallActionIcon) {
        populateViews(company, logData, holder, context, areaName);

        bindCallButton(company, holder.callButton, phoneCallActionIcon);
        // The logo is loaded last and asynchronously; see loadLogo.
        loadLogo(company, holder.logo);
    }

    public void setActionListener(SearchResultActionListener actionListener) {
        this.listener = actionListener;
    }

    private void populateViews(Company company, CompanyLogData logData, CompanyViewHolder viewHolder, Context context, String areaName) {
        // Becomes true if the rating or the website binds. It then decides both whether the
        // additional items container is visible and which open-status view is used.
        boolean hasDetailsTable = false;
        bindInfo(company, viewHolder);
        boolean showPhoneNumberInsteadOfAddress;

        // Without contact info (or in compact mode) the website takes the address line and the call button
        if (!compactMode && hasContactInfo(company)) {
            bindAddress(company, viewHolder, context, areaName);
            // Clears any webshop image that a reused row got from bindUrl, so only
            // bindCallButton's phone icon, if any, remains.
            viewHolder.callButton.setImageDrawable(null);
            showPhoneNumberInsteadOfAddress = false;
        } else {
            bindUrl(company, viewHolder);
            // Tells bindPhone to keep the call button visible without a phone number, because on
            // this path it shows the webshop image.
            showPhoneNumberInsteadOfAddress = true;
        }

        bindPhone(company, viewHolder, showPhoneNumberInsteadOfAddress);
        bindDistance(context, company, viewHolder);
        bindNavigationLink(company, viewHolder, context);
        if (useAlternateLayout) {
            // The rating counts toward the details table only in the alternate layout.
            hasDetailsTable |= bindRating(company, viewHolder);
        }
        hasDetailsTable |= bindWebsite(company, viewHolder, context);
        setAdditionalItemsVisible(hasDetailsTable, viewHolder);
        // Must run after the website and rating binders, because it uses their combined result to
        // choose the open-status view.
        bindOpeningStatus(company, hasDetailsTable, viewHolder);
        bindDebugText(company, logData, viewHolder);
        // Runs after every field is set, so the adapter sees and can change the fully bound row.
        resultListener.bindCompany(company, viewHolder, context);
    }

    /**
     * Exactly one of openStatus and additionalOpenStatus is handed to the formatter, and the other
     * is always hidden. Both are hidden when the isBlank check holds for openUntil and reopensAt.
     */
    private void bindOpeningStatus(Company company, boolean tableHasItem, CompanyViewHolder viewHolder) {
        String openUntil = company.getOpenUntil();
        String reopensAt = company.getReopensAt();
        if (StringUtils.isBlank(openUntil) && StringUtils.isBlank(reopensAt)) {
            viewHolder.openStatus.setVisibility(View.GONE);
            viewHolder.additionalOpenStatus.setVisibility(View.GONE);
        } else {
            TextView target;
            // Example: the company has a URL, so bindWebsite returned true; the status goes into
            // additionalOpenStatus and openStatus is hidden.
            if (tableHasItem) {
                viewHolder.openStatus.setVisibility(View.GONE);
                target = viewHolder.additionalOpenStatus;
            } else {
                viewHolder.additionalOpenStatus.setVisibility(View.GONE);
                target = viewHolder.openStatus;
            }
            openingStatusRenderer.showStatus(target, openUntil, reopensAt);
        }
    }

    /**
     * Shows the distance from userLocation to the company on routeButton and makes the button
     * request a route when clicked. The button is hidden when the company has no location or when
     * formatDistance returns null.
     */
    protected void bindDistance(Context context, Company company, CompanyViewHolder viewHolder) {
        Location targetLocation;
        try {
            targetLocation = company.getLocation();
        } catch (MissingAPIPropertyException e) {
            viewHolder.routeButton.setVisibility(View.GONE);
            return;
        }
        long start = System.nanoTime();
        String distanceStr = LocationUtils.formatDistance(userLocation, targetLocation);
        PerfTimer.logTime("CORE_SEARCH_RESULT_LIST_COMPANY_UI_MAPPER", "get Distance string ",
                start);
        // A null distance string hides the button; a non-null one sets the text, visibility and a
        // new click handler together.
        if (distanceStr != null) {
            viewHolder.routeButton.setText(distanceStr);
            viewHolder.routeButton.setVisibility(View.VISIBLE);
            viewHolder.routeButton.setOnClickListener(new CompanyDistanceClickListener(this, targetLocation, company));
        } else {
            viewHolder.routeButton.setVisibility(View.GONE);
        }
    }

    /**
     * The button needs the nav-link flag, navigation enabled on this mapper, an id and a location;
     * missing any of them hides it.
     */
    private void bindNavigationLink(Company company, CompanyViewHolder viewHolder, Context context) {
        if (company.isShowNavLink() && navigationEnabled) {
            try {
                String companyId = company.getId();
                Location targetLocation = company.getLocation();
                setRouteClickListener(companyId, targetLocation, viewHolder.navigationButton);
            } catch (MissingAPIPropertyException e) {
                viewHolder.navigationButton.setVisibility(View.GONE);
                return;
            }
            // Reached only after the click handler is attached, so a visible navigation button has
            // a handler for the current company.
            viewHolder.navigationButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.navigationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the company has both an id and a URL. In that case the website view
     * is visible and reports clicks with that URL.
     */
    protected boolean bindWebsite(Company company, CompanyViewHolder viewHolder, Context context) {
        boolean itemFound = false;
        try {
            String companyId = company.getId();
            String url = company.getCompanyUrl();
            setUrlClickListener(companyId, url, viewHolder.website);
        } catch (MissingAPIPropertyException e) {
            viewHolder.website.setVisibility(View.GONE);
            return itemFound;
        }
        itemFound = true;
        viewHolder.website.setVisibility(View.VISIBLE);
        return itemFound;
    }

    /**
     * Binds rating info to viewHolder.
     */
    private boolean bindRating(Company company, CompanyViewHolder viewHolder) {
        // Rating, formatted count and Selvimex id must all exist; if any one is missing, the whole
        // rating container is hidden and false is returned.
        boolean itemFound = false;
        float rating;
        String numRatings;
        String companyId;
        try {
            rating = company.getRating();
            numRatings = company.getRatingFormatted();
            companyId = company.getSelvimexId();
        } catch (MissingAPIPropertyException e) {
            viewHolder.ratingContainer.setVisibility(View.GONE);
            return itemFound;
        }
        viewHolder.ratingBar.setRating(rating);
        viewHolder.ratingDescription.setText(numRatings);
        viewHolder.ratingContainer.setVisibility(View.VISIBLE);
        // The listener keeps the rating read here, so the callback reports the same value the bar
        // shows.
        viewHolder.ratingContainer.setOnClickListener(new CompanyRatingClickListener(this, company, companyId, rating));
        itemFound = true;
        return itemFound;
    }

    /**
     * Hides the whole container when neither the rating nor the website was bound, so an empty
     * details area takes no space.
     */
    protected void setAdditionalItemsVisible(boolean itemFound, CompanyViewHolder viewHolder) {
        if (itemFound) {
            viewHolder.additionalItemsContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.additionalItemsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A true pushToReality means the call button is serving as the webshop button set by bindUrl
     * and must stay visible without a phone number. When it is false, a missing number hides the
     * call button as well as the number.
     */
    private void bindPhone(Company company, CompanyViewHolder viewHolder, boolean pushToReality) {
        try {
            viewHolder.phoneNumber.setText(company.getPrimaryTelephoneNumberFormatted());
            viewHolder.phoneNumber.setVisibility(View.VISIBLE);
            viewHolder.callButton.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            viewHolder.phoneNumber.setVisibility(View.GONE);
            if (!pushToReality) {
                viewHolder.callButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the company URL on the address line and turns the call button into a webshop button by
     * swapping its image; its click handler is still set separately by bindCallButton.
     */
    private void bindUrl(Company company, CompanyViewHolder viewHolder) {
        try {
            viewHolder.address.setText(company.getCompanyUrl());
            viewHolder.address.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            viewHolder.address.setVisibility(View.GONE);
        }
        viewHolder.callButton.setVisibility(View.VISIBLE);
        viewHolder.callButton.setImageResource(DrawableIds.search_result_webshop);
    }

    private void bindInfo(Company company, CompanyViewHolder viewHolder) {
        try {
            viewHolder.name.setText(company.getCompanyInfoAsString());
            // Both typefaces are set explicitly because holders are reused, so a bold row's style
            // would otherwise carry over to the next company.
            if (company.isBold()) {
                viewHolder.name.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.name.setTypeface(null, Typeface.NORMAL);
            }
            viewHolder.name.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            viewHolder.name.setVisibility(View.GONE);
        }

    }

    /**
     * The bought-district form is used when the company has it and the use_bought_district
     * resource flag is true. Otherwise the two-line address is shown if it is not blank, and if it
     * is blank the address line is hidden.
     */
    protected void bindAddress(Company company, CompanyViewHolder viewHolder, Context context, String defaultArea) {
        String address = company.getTwoLineAddressString();
        if (company.isBoughtDistrict()
                && context.getResources().getBoolean(ResourceBools.use_bought_district)) {

            viewHolder.address.setText(buildBoughtDistrictAddress(context, company,
                    defaultArea));

            // Multi-line display is enabled only here, for the bought-district form.
            viewHolder.address.setSingleLine(false);
            viewHolder.address.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isBlank(address)) {

            viewHolder.address.setText(address);
            viewHolder.address.setVisibility(View.VISIBLE);
        } else {
            viewHolder.address.setVisibility(View.GONE);
        }
    }

    /**
     * Both values are lowercased with the device locale before passing through capitalize. The template
     * takes the area first and defaultArea second, and both must be non-null because toLowerCase
     * is called on each.
     */
    private String buildBoughtDistrictAddress(Context context, Company company,
                                              String defaultArea) {
        String template = context.getString(ResourceIds.geostranger_address_template);
        Resources resources = context.getResources();
        Locale locale = resources.getConfiguration().locale;
        // Example: an area of "NORTH SIDE" becomes "north side", and capitalize changes only the
        // first character, giving "North side".
        String streetLowercase = company.getArea().toLowerCase(locale);
        String districtLowercase = defaultArea.toLowerCase(locale);
        return String.format(template, StringUtils.capitalize(streetLowercase),
                StringUtils.capitalize(districtLowercase));
    }

    private void loadLogo(Company company, ImageView logoSpace) {
        Picasso picasso = CoreApplication.getPicasso();
        // Cancels any pending load into this reused ImageView, so an earlier row's logo cannot
        // arrive after rebinding.
        picasso.cancelRequest(logoSpace);
        String logoUrl = company.getLogoUrl();
        if (StringUtils.isBlank(logoUrl)) {
            // GONE frees the space when there is no logo; INVISIBLE keeps the space reserved while
            // the image loads.
            logoSpace.setVisibility(View.GONE);
        } else {
            logoSpace.setVisibility(View.INVISIBLE);
            // The request is tagged, resized to the logo width and height dimension resources, and
            // centered inside them; ImageVisibilityCallback is given the view for when the load
            // finishes.
            picasso.load(logoUrl).tag("SELVIMEX_PICASSO_TAG")
                    .resizeDimen(DimenIds.search_result_logo_width, DimenIds.search_result_logo_height)
                    .centerInside().into(logoSpace,
                    new ImageVisibilityCallback(logoSpace));
        }
    }

    /**
     * True if any one of the primary phone, street name or postcode-and-area is non-blank, and a
     * missing property counts as blank. Each check runs only if the ones before it failed; for
     * example, with no phone and a street of "Main St", the result is true and the postcode is
     * never read.
     */
    private boolean hasContactInfo(final Company company) {
        boolean hasContactInfo = false;

        try {
            hasContactInfo = !StringHelper.isBlank(company.getPrimaryTelephoneNumber());
        } catch (MissingAPIPropertyException ignore) {
        }
        if (!hasContactInfo) {
            try {
                hasContactInfo = !StringHelper.isBlank(company.getStreetName());
            } catch (MissingAPIPropertyException ignore) {

            }
        }
        if (!hasContactInfo) {
            try {
                hasContactInfo = !StringHelper.isBlank(company.getPostcodeAndArea());
            } catch (MissingAPIPropertyException ignore) {

            }
        }
        return hasContactInfo;
    }

    /**
     * Attaches a click handler that reports the primary number, company id and searchId. If the
     * number or id is missing, the handler is cleared, so a reused view keeps no old number. The
     * view must be an ImageView when use_phone_icon is true, because of the cast.
     */
    protected void bindCallButton(Company company, View view, boolean use_phone_icon) {
        try {
            String number = company.getPrimaryTelephoneNumber();
            String companyId = company.getId();
            // The lambda captures number and companyId at bind time, while the listener itself is
            // checked at click time.
            view.setOnClickListener(clickedView -> notifyPhoneClicked(number, companyId, clickedView));
            if (use_phone_icon)
                ((ImageView) view).setImageResource(DrawableIds.ic_phone);
        } catch (MissingAPIPropertyException e) {
            view.setOnClickListener(null);
        }
    }


    /**
     * The listener is read at click time, so clicks made before setActionListener are dropped.
     */
    private void notifyPhoneClicked(String number, String companyId, View view) {
        if (listener != null) {
            listener.onPhoneClicked(number, companyId, searchId);
        }
    }

    /**
     * Called from bindWebsite only after both the id and the URL were read without an exception.
     */
    protected void setUrlClickListener(String companyId, String url, View view) {
        view.setOnClickListener(new CompanyWebsiteClickListener(this, url, companyId));
    }

    /**
     * Called from bindNavigationLink only after both the id and the location were read.
     */
    protected void setRouteClickListener(String companyId, Location targetLocation, View view) {
        view.setOnClickListener(new CompanyLocationClickListener(this, targetLocation, companyId));
    }

    /**
     * The text is always formatted and set, but the debug view is shown only when both logData and
     * company are non-null.
     */
    private void bindDebugText(Company company, CompanyLogData logData, CompanyViewHolder holder) {
        final boolean haveData = (logData != null && company != null);
        final String text = CompanyLogFormatter.formatLog(logData, company);
        holder.debugText.setText(text);
        holder.debugText.setVisibility(haveData ? View.VISIBLE : View.GONE);
    }
}
