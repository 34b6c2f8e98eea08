/*
 * Runs the search screen: the search bar, suggestion list, error panel and map button, each a
 * controller. The fragment connects these controllers to one another and to the app event bus.
 * User input reaches it through the SearchViewListener, SuggestionActionListener and ErrorListener
 * callbacks and becomes history records, bus posts and search tasks. Results come back as
 * broadcasts from the persisting search service and as bus events, which update the bar and the
 * error panel. Registration follows the lifecycle: the bus subscriber is active from onCreate to
 * onDestroy, and the broadcast receiver and content-hour job are active from onResume to onPause.
 */
package com.selvimex.core.android.search.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.LayoutInflatingFragment;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.BooleanFlag;
import com.selvimex.core.android.events.BroadcastPayload;
import com.selvimex.core.android.events.CollapseSearchEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.ExpandSearchEvent;
import com.selvimex.core.android.events.FocusEvent;
import com.selvimex.core.android.events.LabelHolder;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.ReloadEvent;
import com.selvimex.core.android.events.ResetSearchEvent;
import com.selvimex.core.android.events.RunnableFlag;
import com.selvimex.core.android.events.SearchErrorEvent;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.events.ShowKeyboardEvent;
import com.selvimex.core.android.events.ShowSearchEvent;
import com.selvimex.core.android.events.TitleHolder;
import com.selvimex.core.android.events.ToggleFlag;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.place.PlaceEntry;
import com.selvimex.core.android.search.events.CategorySelectedEvent;
import com.selvimex.core.android.search.events.SearchBarCollapseEvent;
import com.selvimex.core.android.search.events.SearchCompletedEvent;
import com.selvimex.core.android.search.tracking.SearchTracker;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.controller.ErrorListener;
import com.selvimex.core.android.search.controller.SearchBar;
import com.selvimex.core.android.search.controller.SearchErrorController;
import com.selvimex.core.android.search.controller.SearchMapController;
import com.selvimex.core.android.search.controller.SearchViewListener;
import com.selvimex.core.android.search.controller.SuggestionActionListener;
import com.selvimex.core.android.search.controller.SuggestionListController;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.search.tasks.ActivityLocationSearchTask;
import com.selvimex.core.android.search.tasks.FixedLocationSearchTask;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.geoinfo.GeoInfoService;
import com.selvimex.core.android.searchapi.geoinfo.LocationReceivedCallback;
import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult.GeoDetailFeature;
import com.selvimex.core.android.searchapi.geoinfo.transform.GeoFeatureToPlaceTransformer;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.Subcategory;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import retrofit.RetrofitError;

