/*
 * Builds a Company domain model from one YpFeature of an XI search response.
 * createCompanyFromXIFeature fills each property in its own try block, so a
 * MissingAPIPropertyException from one extractor leaves only that property unset. Only a null
 * feature or a missing id aborts, with XIInvalidSearchResultException. Id, address, phone and
 * location come from the shared extractors in ModelFactory2, while name, rating, links, logo,
 * flags and opening status are read here. Opening status compares the current interval of the
 * structured opening hours with the current time.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.openinghours.OpeningHoursIntervals;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.google.i18n.phonenumbers.NumberParseException;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Factory for dealing with the parsing of a {@link YpFeature} from the XI API and getting domain models ({@link Company}).
 *
 */
public class CompanyModelFactory extends ModelFactory2 {

	/**
	 * Returns a Company whose fields are set only where the feature supplies them, so callers must
	 * cope with unset fields. The id check runs first, so a feature without an id fails before any
	 * other field is read.
	 */
	public Company createCompanyFromXIFeature(YpFeature yellowFeature) throws XIInvalidSearchResultException{

		Company company = new Company();

		if(yellowFeature == null){
			throw new XIInvalidSearchResultException("Feature was null");
		}

		try {
			// The id is the only required property. Its absence is rethrown as
			// XIInvalidSearchResultException so the caller can reject the whole result.
			company.setId(getIdFromFeature(yellowFeature));
		}
		catch(MissingAPIPropertyException e){
			throw new XIInvalidSearchResultException("Feature had no id");
		}

		try {
			company.setStreetName(getStreetNameFromFeature(yellowFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
			company.setPostcodeAndArea(getPostcodeAndAreaFromFeature(yellowFeature));
	 	}
		catch(MissingAPIPropertyException e){
		}

		try {
			company.setSimplifiedAddress(getSimplifiedAddressFromFeature(yellowFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
		    // If the feature has no phone numbers, both setters are skipped. If formatting throws
		    // NumberParseException, the raw number is already set but the formatted one stays
		    // unset.
		    String primaryTelephoneNumberFromFeature = getPrimaryTelephoneNumberFromFeature(yellowFeature);
			company.setPrimaryTelephoneNumber(primaryTelephoneNumberFromFeature);
            company.setPrimaryTelephoneNumberFormatted(PhoneUtils.formatNumber(CoreApplication.getAppContext(),
                    primaryTelephoneNumberFromFeature, false));
		}
		catch(MissingAPIPropertyException e){
		}catch (NumberParseException e) {
            e.printStackTrace();
        }

		try {
		    company.setCompanyInfo(getCompanyInfoFromFeature(yellowFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
		    // A feature with zero ratings throws here, so the rating and its formatted form stay
		    // unset even if an average is present.
		    float ratingFromFeature = getRatingFromFeature(yellowFeature);
		    company.setRating(ratingFromFeature);
		    company.setRatingFormatted(ratingFromFeature);
		}
		catch(MissingAPIPropertyException e){
		}

		try {
            // A feature without Links skips every link-derived field. A bad logo alone is absorbed
            // inside the method.
            populateCompanyFromFeatureLinks(company, yellowFeature);
        }
		catch(MissingAPIPropertyException e){
		}

		try {
		    // Latitude and longitude are set together or not at all, because a missing or
		    // unparsable coordinate throws before either setter runs.
		    Location locationFromFeature = getLocationFromFeature(yellowFeature);
		    company.setLatitude(locationFromFeature.getLatitude());
		    company.setLongitude(locationFromFeature.getLongitude());
		}
        catch(MissingAPIPropertyException e){
        }
		try {
	        company.setOfferAds(getOfferAdsAvailabilityFromFeature(yellowFeature));
	    }
	    catch(MissingAPIPropertyException e){
	    }

		// These values are copied without try blocks. The rating count comes from the feature
		// itself, not from the Rating object checked by getRatingFromFeature, and the area falls
		// back to an empty string rather than null.
		company.setCustomerCode(yellowFeature.getCustomerCode());
		company.setNumberOfRatings(yellowFeature.getNumberOfRatings());
		company.setNumberOfRatingsFormatted(yellowFeature.getNumberOfRatings());
        company.setBold(getIsTitleBoldFromFeature(yellowFeature));
        company.setShowNavLink(getShowNavLinkFromFeature(yellowFeature));
        company.setBoughtDistrict(getBoughtDistrictFromFeature(yellowFeature));
        company.setArea(getPostAreaFromFeature(yellowFeature));

        // Opening status is set only when both products and structured opening hours exist.
        Products products = yellowFeature.getProducts();
        if (products != null) {
            setCompanyOpenStatus(company, products.getOpeningHoursStructured());
        }

		return company;
	}

    /**
     * Sets either openUntil or reopensAt, or neither when there is no current interval. Joda's
     * Interval.contains includes the start and excludes the end, so when the current time is
     * before the start, or at or after the end, reopensAt receives the interval start. Both values
     * are stored as ISO-8601 strings from DateTime.toString.
     */
    private void setCompanyOpenStatus(Company company, OpeningHoursStructured openingHoursStructured) {
        if (openingHoursStructured != null) {
            OpeningHoursIntervals openingHoursIntervals = new OpeningHoursIntervals(openingHoursStructured);
            Interval currentInterval = openingHoursIntervals.getCurrentInterval();

            if (currentInterval != null) {
                if (currentInterval.contains(DateTime.now())) {
                    company.setOpenUntil(currentInterval.getEnd().toString());
                } else {
                    company.setReopensAt(currentInterval.getStart().toString());
                }
            }
        }
    }

    private boolean getShowNavLinkFromFeature(YpFeature feature) {
        return feature.isShowNavLink();
    }

    private boolean getIsTitleBoldFromFeature(YpFeature feature) {
        return feature.isBoldTitle();
    }

    private boolean getBoughtDistrictFromFeature(YpFeature feature) {
        return feature.isBoughtDistrict();
    }

    /**
     * Never returns null. A missing address or a blank post area gives an empty string; for
     * example, a post area of "  " becomes "".
     */
    private String getPostAreaFromFeature(YpFeature feature) {
        String postArea;
        try {
            Address mainAddress = getMainAddress(feature);
            postArea = mainAddress != null ? mainAddress.getPostArea() : null;
        } catch (MissingAPIPropertyException e) {
            postArea = null;
        }
        if (StringUtils.isBlank(postArea)) {
            postArea = "";
        }
        return postArea;
    }

    /**
     * Throws only for a null feature; otherwise returns the feature's offers flag as is.
     */
    private boolean getOfferAdsAvailabilityFromFeature(YpFeature feature) throws MissingAPIPropertyException {
        if(feature == null){
            throw new MissingAPIPropertyException("Invalid feature");
        }
        return feature.isOffersExist();
    }

	/**
	 * Returns the trimmed company name, for example " Bakery " becomes "Bakery". A null feature,
	 * missing CompanyInfo or blank name throws, so the name stays unset.
	 */
	private String getCompanyInfoFromFeature(YpFeature feature) throws MissingAPIPropertyException {
	    String companyName = null;

	    if (feature != null) {
            CompanyInfo companyInfo = feature.getCompanyInfo();

            if (companyInfo != null) {
                companyName = companyInfo.getCompanyName();
            }
        }

	    if(StringUtils.isBlank(companyName)){
			throw new MissingAPIPropertyException("Company name empty");
		}

		return companyName.trim();
	}

	/**
	 * Returns the average only when at least one rating exists. For example, 0 ratings with an
	 * average of 4.5 throws instead of returning 4.5.
	 */
	private float getRatingFromFeature(YpFeature feature) throws MissingAPIPropertyException {
	    if(feature != null){
            Rating rating = feature.getRating();
            if (rating != null && rating.getNumberOfRatings() > 0) {
                return rating.getAverageRating();
            }
	    }
		throw new MissingAPIPropertyException("No rating");
	}

	/**
	 * Throws only when the feature or its Links are missing. The homepage, info page, organization
	 * details and customer icon are each copied only when present, so absent ones leave their
	 * fields unset.
	 */
	private void populateCompanyFromFeatureLinks(Company company, YpFeature ypFeature) throws MissingAPIPropertyException{
		if(ypFeature == null){
			throw new MissingAPIPropertyException("Invalid feature.");
		}
		Links links = ypFeature.getLinks();

		if (links == null) {
			throw new MissingAPIPropertyException("No links");
		}

		// The logo is handled first and its exception is caught here. A null or dot-ending
		// logo href leaves only the logo unset; the remaining link fields are still read.
		Link mobileLogo =links.getMobileLogo();
		if (mobileLogo != null) {
			try {
				setLogoForCompany(company, mobileLogo);
			}
			catch(MissingAPIPropertyException e){
			}
		}

		if (links.getHomepage() != null) {
			company.setCompanyUrl(links.getHomepage().getHref());
		}

		Link infopage = links.getInfopage();
		if(infopage!=null){
		    company.setInfoPageLink(infopage.getHref());
		}

		OrganizationDetails organizationDetails = links.getOrganizationDetails();
		if(organizationDetails != null){
			company.setOrgIconHref(organizationDetails.getHref());
			company.setOrgIconLabel(organizationDetails.getLabel());
			company.setOrgIconPic(organizationDetails.getOrganizationIcon());
		}

		CustomerIcon customerIcon=links.getCustomerIcon();
		if(customerIcon != null){
			company.setCusIconHref(customerIcon.getHref());
			company.setCusIconLabel(customerIcon.getLabel());
			company.setCusIconPic(customerIcon.getImageUrl());
		}
	}

	private Logo setLogoForCompany(Company company, Link mobileLogo) throws MissingAPIPropertyException{
		if (mobileLogo == null) {
			throw new MissingAPIPropertyException("Invalid link.");
		}
		String mobileLogoHref = mobileLogo.getHref();
		boolean isLogoLinkValid = isLogoLinkValid(mobileLogoHref);
		if(!isLogoLinkValid){
		    throw new MissingAPIPropertyException("Invalid link - ends with \".\"");
		}
		company.setLogoUrl(mobileLogoHref);
		return new Logo(mobileLogoHref);
	}

	/**
	 * Rejects null and any href ending in a dot. For example, "logo." fails and "logo.png" passes.
	 */
	private boolean isLogoLinkValid(String url){
		return url!=null && !url.endsWith(".");
	}

}
