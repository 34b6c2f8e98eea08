/*
 * Converts a search-API YpFeature advert into the app's detail models: a CompanyDetail, a list of
 * Location, a list of PhoneNumber and a single-entry list of Address. The static methods share no
 * state, so they can be called in any order on the same advert. Every method rejects an advert
 * without an id and stamps that id onto each model it builds, which links locations, phone numbers
 * and addresses back to the company. Absent optional sections are skipped, while missing mandatory
 * data raises ValidationException or MissingAPIPropertyException.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.errors.ValidationException;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.searchapi.generic.model.detail.Address;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.Location;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumber;
import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyDetailWrapper {

	/**
	 * Company info is checked before the id, so an advert lacking both reports the missing company
	 * info. The id must be non-blank: null, empty and whitespace-only ids all fail
	 * StringUtils.isBlank. Rating, links and products are optional, and each absent section or
	 * sub-link leaves the matching CompanyDetail fields unset.
	 */
	public static CompanyDetail extractCompanyDetailsFromYpFeature(YpFeature advert) throws ValidationException, MissingAPIPropertyException {
        CompanyDetail companyDetail = new CompanyDetail();
		if (advert.getCompanyInfo() == null) {
			throw new MissingAPIPropertyException("No valid company info.");
		}
		
		String selvimexId = advert.getId();
		if (StringUtils.isBlank(selvimexId)) {
			throw new ValidationException("Company has no Acme Id");
		}
        companyDetail.setSelvimexId(selvimexId);

		CompanyInfo companyInfo = advert.getCompanyInfo();
		if (companyInfo != null) {
			companyDetail.setName(companyInfo.getCompanyName());
			companyDetail.setCompanyText(companyInfo.getCompanyText());
		}

		Rating rating = advert.getRating();
		if (rating != null) {
            int numberOfRatings = rating.getNumberOfRatings();
            float averageRating = rating.getAverageRating();
            boolean ratingsVisible = rating.isShowReviews();
            // Rating figures are copied only when the advert allows showing reviews; with
            // isShowReviews false, even a present count and average are dropped, e.g. 12 ratings
            // averaging 4.5 leave the detail without rating data.
            if (ratingsVisible) {
                companyDetail.setRatingsVisible(true);
                companyDetail.setNumberOfRatings(numberOfRatings);
                companyDetail.setAverageRating(averageRating);
            }
			
		}

		Links links = advert.getLinks();
		if (links != null) {
			LabeledLink emailLink = links.getEmail();
			if (emailLink != null) {
                companyDetail.setEmail(emailLink.getHref());
			}

			LabeledLink homepageLink = links.getHomepage();
			if (homepageLink != null) {
				companyDetail.setHomepageUrl(homepageLink.getHref());
			}

			Link mobileLogoLink = links.getMobileLogo();
			if (mobileLogoLink != null) {
				companyDetail.setMobileLogoUrl(mobileLogoLink.getHref());
			}

			// The video link fills two fields: its href becomes the video URL and its thumbnail
			// becomes the preview image URL.
			VideoLink mobileVideoLink = links.getMobileVideo();
			if (mobileVideoLink != null) {
				companyDetail.setMobileVideoUrl(mobileVideoLink.getHref());
				companyDetail.setMobileVideoThumbnailUrl(mobileVideoLink.getThumbnail());
			}

			Link facebookLink = links.getFacebook();
			if (facebookLink != null) {
                companyDetail.setFacebookUrl(facebookLink.getHref());
			}

			Link twitterLink = links.getTwitter();
			if (twitterLink != null) {
                companyDetail.setTwitterUrl(twitterLink.getHref());
			}

		}

		Products products = advert.getProducts();
		if (products != null) {
        CompanyDescription companyDescription = products.getCompanyDescription();
        if (companyDescription != null) {
            companyDetail.setCompanyDescriptionText(companyDescription.getText());
        }
        // The local government label is stored as the detail's header text through
        // setKliHeaderText.
        LocalGovernmentInfo localGovernmentInfo = products.getLocalGovernmentInfo();
        if (localGovernmentInfo != null) {
            companyDetail.setKliHeaderText(localGovernmentInfo.getLabel());
        }
    }
    return companyDetail;
}

    /**
     * Only a null id is rejected here, so a blank id still passes. Coordinates failing
     * LocationUtils.hasValidCoordinates are dropped, so the list can be empty even when the advert
     * carries coordinates. Each kept Location carries the company id with the coordinate's type,
     * use, latitude and longitude.
     */
    public static List<Location> getCompanyLocationsFromInfopageResponse(YpFeature advert) throws ValidationException {
        String companySelvimexId = advert.getId();
        if (companySelvimexId == null) {
            throw new ValidationException("Company has no Acme Id");
        }
        List<Location> companyLocations = new ArrayList<Location>();
        for(Coordinate coordinate : advert.getLocation().getCoordinate()) {
            if(LocationUtils.hasValidCoordinates(coordinate)) {
                Location model = new Location(companySelvimexId,
                        coordinate.getType(),
                        coordinate.getUse(),
                        coordinate.getLatitude(),
                        coordinate.getLongitude());
                companyLocations.add(model);
            }
        }
        return companyLocations;
    }

    /**
     * Maps every phone number of the advert one-to-one, in the advert's order, into a model tagged
     * with the company id. Nothing is filtered or merged, so duplicates in the response are kept.
     */
    public static List<PhoneNumber> getCompanyPhonenumbersFromInfopageResponse(YpFeature advert) throws ValidationException {
        String companySelvimexId = advert.getId();
        if (companySelvimexId == null) {
            throw new ValidationException("Company has no Acme Id");
        }
        List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        for(com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber phoneNumber : advert.getPhoneNumbers()) {
            PhoneNumber phoneNumberModel = new PhoneNumber(companySelvimexId, phoneNumber.getPhoneNumber(), phoneNumber.getType(), "");
            phoneNumbers.add(phoneNumberModel);
        }
        return phoneNumbers;
    }

    /**
     * Returns a list holding exactly one Address; a missing address raises an exception rather
     * than producing an empty list.
     */
    public static List<Address> getCompanyAddressesFromInfopageResponse(YpFeature advert) throws ValidationException, MissingAPIPropertyException {
        String companySelvimexId = advert.getId();
        if (companySelvimexId == null) {
            throw new ValidationException("Company has no Acme Id");
        }
        com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address companyAddress = advert.getAddress();
        if (companyAddress == null) {
            throw new MissingAPIPropertyException("Company has no address.");
        }
        List<Address> addresses = new ArrayList<Address>();
        // A missing street yields empty strings for both name and number, while post code and area
        // are passed through as received, e.g. no street with post code 1234 gives an Address with
        // empty street fields and post code 1234.
        Street street = companyAddress.getStreet();
        Address addressModel = new Address(companySelvimexId,
                street != null ? street.getName() : "",
                street != null ? street.getNumber() : "",
                companyAddress.getPostCode(),
                companyAddress.getPostArea());
        addresses.add(addressModel);
        return addresses;
    }
}