public class SearchFragment extends LayoutInflatingFragment
        implements SearchViewListener, SuggestionActionListener, ErrorListener {
    /**
     * This request code is the one onActivityResult matches to pick out the speech recognizer's
     * reply.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;
    /**
     * Created in onCreate and unbound in onStop. It defers the content-hour job and category
     * searches until its document is available.
     */
    EmmaConnection emma;
    private LocationServiceConnector locationHelper;

    private SearchMapController searchMapController;
    Settings settings;

    /**
     * Set in bindViews. After inflation the stub has no parent, which onResume checks so the
     * content-hour job is not queued again.
     */
    ViewStub contentHourStub;

    private SearchTracker subcategoryTracker;

    SuggestionListController suggestionController;
    SearchBar searchTextController;
    SearchErrorController searchStateController;

    /**
     * Queued through emma. isAdded guards against the fragment having left its activity before the
     * document arrived. The stub is inflated only when developer settings are on and the
     * content-hour URL is not blank.
     */
    private Runnable contentHourRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                final boolean devEnabled = new DeveloperSettings(getActivity())
                        .isDevSettingsEnabled();

                final String contentHourUrl = emma.getSettings().getAppSettings().getContentHourUrl();

                if (devEnabled && !StringUtils.isBlank(contentHourUrl)) {
                    contentHourStub.inflate().findViewById(IdResources.search_content_hour)
                            .setOnClickListener(contentHourClickListener);
                }
            }
        }
    };

    /**
     * Reads the URL again at click time, so a value that has since turned blank opens nothing.
     */
    View.OnClickListener contentHourClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String contentHourUrl = emma.getSettings().getAppSettings().getContentHourUrl();

            if (!StringUtils.isBlank(contentHourUrl)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(contentHourUrl));
                startActivity(intent);
            }
        }
    };

    /**
     * ORs the three controllers' states, so any one of them makes the fragment busy. A controller
     * that is still null counts as not busy, for example when isBusy is called before onCreate.
     */
    public boolean isBusy() {
        boolean busy = false;

        if (searchStateController != null) {
            busy |= searchStateController.isEnabled();
        }

        if (suggestionController != null) {
            busy |= suggestionController.isListVisible();
        }

        if (searchTextController != null) {
            busy |= searchTextController.isEnabled();
        }

        return busy;
    }

    /**
     * Only flags the map controller, which performs the reset on its next resume. This needs
     * onCreate to have run, or searchMapController is still null.
     */
    public void resetSearchMap() {
        searchMapController.markResetOnResume();
    }

    /**
     * Handles the persisting search broadcast. State 0 shows results, but only for an initial
     * search. State 1 with an error shows exactly one error panel. State 1 without an error writes
     * the searched phrase back into the bar.
     */
    private BroadcastReceiver speechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())) {
                final int statusCode = SearchStateExtras.getSearchState(intent);
                if (0 == statusCode) {
                    if (SearchIntentExtras.getInitialSearch(intent)) {
                        showResults(SearchIntentExtras.isMapSearch(intent));
                    }
                } else if (1 == statusCode) {
                    if (!SearchStateExtras.hasNoError(intent)) {
                        searchTextController.showKeyboard();
                        // The zero-hits panel needs all three conditions. A no-hits map search, or
                        // one with a non-default sort order, falls through to the network and
                        // server checks, and if neither matches no panel is shown.
                        if (SearchStateExtras.hasNoHitsError(intent)
                                && !SearchIntentExtras.isMapSearch(intent)
                                && SortType.DEFAULT == SearchIntentExtras
                                .getSortOrder(intent)) {
                            searchTextController.selectAllText();
                            searchStateController.showZeroHits(SearchIntentExtras.getSearchPhrase(intent));
                        } else if (SearchStateExtras.hasNetworkError(intent)) {
                            // The keyboard is hidden only for network errors. Zero-hits and server
                            // errors leave it open from the showKeyboard call above.
                            searchStateController.showNetworkError();
                            searchTextController.hideKeyboard();
                        } else if (SearchStateExtras.hasServerError(intent)) {
                            searchStateController.showServerError();
                        }
                    } else {
                        searchTextController.setQueryText(SearchIntentExtras
                                .getSearchPhrase(intent));
                    }
                }
            }
        }
    };

    /**
     * Registered sticky in onCreate, so the latest sticky event of each handled type is delivered
     * as soon as registration happens. Handlers named onEventMainThread are called on the main
     * thread.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber() {
        // The settings are stored before updateCategories runs, because updateCategories reads the
        // field.
        public void onEventMainThread(final SettingsHolder holder) {
            settings = holder.getSettings();
            updateCategories();
        }

        public void onEventMainThread(final BroadcastPayload broadcast) {
            // Only successful suggest-search broadcasts reach the suggestion list. Failed ones and
            // other actions are ignored.
            if ("com.selvimex.core.android.search.service.SuggestSearchService.SUGGEST_SEARCH".equals(broadcast.getAction())) {
                if (broadcast.isSuccess()) {
                    suggestionController.onSuggestionsEvent(broadcast);
                }
            }
        }

        public void onEventMainThread(final FocusEvent focusEvent) {
            searchTextController.expandSearch();
        }

        public void onEventMainThread(final ReloadEvent reloadEvent) {
            searchTextController.clearQuery();
        }

        public void onEventMainThread(final ResetSearchEvent resetEvent) {
            searchTextController.resetSearch();
        }

        // This handler and the next two route bus events to the error panel: ShowSearchEvent shows
        // the network error, SearchErrorEvent the server error, and TitleHolder the zero-hits
        // panel with its title.
        public void onEventMainThread(final ShowSearchEvent showSearchEvent) {
            searchStateController.showNetworkError();
        }

        public void onEventMainThread(final SearchErrorEvent searchErrorEvent) {
            searchStateController.showServerError();
        }

        public void onEventMainThread(final TitleHolder titleHolder) {
            searchStateController.showZeroHits(titleHolder.getTitle());
        }

        public void onEventMainThread(final ToggleFlag toggleFlag) {
            // The same ToggleFlag that recordSearch and recordSuggestion post, so each history
            // insert also reaches the suggestion list.
            suggestionController.onHistoryCleared(toggleFlag);
        }

        public void onEventMainThread(final RunnableFlag runnableFlag) {
            // Only a true flag focuses the bar. The RunnableFlag(false) that onMapExpanded posts
            // changes nothing in this handler.
            if (runnableFlag.flag) {
                searchTextController.setFocused(true);
            }
        }

        public void onEventMainThread(final SearchCompletedEvent completed) {
            searchTextController.clearTextSilently();
        }

        public void onEventMainThread(final CategorySelectedEvent selection) {
            onSubcategoryClicked(selection.subcategory);
        }

        public void onEventMainThread(final LabelHolder event) {
            searchTextController.applyQuery(event.label);
        }

        public void onEventMainThread(final BooleanFlag event) {
            // Only a false flag dismisses the error. A true flag is ignored.
            if (!event.flag) {
                searchStateController.dismissError();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutIds.search_fragment_layout;
    }

    /**
     * suggestionController is built before registerSticky, so a sticky SettingsHolder delivered at
     * once can already hand categories to it. All four controllers are added before super.onCreate
     * runs.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        emma = new EmmaConnection(getActivity());
        suggestionController = new SuggestionListController(getActivity(), this);

        CoreApplication.getEventBus().registerSticky(eventSubscriber);
        searchTextController = new SearchBar(getActivity(), this);
        searchMapController = new SearchMapController(getActivity());
        searchStateController = new SearchErrorController(getActivity(), this);

        addController(suggestionController);
        addController(searchStateController);
        addController(searchMapController);
        addController(searchTextController);

        super.onCreate(savedInstanceState);
        setResultIndex(AnimResources.fade_out);

        locationHelper = new LocationServiceConnector(getActivity());

        subcategoryTracker = new SearchTracker();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // super inflates the layout from getLayoutId. bindViews then finds the stub and queues the
        // content-hour job.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate's sticky registration stays in place until onDestroy, so this check keeps a
        // second registration from happening.
        if (!CoreApplication.getEventBus().isRegistered(eventSubscriber)) {
            CoreApplication.getEventBus().register(eventSubscriber);
        }

        // Paired with unregisterSpeechReceiver in onPause, so the receiver is registered only
        // while the fragment is resumed.
        registerSpeechReceiver();

        // onPause cancels the content hour runnable, so schedule it again while the stub is
        // still waiting to be inflated.
        if (contentHourStub != null && contentHourStub.getParent() != null) {
            // Cancelling first means the job that bindViews already queued is not queued twice on
            // the first resume.
            emma.cancelRunWhenDocumentAvailable(contentHourRunnable);
            emma.runWhenDocumentAvailable(contentHourRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterSpeechReceiver();
        // Cancelling here keeps the job from inflating the stub while the fragment is paused.
        // onResume queues it again if the stub is still waiting.
        emma.cancelRunWhenDocumentAvailable(contentHourRunnable);
        locationHelper.detachListener();
    }

    @Override
    public void onStop() {
        emma.unbind();
        locationHelper.unbind();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The only place the subscriber is unregistered, matching the registration in onCreate.
        CoreApplication.getEventBus().unregister(eventSubscriber);
        super.onDestroy();
    }

    private void bindViews(final View root) {
        contentHourStub = (ViewStub) root.findViewById(IdResources.content_hour_stub);
        emma.runWhenDocumentAvailable(contentHourRunnable);
    }

    /**
     * Replaces the container's content without a back-stack entry, so Back does not return to the
     * previous fragment. commit schedules the transaction, so the returned fragment is not yet
     * created when this method returns.
     */
    public static SearchFragment show(final BaseFragmentActivity activity,
                                      final int containerId) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        final SearchFragment searchFragment = new SearchFragment();
        transaction.replace(containerId, searchFragment, "android.content.BroadcastReceiver.SearchFragment");

        transaction.commit();

        return searchFragment;
    }

    /**
     * Unlike the voice result path, this also starts a search. The search runs near the device's
     * last location once the location service connects.
     */
    public void setQuery(final String query) {
        searchTextController.setQuery(query);
        searchCurrentText();
    }

    @Override
    public void onSearchStarted() {
        searchStateController.hideError();
    }

    @Override
    public void onQueryChanged(final String query) {
        suggestionController.onQueryChanged(query);
    }

    /**
     * Picks the path by suggestion id and type. No id means a plain text search, "wp" opens a
     * person detail and "yp" a company detail. "geo" first resolves the location asynchronously.
     * Any other type falls back to a text search of the displayed text.
     */
    @Override
    public void onSuggestionClicked(final Suggestion suggestion) {
        final String displayedText = suggestion.getDisplayedText();
        if (null == suggestion.getId()) {
            searchForText(displayedText);
        } else {
            switch (suggestion.getType()) {
                case "wp":
                    openSuggestionDetail(suggestion, "person");
                    break;
                case "yp":
                    openSuggestionDetail(suggestion, "company");
                    break;
                case "geo":
                    GeoInfoService.getLocationById(suggestion.getId(),
                            new LocationReceivedCallback() {
                                @Override
                                public void success(final GeoDetailFeature geoDetailFeature) {
                                    // A feature the transformer rejects shows the server error. In
                                    // failure, only RetrofitError.Kind.NETWORK counts as a network
                                    // error, and every other kind shows the server error.
                                    try {
                                        Place place = new GeoFeatureToPlaceTransformer()
                                                .transform(geoDetailFeature);
                                        onLocationResolved(suggestion, place);
                                    } catch (XIInvalidSearchResultException e) {
                                        searchStateController.showServerError();
                                    }
                                }

                                @Override
                                public void failure(final RetrofitError retrofitError) {
                                    if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                                        searchStateController.showNetworkError();
                                    } else {
                                        searchStateController.showServerError();
                                    }
                                }
                            });
                    break;
                default:
                    searchForText(displayedText);
                    break;
            }
        }
    }

    /**
     * The text is set quietly, and submitCurrentQuery reads it back from the bar, so the history
     * entry and the search use the same string.
     */
    private void searchForText(final String displayedText) {
        searchTextController.setQueryQuietly(displayedText);
        submitCurrentQuery();
    }

    /**
     * Runs the same path as a click, then records the label with subcategoryTracker.
     */
    @Override
    public void onSuggestionRemoved(final Suggestion suggestion) {
        onSuggestionClicked(suggestion);
        onSearchDone();
    }

    protected void onSearchDone() {
        subcategoryTracker.trackLabel();
    }

    /**
     * Posts the detail query built from id, text and type before updating the bar and history.
     */
    private void openSuggestionDetail(final Suggestion suggestion, final String type) {
        CoreApplication.getEventBus().post(
                new SearchQuery(suggestion.getId(), suggestion.getText(), type));
        applySuggestion(suggestion);
    }

    /**
     * For geo suggestions the bar is updated before the query is posted, the reverse of
     * openSuggestionDetail.
     */
    private void onLocationResolved(final Suggestion suggestion, final Place place) {
        applySuggestion(suggestion);
        CoreApplication.getEventBus().post(
                new SearchQuery(new PlaceEntry(place, suggestion.getDisplayedText())));
    }

    /**
     * recordSuggestion also posts ToggleFlag(false), which the subscriber passes to
     * suggestionController.onHistoryCleared.
     */
    private void applySuggestion(final Suggestion suggestion) {
        recordSuggestion(suggestion);
        searchTextController.setQueryText(suggestion.getDisplayedText());
        searchTextController.dismissSearch();
        suggestionController.onHide();
    }

    /**
     * The label is tracked first. The subcategory name then goes into the bar without triggering
     * text callbacks, and the category search waits for emma's document.
     */
    @Override
    public void onSubcategoryClicked(final Subcategory subcategory) {
        subcategoryTracker.trackLabel(subcategory.getLabelreference());
        searchTextController.setQueryQuietly(subcategory.getName());
        openCategory(subcategory);
    }

    @Override
    public void onSuggestionFill(final Suggestion suggestion) {
        searchTextController.onSuggestionSelected(suggestion);
    }

    /**
     * Deletes the suggestion's text from history, then reloads suggestions for queryText so the
     * removed entry disappears from the list.
     */
    @Override
    public void onSuggestionClickedWithText(Suggestion suggestion, String queryText) {
        HistoryDatabase.getInstance(getActivity()).
                deleteSearchTerm(suggestion.getText(), getActivity());
        suggestionController.onQueryChanged(queryText);
    }

    @Override
    public void onListTouched() {
        searchTextController.dismissKeyboard();
    }

    @Override
    public void onListShown() {
        searchTextController.showSeparator();
    }

    @Override
    public void onListHiding() {
        searchTextController.hideSeparator();
    }

    @Override
    public void onListShowing() {
        CoreApplication.getEventBus().post(new ShowKeyboardEvent());
    }

    @Override
    public void onErrorShown() {
        searchTextController.showSeparator();
    }

    @Override
    public void onErrorHidden() {
        searchTextController.hideSeparator();
    }

    @Override
    public void onCloseSearch() {
        submitCurrentQuery();
    }

    @Override
    public void onExpandSearch() {
        CoreApplication.getEventBus().post(new ExpandSearchEvent());
        searchMapController.hideButton();
    }

    @Override
    public void startVoiceSearch() {
        // Uses the free-form language model. Any exception from starting the recognizer, for
        // example when no app handles the action, is turned into a toast instead of a crash.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        try {
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error initializing speech to text engine.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both submit paths post PostResetEvent and dismiss the error first. This one then loads
     * suggestions asynchronously, while onSearchTextSubmitted passes the query text straight to
     * the list.
     */
    @Override
    public void submitSearch() {
        resetSearchState();
        suggestionController.loadSuggestionsAsync();
    }

    @Override
    public void onSearchTextSubmitted(final String query) {
        resetSearchState();
        suggestionController.onQueryChanged(query);
    }

    private void resetSearchState() {
        postSearchStarted();
        searchStateController.dismissError();
    }

    @Override
    public void onBack() {
        postSearchStarted();
    }

    private void postSearchStarted() {
        CoreApplication.getEventBus().post(new PostResetEvent());
    }

    /**
     * Closes the bar and hides the suggestion list before posting SearchBarCollapseEvent, with
     * false as its first argument and the map flag as its second.
     */
    private void showResults(final boolean isMapSearch) {
        searchTextController.dismissSearch();
        suggestionController.onHide();
        CoreApplication.getEventBus().post(new SearchBarCollapseEvent(false, isMapSearch));
    }

    private void registerSpeechReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // Receiver priority only changes the order of delivery for ordered broadcasts, where
        // receivers with a higher number are called first.
        intentFilter.setPriority(3);
        getActivity().registerReceiver(speechReceiver, intentFilter);
    }

    private void unregisterSpeechReceiver() {
        getActivity().unregisterReceiver(speechReceiver);
    }

    /**
     * Needs settings to be non-null. It is called only from the SettingsHolder handler, right
     * after the field is set.
     */
    final void updateCategories() {
        suggestionController.setCategories(settings.getCategories());
    }

    public SearchBar getSearchTextController() {
        return searchTextController;
    }

    /**
     * A null, empty or whitespace-only query shows the empty-search-term error and records
     * nothing. Otherwise the query is saved to history before the search task runs.
     */
    private void submitCurrentQuery() {
        final String query = searchTextController.getQuery();
        if (StringUtils.isNotBlank(query)) {
            recordSearch(query);
            runSearch(query);
        } else {
            searchStateController.showEmptySearchTermError();
        }
    }

    /**
     * Unlike submitCurrentQuery, this writes no history and waits for a location connection
     * through SearchRunnable.
     */
    private void searchCurrentText() {
        runSearchInBackground(searchTextController.getQuery());
    }

    private void openCategory(final Subcategory subcategory) {
        emma.runWhenDocumentAvailable(new ActivityLocationSearchTask(getActivity(), subcategory.getName()));
    }

    /**
     * Saves the term with the current time, then posts ToggleFlag(false) so the suggestion list
     * reacts to the history change.
     */
    private void recordSearch(final String query) {
        HistoryDatabase.getInstance(getActivity()).
                insertSearchTerm(getActivity(), query, System.currentTimeMillis());

        CoreApplication.getEventBus().post(new ToggleFlag().setEnabled(false));
    }

    private void recordSuggestion(final Suggestion suggestion) {
        HistoryDatabase.getInstance(getActivity()).
                insertSuggestion(getActivity(), suggestion, System.currentTimeMillis());

        CoreApplication.getEventBus().post(new ToggleFlag().setEnabled(false));
    }

    private void runSearch(final String query) {
        // run() is called directly, so the task executes on the calling thread rather than through
        // emma.
        new ActivityLocationSearchTask(getActivity(), query).run();
    }

    /**
     * locationHelper.runWhenConnected holds the runnable until the location service is connected.
     * SearchRunnable then calls runNearbySearch.
     */
    private void runSearchInBackground(final String query) {
        final Runnable runnable = SearchRunnable.create(this, query);
        locationHelper.runWhenConnected(runnable);
    }

    /**
     * Called from SearchRunnable. It runs with whatever locationHelper.getLastLocation() returns.
     */
    final void runNearbySearch(final String query) {
        new FixedLocationSearchTask(getActivity(), query, locationHelper.getLastLocation()).run();
    }

    @Override
    public void onMapExpanded(final boolean moveToMarker) {
        CoreApplication.getEventBus().post(new CollapseSearchEvent());
        searchMapController.showButton();
        if (((MapActivity) getActivity()).getSlidingPanelController().getPanelState() == PanelState.EXPANDED
                && moveToMarker) {
            CoreApplication.getEventBus().post(new RunnableFlag(false));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. Only the first recognizer match goes into the bar, and no
        // search is started here.
        if ((VOICE_RECOGNITION_REQUEST_CODE == requestCode) && (-1 == resultCode)) {
            final ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (null != matches && !matches.isEmpty()) {
                searchTextController.setQuery(matches.get(0));
            }
        }
    }
}
