/*
 * Requests suggestions for a phrase and an optional location, then merges the server's answer with
 * entries from the local history database. The static helpers start the service with either a
 * search-phrase intent or a cancel intent, and postTimeout builds and issues a SuggestAPILookup. A
 * completed lookup is passed to the superclass on a greenrobot AsyncExecutor thread.
 * mSuggestResponse is the shared result: emptied in onCreate, cleared by startSearch, and rebuilt
 * by removeEmptySuggestions and mergeSuggestions.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.suggest.SuggestAPILookup;
import com.selvimex.core.android.searchapi.suggest.SuggestURLParser;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class SuggestSearchService extends NonPaginatedSearchService<SuggestSearchService> {

	private SuggestResponse mSuggestResponse;

	@Override
	public void onCreate() {
		super.onCreate();
		// Gives getSuggestResponse a non-null empty response before any search; startSearch later
		// resets it to null.
		setSuggestResponse(new SuggestResponse());

	}

	public static void launchService(Intent intent, Context context) {
		context.startService(intent);
	}

	public static void requestSuggestions(Context context, String searchTerm, Location location) {
		Intent intent = new Intent(context, SuggestSearchService.class);
		SearchIntentExtras.putSearchPhrase(intent, searchTerm);
		SearchIntentExtras.putLocation(intent, location);
		launchService(intent, context);
	}

	/**
	 * The cancel intent targets the same service class, so it reaches the running instance through
	 * onStartCommand rather than starting a separate one.
	 */
	public static void cancelSearch(Context context) {
		Intent intent = new Intent(context, SuggestSearchService.class);
		intent.setAction(SearchService.CANCEL_REQUEST_ACTION);
		launchService(intent, context);
	}

	@Override
	public void startSearch() {
		mSuggestResponse = null;
	}

	@Override
	protected void postTimeout() {
		SuggestAPILookup suggestLookup = createLookup();
		// The term set here is what loadLocalSuggestions later reads back through getSearchTerm,
		// so the history query uses the same phrase as the server request.
		suggestLookup.setSearchTerm(runPendingTasks());
		suggestLookup.setLocation(getSearchLocation());
		suggestLookup.lookup();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.service.SuggestSearchService.SUGGEST_SEARCH";
	}
	
	private void handleResult(BaseAPILookup lookup){
		super.lookupComplete(lookup);
	}

	/**
	 * Returns at once; handleResult runs the superclass completion on an AsyncExecutor thread
	 * instead of the caller's thread.
	 */
	@Override
	public void lookupComplete(final BaseAPILookup<? extends SearchResultModel> lookup) {
		// Handle the completed lookup off the calling thread
		AsyncExecutor.create().execute(() -> handleResult(lookup));
	}

	/**
	 * A failed lookup returns without touching mSuggestResponse, and a null response leaves it
	 * null. With server hits, blank entries are dropped and one history entry is merged in; with
	 * none, up to ten are asked for, so zero hits and eight matching history rows give an
	 * eight-entry list.
	 */
	@Override
	protected void onLookupResult(BaseAPILookup<?> lookup) {

		if (lookup.isSuccessful() == false)
			return;

		SuggestAPILookup suggestLookup = (SuggestAPILookup) lookup;
		mSuggestResponse = suggestLookup.getResponse();

		if (mSuggestResponse == null)
			return;

		if (mSuggestResponse.count() > 0) {
			removeEmptySuggestions();
			mergeSuggestions(suggestLookup, 1);
		} else {
			mergeSuggestions(suggestLookup, 10);
		}
	}

	/**
	 * Builds the list as history entries first, in history order, followed by the server entries
	 * not equal to any of them. For example, server [a, b, c] and history [b] give [b, a, c].
	 * Equality is Suggestion.equals, and each history entry removes only the first equal server
	 * entry.
	 */
	private void mergeSuggestions(SuggestAPILookup suggestLookup, int numLimit) {
		Suggestion[] responseSuggestions = mSuggestResponse.getSuggestions();
		List<Suggestion> suggestions = new LinkedList<Suggestion>();
		for(int i = 0; i < responseSuggestions.length; i++) {
			suggestions.add(responseSuggestions[i]);
		}
		
		// Load local suggestions
		List<Suggestion> localSuggestions = loadLocalSuggestions(suggestLookup, numLimit);
		List<Suggestion> finalSuggestions = new LinkedList<Suggestion>();

		// Merge suggestions and remove replicates if they exists
		for (Suggestion current : localSuggestions) {
			boolean hasElement = suggestions.contains(current);
			if (hasElement) {
				suggestions.remove(current);
			}
			finalSuggestions.add(current);
		}

		for (Suggestion current : suggestions) {
			finalSuggestions.add(current);
		}

		mSuggestResponse.setSuggestions(finalSuggestions.toArray(new Suggestion[0]));
	}

	private List<Suggestion> loadLocalSuggestions(SuggestAPILookup suggestLookup, int limit) {
		// Queries the history database singleton with the lookup's term and passes limit through
		// as the number of entries to ask for.
		return HistoryDatabase.getInstance(getApplicationContext()).searchSuggestions(
				suggestLookup.getSearchTerm(), limit);
	}

	/**
	 * Keeps, in their original order, entries whose text is not null, empty or whitespace only;
	 * the capacity of 10 is an initial size, not a cap.
	 */
	private void removeEmptySuggestions() {
		Suggestion[] suggestions = mSuggestResponse.getSuggestions();
		List<Suggestion> noEmptySuggestions = new ArrayList<Suggestion>(10);
		for (Suggestion suggestion : suggestions) {
			if (!StringUtils.isBlank(suggestion.getText())) {
				noEmptySuggestions.add(suggestion);
			}
		}
		mSuggestResponse.setSuggestions(noEmptySuggestions.toArray(new Suggestion[0]));
	}

	private SuggestAPILookup createLookup() {
		SuggestAPILookup suggestLookup = new SuggestAPILookup(getNetworkInfo(), this, new SuggestURLParser(
				getSettings(), getString(ResourceIds.appCode)));
		// Also stores the new lookup in the inherited lookup field, replacing any earlier one.
		lookup = suggestLookup;
		return suggestLookup;
	}

	public SuggestResponse getSuggestResponse() {
		return mSuggestResponse;
	}

	public void setSuggestResponse(SuggestResponse suggestResponse) {
		this.mSuggestResponse = suggestResponse;
	}
}
