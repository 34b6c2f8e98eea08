/*
 * Copies a YpFeature from the search API into a new CompanyDetailRealm and its child Realm objects
 * within one Realm write transaction, then tells the RealmSearchDelegate whether the save worked.
 * persistCompany drives the whole flow. It calls setup helpers in a fixed order, and each helper
 * reads one part of the feature and creates Realm objects that are set on the detail or added to
 * its lists. Every helper calls realm.createObject, so it must run while a transaction is open. A
 * missing address, missing products or bad opening hours are logged and skipped, while any other
 * exception rolls back everything created so far.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.detail.fragment.company.ProductAttributes;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.search.delegate.base.RealmSearchDelegate;
import com.selvimex.core.android.mobilebackend.infopage.model.api.ProductAttribute;
import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumberRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.infopage.Partner;
import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PartnerReviews;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.MobileSlideshow;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews.Zomato;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Handles persistence of the company details received from the API.
 * This class also handles the saving of the links.
 */
public class CompanyDetailCreator {

	/**
	 * The fully qualified class name, used as the tag for every log call in this class.
	 */
	public static final String TAG = CompanyDetailCreator.class.getName();

	/**
	 * Takes response and persists parsed details into db.
	 */
	public void persistCompany(YpFeature feature, RealmSearchDelegate searchDelegate) {
		// The Realm instance comes from the delegate, and this method never closes it.
		Realm realm = searchDelegate.getRealm();

		// Everything from here runs inside this try, so any exception, including the missing
		// company info below, ends in cancelTransaction() and onError, and onSuccess is not called.
		try {
			// Every createObject call below, including those in the helpers, depends on this open
			// transaction.
			realm.beginTransaction();

			// The detail is created before the company info check, so if that check throws,
			// cancelTransaction discards this empty object.
			CompanyDetailRealm realmCompanyDetail = realm.createObject(CompanyDetailRealm.class);

			if (feature.getCompanyInfo() == null) {
				throw new RuntimeException("No valid company info");
			}

			//Adding values from search response
			realmCompanyDetail.setSelvimexId(feature.getId());

			setupCompanyDetailFromResponse(feature, realmCompanyDetail);

			//Adding data from current API response
			setupRatingsFromResponse(feature, realmCompanyDetail);//once company detail is set, set ratings (realmCompanyDetail) with updated values
			setupLinksFromResponse(realm, realmCompanyDetail, feature);
			setupDescription(feature, realmCompanyDetail);
			// Unlike the address and products steps, failures here and in the phone number step
			// are not caught locally, so they abort the whole save.
			setupLocations(realm, realmCompanyDetail.getLocations(), feature);
			//Allows the company not to have an address
			try {
				// A missing address is reported as MissingAPIPropertyException and caught only
				// here, so the company is still saved with an empty address list.
				setupCompanyAddress(realm, realmCompanyDetail.getAddresses(), feature);
			} catch (MissingAPIPropertyException e) {
				SelvimexLog.error(TAG, "Error during address save", e);
			}
			setupPhoneNumbersFromResponse(realm, realmCompanyDetail.getPhoneNumbers(), feature);
			//Allows the company not to have products
			try {
				setupProducts(feature, realm, realmCompanyDetail);
			} catch (MissingAPIPropertyException e) {
				SelvimexLog.error(TAG, "Error during products save", e);
			}

			// Runs last among the setup steps, and any exception it throws also rolls back the
			// whole save.
			setupPartnerReviews(feature, realm, realmCompanyDetail);

			// onSuccess follows only if realm.commitTransaction() returns; if it throws, the catch calls
			// onError instead.
			realm.commitTransaction();

			searchDelegate.onSuccess();

		} catch (Exception e) {
			// Discards every object created since beginTransaction, including the detail itself
			// and all child objects added by the helpers.
			realm.cancelTransaction();
			searchDelegate.onError(e);
		}
	}

