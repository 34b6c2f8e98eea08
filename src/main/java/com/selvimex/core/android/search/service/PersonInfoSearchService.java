/*
 * Fetches one person's info page through a non-paginated lookup. The start helper puts the person
 * id in an intent, and postTimeout builds the partner lookup with its URL and response parsers.
 * onLookupResult keeps a successful response, and cancelTimeout turns it into a GUI wrapper.
 * startSearch clears the previous response so a stale one is never returned.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.partnerapi3.PartnerAPI3ParserPerson;
import com.selvimex.core.android.searchapi.partnerapi3.PartnerAPIPersonInfoLookupImplementation;
import com.selvimex.core.android.searchapi.partnerapi3.PersonModelGUIWrapper;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.model.person.basic.PersonInfopageResponse;
import com.selvimex.core.android.searchapi.partnerapi3.url.parser.URLParserPerson;

public class PersonInfoSearchService extends NonPaginatedSearchService<PersonInfoSearchService> {
	
	private PersonInfopageResponse mPersonInfoResult;

	/**
	 * The intent carries only the id extra and no action; its class is set through the
	 * constructor.
	 */
	public static void startPersonInfoSearch(final String personId, final Context context) {
		Intent svc = new Intent(context, PersonInfoSearchService.class);
		SearchIntentExtras.putSelvimexId(svc, personId);
		context.startService(svc);
	}

	@Override
	public void startSearch() {
		// Clears the last response before a new lookup; until onLookupResult stores one,
		// cancelTimeout throws.
		mPersonInfoResult = null;
	}
	
	/**
	 * Throws SearchMessageException when no successful response was stored or it has no feature;
	 * otherwise it wraps the feature for display.
	 */
	public PersonModelGUIWrapper cancelTimeout() throws SearchMessageException {
		if (mPersonInfoResult == null) {
			throw new SearchMessageException ("No result (mPersonInfoResult was null)");
		}
		WpInfopageFeature infoPageModel = mPersonInfoResult.getFeature();
		if (infoPageModel == null) {
			throw new SearchMessageException("No records, records was null or had 0 elements");
		}
		PersonModelGUIWrapper personModelGUIWrapper = new PersonModelGUIWrapper(infoPageModel);
		return personModelGUIWrapper;
	}
	
	private PartnerAPIPersonInfoLookupImplementation createLookup(){
		PartnerAPIPersonInfoLookupImplementation lookup = 
				new PartnerAPIPersonInfoLookupImplementation(getApplicationContext(), getNetworkInfo(), this);
		lookup.setURLParser(new URLParserPerson(getSettings(),getString(ResourceIds.appCode)));
		lookup.setAPIParser(new PartnerAPI3ParserPerson());
		// The lookup is also kept in the inherited lookup field.
		this.lookup = lookup;
		return lookup;
	}
	
	@Override
	protected void postTimeout() {
		PartnerAPIPersonInfoLookupImplementation lookup = createLookup();
		// The search term is whatever runPendingTasks returns, and the id comes from the start
		// intent.
		lookup.setSearchTerm(runPendingTasks());
		lookup.setId(getPersonId());
		lookup.lookup();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.service.PersonInfoSearchService";
	}
	
	@Override
	protected void onLookupResult(BaseAPILookup<? extends SearchResultModel> baseAPILookup) {
		// An unsuccessful lookup leaves the stored response unchanged, so it stays null after
		// startSearch.
		if (baseAPILookup.isSuccessful()){
			mPersonInfoResult	= (PersonInfopageResponse) baseAPILookup.getResponse();
		}
	}

	private String getPersonId() {
		return SearchIntentExtras.getSelvimexId(intent);
	}
	
	@Override
	public void onItemNotFoundInCache() {
		super.onItemNotFoundInCache();
		broadcastState(3);
	}

}
