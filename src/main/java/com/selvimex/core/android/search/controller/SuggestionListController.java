/*
 * Drives the suggestion list shown over the map. A blank query loads up to three recent history
 * entries on a background thread. On the UI thread these are merged with subcategory suggestions
 * picked by the configured category labels. A non-blank query asks SuggestSearchService for
 * suggestions, and a matching BroadcastPayload later applies the service's response through the
 * service connection. Showing and hiding slide the list in and out, and the callback is told
 * before and after each change. The adapter is created in onCreate and the list view is found in
 * bindView, and both must happen before onResume or any query.
 */
package com.selvimex.core.android.search.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.ResourceBools;
import com.app.resources.StringResources;
import com.selvimex.core.android.controller.ClickableViewController;
import com.selvimex.core.android.events.BroadcastPayload;
import com.selvimex.core.android.events.ToggleFlag;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.service.SuggestSearchService;
import com.selvimex.core.android.search.util.SwipeTouchListener;
import com.selvimex.core.android.search.util.WordHighlighter;
import com.selvimex.core.android.searchapi.suggest.SuggestAdapter;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.settings.model.Category;
import com.selvimex.core.android.settings.model.Subcategory;
import com.selvimex.core.android.util.animation.AnimationListenerAdapter;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

/**
 * Controller for the view in {@link com.selvimex.core.android.map.MapActivity} which displays search
 * suggestions based on entered text.
 *
 */
public class SuggestionListController extends ClickableViewController implements SuggestAdapter.OnFillSuggestionClickedListener {
    RecyclerView suggestionList;
    /**
     * Loaded once in the constructor; its order sets the order of the subcategory suggestions.
     */
    private String[] categoryLabels;

    SuggestAdapter adapter;


    SuggestionActionListener callback;

    private List<Subcategory> subcategories = new LinkedList<Subcategory>();
    /**
     * Starts empty and is compared, ignoring case, with incoming payload queries, so responses to
     * outdated queries are ignored.
     */
    private String lastQuery = "";
    SharedObjectServiceConnection<SuggestSearchService> serviceHolder;

    /**
     * Whether the service reports an error, returns a null response or returns an empty array, the
     * list is cleared, yet onShow runs in every case.
     */
    private Runnable suggestionsUpdater = new Runnable() {
        @Override
        public void run() {
            SuggestSearchService service = serviceHolder.getService();
            if (service.hasNoError()) {
                SuggestResponse res = service.getSuggestResponse();
                Suggestion[] suggestions;
                if (res != null) {
                    suggestions = res.getSuggestions();
                }
                else {
                    suggestions = null;
                }
                adapter.setSuggestions(suggestions);
                if (suggestions == null || suggestions.length <= 0) {
                    adapter.clear();
                }
            }
            else {
                adapter.clear();
            }
            onShow();

        }
    };

    private View.OnTouchListener touchListener = new SwipeTouchListener() {
        @Override
        public void onSwipe() {
            callback.onListTouched();
        }
    };

    public SuggestionListController(Context c, SuggestionActionListener callback) {
        super(c);

        this.callback = callback;

        categoryLabels = c.getResources().getStringArray(StringResources.suggestions_categories);
    }

    /**
     * Set the categories; their subcategories whose labels are in the configured suggestion
     * category list are offered as suggestions.
     */
    public void setCategories(Category[] categories) {
        updateSubcategories(categories);
    }

    /**
     * Rebuilds the list from scratch. Labels are indexed first, so a label repeated across
     * categories keeps only its last subcategory, and labels with no match are skipped. For
     * example, labels [a, b] against categories holding only b give a single entry.
     */
    private void updateSubcategories(Category[] categories) {
        if (subcategories.size() > 0){
            subcategories.clear();
        }

        Map<String, Subcategory> rawCategories = new HashMap<String, Subcategory>();
        for (Category category : categories) {
            for (Subcategory subcategory : category.getSubcategories()) {
                rawCategories.put(subcategory.getLabelreference(), subcategory);
            }
        }

        for (String label : categoryLabels) {
            Subcategory subcategory = rawCategories.get(label);
            if (subcategory != null) {
                subcategories.add(subcategory);
            }
        }
    }