	/**
	 * Opening hours errors are caught and logged inside this method, so a null or empty periods
	 * array does not stop the local government entries from being saved.
	 */
	private void setupProducts(YpFeature feature, Realm realm, CompanyDetailRealm realmCompanyDetail) throws MissingAPIPropertyException {
		final Products products = feature.getProducts();

		if (products != null) {
			final OpeningHoursStructured openingHoursStructured = products.getOpeningHoursStructured();

			if (openingHoursStructured != null) {
				try {
					setupOpeningHours(realm, realmCompanyDetail, openingHoursStructured);
				} catch (MissingAPIPropertyException e) {
					SelvimexLog.error(TAG, "Error during opening hours save", e);
				}
			}
			
			// The same product is also read by setupDescription for its label. Here its entries
			// become KliEntryRealm objects.
			final LocalGovernmentInfo localGovernmentInfo = products.getLocalGovernmentInfo();
			
			if (localGovernmentInfo != null) {
				setupLocalGovernmentInfo(realm, realmCompanyDetail, localGovernmentInfo);
			}
		}
	}

	private void setupPartnerReviews(YpFeature feature, Realm realm, CompanyDetailRealm detailRealm) {
		final PartnerReviews partnerReviews = feature.getPartnerReviews();

		if (partnerReviews != null) {
			final Zomato zomato = partnerReviews.getZomato();
			if (zomato != null) {
				setupZomato(realm, detailRealm, zomato);
			}
		}
	}

	/**
	 * Copies only the name and company text. persistCompany has already rejected a null company
	 * info before this call.
	 */
	private void setupCompanyDetailFromResponse(YpFeature feature, CompanyDetailRealm detail) {

		final CompanyInfo companyInfo = feature.getCompanyInfo();

		if (companyInfo != null) {
			detail.setName(companyInfo.getCompanyName());
			detail.setCompanyText(companyInfo.getCompanyText());
		}
    }

	/**
	 * Rating values are stored only when the response asks for reviews to be shown. For example,
	 * 12 ratings with an average of 4.5 and showReviews false leave the ratings-visible flag,
	 * count and average untouched.
	 */
	private void setupRatingsFromResponse(YpFeature feature, CompanyDetailRealm realmCompanyDetail) {
		final Rating rating = feature.getRating();

		if (rating != null) {
			int numberOfRatings = rating.getNumberOfRatings();
			float averageRating = rating.getAverageRating();

			if (rating.isShowReviews()) {
				realmCompanyDetail.setRatingsVisible(true);
				realmCompanyDetail.setNumberOfRatings(numberOfRatings);
				realmCompanyDetail.setAverageRating(averageRating);
			}
		}
	}

	/**
	 * Sets the description text and the local government header text when each is present. The
	 * header text may still be null, because getLabel returns null when the product attribute is
	 * missing.
	 */
	private void setupDescription(YpFeature feature, CompanyDetailRealm realmCompanyDetail) {

		final Products products = feature.getProducts();
        
        if (products != null) {
            final CompanyDescription description = products.getCompanyDescription();
            
            if (description != null) {
                realmCompanyDetail.setCompanyDescriptionText(description.getText());
            }

            final LocalGovernmentInfo kliProduct = products.getLocalGovernmentInfo();
            
            if (kliProduct != null) {
				realmCompanyDetail.setKliHeaderText(kliProduct.getLabel());
            }
        }
	}
	
	/**
	 * Public, and it calls createObject, so it must run inside an open transaction. It expects
	 * feature.getLocation() and its coordinate array to be non-null. Coordinates that fail
	 * LocationUtils.hasValidCoordinates are dropped, and the rest are added in response order.
	 */
	public void setupLocations(Realm realm, RealmList<LocationRealm> locationsDb, YpFeature feature) {
		final Coordinate[] coordinateList = feature.getLocation().getCoordinate();

		for (Coordinate coordinate : coordinateList) {
			if (LocationUtils.hasValidCoordinates(coordinate)) {
				LocationRealm location = realm.createObject(LocationRealm.class);
				location.setType(coordinate.getType());
				location.setUse(coordinate.getUse());
				location.setLatitude(coordinate.getLatitude());
				location.setLongitude(coordinate.getLongitude());

				locationsDb.add(location);
			}
		}
	}

