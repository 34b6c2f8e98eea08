/*
 * Looks up who owns a phone number through the XI search API and fills a Contact with the person
 * or company it finds. The constructor configures one search implementation for a single result.
 * startLookup checks the country, sets the search term and country, and starts the search. The
 * implementation then calls lookupComplete, which parses the first listing into the contact and
 * always notifies the listener. The number, contact, listener and listing details are kept in
 * fields, so the getters reflect the latest lookup.
 */
package com.selvimex.core.android.lookup;

import android.content.Context;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.ContactPopulator;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.numberlookup.NumberLookupUrlParser;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIAPILookupImplementation;
import com.selvimex.core.android.searchapi.xi.XIApiParserNumberLookup;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.wrapper.CompanyModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PersonModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PhoneNumberModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.XISearchResultWrapper;
import com.selvimex.core.android.settings.model.Settings;

import java.util.ArrayList;
import java.util.Collection;

public class PhoneNumberLookup implements APILookupCallbackInterface {

    /**
     * Injected through the component in the constructor; the URL parser needs its SDK version.
     */
    AnalyticsTracker coreComponent;
    private XIAPILookupImplementation lookupImplementation;
    private Settings settings;
    /**
     * Starts as the app code from resources and is replaced by the resolved search country on
     * every startLookup.
     */
    private String countryCode;
    
    private LookupCompleteListener listener;
    private PhoneNumber phoneNumber;
    private String listingId;
    private String listingType;
    private Contact contact;

    public PhoneNumberLookup(RequestManager rm, Context context, Settings settings) {
        // Injection has to come first because coreComponent is read a few lines below.
        CoreApplication.getComponent().inject(this);
        this.settings = settings;
        countryCode = context.getString(ResourceIds.appCode);
        String webTrackingString = context.getString(ResourceIds.sitecatalyst_tracking_rsi_lookup);

        NumberLookupUrlParser parser = new NumberLookupUrlParser(this.settings, countryCode, webTrackingString, coreComponent.getSdkVersion());

        lookupImplementation = new XIAPILookupImplementation(rm, this);
        lookupImplementation.setPhaseValue(SearchPhase.FIRST);
        lookupImplementation.setAPIParser(new XIApiParserNumberLookup());
        lookupImplementation.setURLParser(parser);
        lookupImplementation.setRelevanceLevel(this.settings.getXIMobileFull().getParameterValues().getPhoneNumberRelevance());
        // Only one listing is requested, which matches lookupComplete reading listing 0 only.
        lookupImplementation.setCount(1);
    }

    public void startLookup(
            final Contact contact,
            final PhoneNumber phoneNumber,
            final LookupCompleteListener listener
    ) throws UnsupportedCountryException, CountryCodeException {
        this.phoneNumber = phoneNumber;
        this.listener = listener;
        this.contact = contact;

        // Checked before the search is configured, so an unsupported country ISO throws
        // UnsupportedCountryException without starting a search, although the fields above are
        // already replaced.
        SupportedCountries.requireSupportedCountry(this.phoneNumber.getCountryIso());

        lookupImplementation.setSearchTerm(this.phoneNumber.getLocalNumber());
        // Must run after phoneNumber is set, since resolveCountry reads it.
        countryCode = resolveCountry();
        lookupImplementation.setCountry(countryCode);
        this.contact.setSearchCountry(this.phoneNumber.getCountryIso());

        lookupImplementation.lookup();
    }

    @Override
    public void lookupComplete(BaseAPILookup lookup) {
        // A failed lookup skips parsing but still reaches the listener call below, so listeners
        // tell the outcome apart with isSuccessful.
        if (lookupImplementation.isSuccessful()) {
            SearchResultModel response = lookupImplementation.getResponse();

            try {
                // Fills listingId and listingType from the response before the feature is cast by
                // type below.
                updateListingInfo(response);
                Feature feature = (Feature)response.getListing(0);
                final Collection<com.selvimex.core.android.searchapi.generic.model.PhoneNumber> phoneNumbers = new ArrayList<>();

                try {
                    // A missing phone number property leaves the list empty instead of aborting
                    // the contact update.
                    phoneNumbers.addAll(PhoneNumberModelFactory.getAllPhoneNumbersFromFeature(feature));
                } catch (MissingAPIPropertyException ignored) {
                }

                // The feature class follows the display type: a WP result is read as a person and
                // a YP result as a company; a listing type other than these two populates nothing.
                if ("person".equals(listingType)) {
                    Person person = new PersonModelFactory().createPersonFromXIFeature((WpFeature)feature);
                    ContactPopulator.populateFromPerson(contact, person, phoneNumbers, false);
                } else if ("company".equals(listingType)) {
                    Company company = new CompanyModelFactory().createCompanyFromXIFeature((YpFeature)feature);
                    ContactPopulator.populateFromCompany(contact, company, phoneNumbers, false);
                }

            } catch (XIInvalidSearchResultException ignored) {
            }
        }

        listener.lookupComplete(this);
    }

    @Override
    public void onItemNotFoundInCache() {}

    private String resolveCountry() throws CountryCodeException {
        // Example: when the number's country prefix equals the app's prefix, the search keeps the
        // current countryCode; otherwise it uses the number's ISO, so a number with ISO "se"
        // searches in "se".
        return phoneNumber.getCountryPrefix().equals(settings.getAppPhoneNbrPrefix())
                ? countryCode
                : phoneNumber.getCountryIso();
    }

    private void updateListingInfo(SearchResultModel response) {
        if (response != null) {
            XISearchResultWrapper xResponse = (XISearchResultWrapper)lookupImplementation.getResponse();
            // The id of the first listing is kept for getListingId.
            listingId = ((Feature)xResponse.getListing(0)).getId();

            String displayType = xResponse.getSearchResults().getDispl().getIndex();
            // The display type is compared ignoring case, so "wp" and "WP" both mean a person
            // listing; other values leave listingType unchanged.
            if (CoreSearchResult.DisplayType.WP.name().equalsIgnoreCase(displayType)) {
                listingType = "person";
            } else if (CoreSearchResult.DisplayType.YP.name().equalsIgnoreCase(displayType)) {
                listingType = "company";
            }
        }
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void abortLookup() {
        lookupImplementation.abortLookup();
    }

    public Contact getContact() {
        return contact;
    }

    public String getListingId() {
        return listingId;
    }

    public String getListingType() {
        return listingType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isSuccessful() {
        return lookupImplementation.isSuccessful();
    }

    public boolean isLookupInProgress() {
        return lookupImplementation.isLookupInProgress();
    }
}