    @Override
    public void bindView(View view) {
        // Assumes the context is a MapActivity; the list is looked up in the activity, not in the
        // view passed in.
        MapActivity activity = (MapActivity) mContext;

        suggestionList = (RecyclerView) activity.findViewById(IdResources.search_fragment_suggestion_list);
        suggestionList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Called when the active query string changes. An empty query loads the recent history and
     * category suggestions, otherwise a suggestion search is started for the query.
     */
    public void onQueryChanged(String query) {

        // Blank covers null, empty and whitespace-only input, and each of these shows history and
        // categories instead of starting a search.
        if (StringUtils.isBlank(query)) {
            loadSuggestionsAsync();
        }
        else {
            adapter.setSearchTextForSuggestionHighlight(query);
            // The results arrive later as a BroadcastPayload, which onSuggestionsEvent handles.
            SuggestSearchService.requestSuggestions(mContext, query, ((MapActivity) mContext).getCurrentLocation());
        }

        // Stored even when blank, so late responses for an earlier non-blank query no longer
        // match.
        lastQuery = query;

    }

    public void loadSuggestionsAsync() {
        AsyncExecutor.create().execute(SuggestionLoadTask.create(this));

    }

    /**
     * Runs on the AsyncExecutor thread. The database read happens here, and only the adapter
     * update is posted to the UI thread, which needs the context to be an Activity.
     */
    final void fetchSuggestions() {
        List<Suggestion> history = HistoryDatabase.getInstance(mContext).getRecentSuggestions(3);
        ((Activity) mContext).runOnUiThread(SuggestionUpdateTask.create(this, history));
    }

    void applySuggestions(List suggestions) {
        mergeSuggestions(suggestions);
        onShow();
    }

    private void mergeSuggestions(final List<Suggestion> historySuggestions) {
        // Sized exactly for history plus subcategories: for example, 3 history entries and 4
        // subcategories give 7 slots, with the history entries first.
        Suggestion[] list = new Suggestion[historySuggestions.size() + this.subcategories.size()];

        int counter = 0;
        for (Suggestion suggestion : historySuggestions) {
            list[counter++] = suggestion;
        }

        // The resource flag picks which Suggestion factory builds the subcategory entries; both
        // branches fill the same remaining slots.
        if (mContext.getResources().getBoolean(ResourceBools.should_use_default_category_labels_and_values_for_other_languages)) {
            for (Subcategory subcategory : subcategories) {
                list[counter++] = Suggestion.sameNameAndValueSubcategoryFromSubcategory(subcategory);
            }
        }
        else {
            for (Subcategory subcategory : subcategories) {
                list[counter++] = Suggestion.subcategoryItemFromSubcategory(subcategory);
            }
        }

        // yuck, force suggestion adapter to reset highlighting state
        adapter.setSearchTextForSuggestionHighlight("");
        adapter.setSuggestions(list);
    }



    @Override
    public void onShow() {
        // Does nothing while the list is already visible, so repeated updates don't restart the
        // slide-in animation.
        if (!isListVisible()) {
            callback.onListShowing();
            showList();
        }
    }

    private void showList() {
        Animation anim = AnimationUtils.loadAnimation(mContext, AnimResources.slide_in_from_bottom);

        anim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onListShown();
                // Clicks are turned back on only after the slide-in ends; onHide turns them off.
                adapter.setOnClickActive(true);
            }
        });

        suggestionList.startAnimation(anim);
        suggestionList.setVisibility(View.VISIBLE);
    }

    /**
     * Stops a second slide-out from starting while one is running, since the list stays VISIBLE
     * until that animation ends.
     */
    boolean isHiding;
    @Override
    public void onHide() {
        if (isListVisible() && !isHiding) {

            adapter.setOnClickActive(false);

            callback.onListHiding();

            hideList();
        }
    }

    private void hideList() {
        isHiding = true;
        Animation anim = AnimationUtils.loadAnimation(mContext, AnimResources.slide_out_to_bottom);
        anim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The list only becomes GONE here, so isListVisible stays true for the whole
                // slide-out.
                suggestionList.setVisibility(View.GONE);
                suggestionList.clearAnimation();
                isHiding = false;
            }
        });

        suggestionList.startAnimation(anim);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true whenever the list was visible, even if a hide was already running and
        // onHide did nothing.
        boolean changed = false;
        if (isListVisible()) {
            onHide();
            changed = true;
        }
        return changed;
    }

    public boolean isListVisible() {
        return suggestionList.getVisibility() == View.VISIBLE;
    }

    public void onHistoryCleared(ToggleFlag flag) {
        if (flag.getEnabled()) {
            // Only an enabled flag clears the history entries from the adapter.
            adapter.clearHistorySuggestions();
        }
    }

    @Override
    public void onFillSuggestionClicked(Suggestion suggestion) {
        callback.onSuggestionFill(suggestion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SuggestAdapter(mContext, new WordHighlighter(), callback);
        adapter.setOnFillSuggestionClickedListener(this);
        serviceHolder = new SharedObjectServiceConnection<SuggestSearchService>(mContext, new Intent(mContext, SuggestSearchService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        suggestionList.setHasFixedSize(true);
        suggestionList.setOnTouchListener(touchListener);
        adapter.setOnClickActive(true);
        suggestionList.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        serviceHolder.unbind();
        super.onPause();
    }

    public void onSuggestionsEvent(BroadcastPayload payload) {
        // Only payloads for the current query, compared ignoring case, trigger suggestionsUpdater,
        // which is handed to the service connection instead of being run directly.
        if (payload.getQuery().equalsIgnoreCase(lastQuery)) {
            serviceHolder.enqueue(suggestionsUpdater);
        }
    }

}