	/**
	 * Public, and it also needs an open transaction. A null or empty array adds nothing, and null
	 * elements are skipped.
	 */
	public void setupPhoneNumbersFromResponse(Realm realm, RealmList<PhoneNumberRealm> phoneNumbers, YpFeature feature) {

		PhoneNumber [] phoneNumbersArray = feature.getPhoneNumbers();

		if (!ArrayUtils.isEmpty(phoneNumbersArray)) {
			for (PhoneNumber phoneNumber : phoneNumbersArray) {

				if (phoneNumber != null) {
					PhoneNumberRealm phoneNumberDB = realm.createObject(PhoneNumberRealm.class);

					phoneNumberDB.setNumber(phoneNumber.getPhoneNumber());
					phoneNumberDB.setType(phoneNumber.getType());
					// The response carries no label for phone numbers, so each stored number gets
					// an empty label.
					phoneNumberDB.setLabel("");

					phoneNumbers.add(phoneNumberDB);
				}
			}
		}
	}

	/**
	 * When there is no address, the method throws so that persistCompany can log the problem and
	 * continue. When there is no street, the name and number stay empty strings instead of null.
	 */
	private void setupCompanyAddress(Realm realm, RealmList<AddressRealm> addresses, YpFeature feature) throws MissingAPIPropertyException {
		final Address addressResponse = feature.getAddress();

		if (addressResponse != null) {
			String streetName = "";
			String streetNumber = "";
			final Street street = addressResponse.getStreet();

			if (street != null) {
				streetName = street.getName();
				streetNumber = street.getNumber();
			}

			AddressRealm addressRealm = realm.createObject(AddressRealm.class);
			addressRealm.setStreetName(streetName);
			addressRealm.setStreetNumber(streetNumber);
			addressRealm.setPostArea(addressResponse.getPostArea());
			addressRealm.setPostCode(addressResponse.getPostCode());
			// Built from the same street name and number stored separately above.
			addressRealm.setStreetAddress(getConcatenatedStreetAddress(streetName, streetNumber));

			addresses.add(addressRealm);
		}
		else {
			throw new MissingAPIPropertyException("Company has no address.");
		}
	}

	/**
	 * Always places one space between the two parts. For example, "Main" and "5" give "Main 5", a
	 * null number gives "Main " with a trailing space, and two empty strings give " ".
	 */
	private String getConcatenatedStreetAddress(String streetName, String streetNumber) {
		return String.format("%s %s", StringUtils.defaultString(streetName, ""), StringUtils.defaultString(streetNumber, ""));
	}

	/**
	 * Each link is optional. Email, homepage, logo, video, Facebook and Twitter are copied as
	 * plain URL fields, while the pdf, deep links, slideshow images, partners and icons become
	 * separate Realm objects attached to the detail.
	 */
	private void setupLinksFromResponse(Realm realm, CompanyDetailRealm realmCompanyDetail, YpFeature feature) {

		final Links linksFromResponse = feature.getLinks();

		if (linksFromResponse != null) {
			final LabeledLink email = linksFromResponse.getEmail();
			if (email != null) {
				realmCompanyDetail.setEmail(email.getHref());
			}

			final LabeledLink homepage = linksFromResponse.getHomepage();
            
            if (homepage != null) {
				realmCompanyDetail.setHomepageUrl(homepage.getHref());
            }
			final Link mobileLogo = linksFromResponse.getMobileLogo();

			if (mobileLogo != null) {
				realmCompanyDetail.setMobileLogoUrl(mobileLogo.getHref());
			}

			final VideoLink mobileVideo = linksFromResponse.getMobileVideo();
			if (mobileVideo != null) {
				realmCompanyDetail.setMobileVideoUrl(mobileVideo.getHref());
				realmCompanyDetail.setMobileVideoThumbnailUrl(mobileVideo.getThumbnail());
			}

			final Link facebook = linksFromResponse.getFacebook();
			if (facebook != null) {
				realmCompanyDetail.setFacebookUrl(facebook.getHref());
			}

			final Link twitter = linksFromResponse.getTwitter();
			if (twitter != null) {
				realmCompanyDetail.setTwitterUrl(twitter.getHref());
			}

			final LabeledLink pdf = linksFromResponse.getPdf();
            
            if (pdf != null) {
				LabeledLinkRealm pdfLabeledLinkRealm = realm.createObject(LabeledLinkRealm.class);
				pdfLabeledLinkRealm.setLabel(pdf.getLabel());
				pdfLabeledLinkRealm.setHref(pdf.getHref());
				realmCompanyDetail.setPdf(pdfLabeledLinkRealm);
            }

			final LabeledLink[] deepLinkMobiles = linksFromResponse.getDeepLinkMobile();
            
            // Deep links are processed only when the array has at least one element, so a null
            // array never reaches the loop.
            if (ArrayUtils.isNotEmpty(deepLinkMobiles)) {
                setupCompanyDeepLinks(realm, realmCompanyDetail.getDeepLinks(), deepLinkMobiles);
            }

			final MobileSlideshow mobileSlideshow = linksFromResponse.getMobileSlideshow();
            if (mobileSlideshow != null) {
                final LabeledLink[] slideshowImages = mobileSlideshow.getImages();
                if (ArrayUtils.isNotEmpty(slideshowImages)) {
                    setupMobileSlideshowImages(realm, realmCompanyDetail.getMobileSlideshowImages(), slideshowImages);
                }
            }

			setupPartners(realm, realmCompanyDetail.getPartners(), linksFromResponse);

			setupOrganizationAndCustomerIcons(realm, realmCompanyDetail, linksFromResponse);
		}
	}

	/**
	 * Parses the DeepLinkMobile array.
	 */
	private void setupCompanyDeepLinks(Realm realm, RealmList<LabeledLinkRealm> deepLinks, LabeledLink[] deepLinkMobiles) {
		// Creates one LabeledLinkRealm for each deep link, keeping response order.
		for (final LabeledLink deepLinkMobile : deepLinkMobiles) {
			final LabeledLinkRealm deepLink = realm.createObject(LabeledLinkRealm.class);
			deepLink.setHref(deepLinkMobile.getHref());
			deepLink.setLabel(deepLinkMobile.getLabel());
			deepLinks.add(deepLink);
		}
	}

	private void setupMobileSlideshowImages(Realm realm, RealmList<LabeledLinkRealm> slideshowImages, LabeledLink[] slideshowImageArray) {

		for (final LabeledLink labeledLink : slideshowImageArray) {
			final LabeledLinkRealm labeledLinkRealm = realm.createObject(LabeledLinkRealm.class);
			labeledLinkRealm.setHref(labeledLink.getHref());
			// For slideshow images, the stored label comes from the link's title, not from its
			// label.
			labeledLinkRealm.setLabel(labeledLink.getTitle());
			slideshowImages.add(labeledLinkRealm);
		}
	}

	/**
	 * Partners are read again inside the loop after the emptiness check. Each partner is stored
	 * with its source, type and link, and with a null partner id.
	 */
	private void setupPartners(Realm realm, RealmList<PartnerRealm> partnerDatabaseCollection, Links linksFromResponse) {
        if (ArrayUtils.isNotEmpty(linksFromResponse.getPartners())) {
            for (Partner partner : linksFromResponse.getPartners()) {
				PartnerRealm partnerRealm = realm.createObject(PartnerRealm.class);
				partnerRealm.setSource(partner.getSource());
				partnerRealm.setType(partner.getType());
				partnerRealm.setLink(partner.getLink());
				partnerRealm.setPartnerId(null);
				partnerDatabaseCollection.add(partnerRealm);
            }
        }
	}

	/**
	 * Gets organization and customer icons from the response and creates database representations of the product attributes.
	 */
	private void setupOrganizationAndCustomerIcons(Realm realm, CompanyDetailRealm companyDetailRealm, Links linksFromResponse) {
		// If the organization lookup throws MissingAPIPropertyException, the customer icon line is
		// skipped as well. Both cases are logged only at info level.
		try {
			companyDetailRealm.setOrganizationIcon(getIcon(realm, ProductAttributes.organizationAttribute(linksFromResponse), "organization_icon"));
			companyDetailRealm.setCustomerIcon(getIcon(realm, ProductAttributes.customerIconAttribute(linksFromResponse), "customer_icon"));
		} catch (MissingAPIPropertyException e) {
			SelvimexLog.info(TAG, e.getMessage());
		}
	}

	/**
	 * Creates a realm representation of the product attribute.
	 *
	 * @return the representation of the product attribute, or null if there is none.
	 */
	private ProductAttributeFileRealm getIcon(Realm realm, ProductAttribute productAttribute, String nameOfType) {
		// Returns null when there is no attribute, and that null is then set as the icon on the
		// detail. A blank label is stored as an empty string.
		ProductAttributeFileRealm productAttributeFileRealm = null;

		if (productAttribute != null) {

			productAttributeFileRealm = realm.createObject(ProductAttributeFileRealm.class);
			productAttributeFileRealm.setFileType(nameOfType);
			String productAttributeLabel = StringHelper.isBlank(productAttribute.getLabel()) ? "" : productAttribute.getLabel();
			productAttributeFileRealm.setFileLabel(productAttributeLabel);
			productAttributeFileRealm.setFileImage(productAttribute.getIcon());
			productAttributeFileRealm.setUrl(productAttribute.getHref());
		}

		return productAttributeFileRealm;
	}

	private void setupOpeningHours(Realm realm, CompanyDetailRealm realmCompanyDetail, OpeningHoursStructured openingHoursStructuredResponse) throws MissingAPIPropertyException {

		final Period[] periods = openingHoursStructuredResponse.getPeriods();

		// A null or empty periods array throws, which setupProducts catches and logs as an
		// opening hours error.
		if (ArrayUtils.isEmpty(periods)) {
			throw new MissingAPIPropertyException("Periods array is empty or null");
		}

		// Each period becomes one OpeningHoursPersistedRealm with its title. A period with no week
		// is still stored, but it has no day spans.
		for (Period period : periods) {

			OpeningHoursPersistedRealm openingHoursPersisted = realm.createObject(OpeningHoursPersistedRealm.class);
			openingHoursPersisted.setTitle(period.getTitle());

			final Week week = period.getWeek();

			if (week != null) {
                // Days are processed from Monday through Sunday, so the spans are added in that
                // order.
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getMon());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getTue());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getWed());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getThu());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getFri());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getSat());
                addDaySpanFromDayIfValid(realm, openingHoursPersisted, week.getSun());
            }

			realmCompanyDetail.getOpeningHours().add(openingHoursPersisted);
        }
    }

    /**
     * A null day is skipped, so a closed or missing day adds no span.
     */
    private void addDaySpanFromDayIfValid(Realm realm, OpeningHoursPersistedRealm realmOpeningHoursDay, Day day) {
        if (day != null) {
            DaySpanPersistedRealm.initOpeningHoursDaySpansFromDay(realm, realmOpeningHoursDay, day);
        }
    }

	/**
	 * Always creates a rating object and sets it on the detail, copying the rating, vote count and
	 * URL as given.
	 */
	private void setupZomato(Realm realm, CompanyDetailRealm realmCompanyDetail, Zomato zomato) {
		PartnerRatingRealm zomatoRating = realm.createObject(PartnerRatingRealm.class);

		zomatoRating.setRating(zomato.getRating());
		zomatoRating.setUserVotes(zomato.getUserVotes());
		zomatoRating.setUrl(zomato.getZomatoUrl());

		realmCompanyDetail.setZomatoRating(zomatoRating);
	}
	
	/**
	 * A null ref list adds nothing. KliEntryRealm.fromRef may return null for a ref, and such refs
	 * are skipped.
	 */
	private void setupLocalGovernmentInfo(Realm realm, CompanyDetailRealm companyDetailRealm, LocalGovernmentInfo info) {
		final List<Ref> refs = info.getRefs();
        
        if (refs != null) {
            for (final Ref ref : refs) {
                final KliEntryRealm kli = KliEntryRealm.fromRef(realm, ref);
                if (kli != null) {
                    companyDetailRealm.getKliEntries().add(kli);
                }
            }
        }
	}
}
