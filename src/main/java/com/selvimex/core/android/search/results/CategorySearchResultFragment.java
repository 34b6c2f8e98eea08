/*
 * Shows the result list for category searches and recognises the broadcast that completes one.
 * newInstance queues a replace transaction on the activity's back stack and then attaches the
 * search intent and two container ids as arguments. isSearchCompleteIntent, an override of
 * SearchResultsFragment, picks which broadcasts from the persisting search service this fragment
 * treats as its own finished search.
 */
package com.selvimex.core.android.search.results;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.resources.AnimResources;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.BaseResultFragment;
import com.selvimex.core.android.search.service.SearchIntentExtras;

public class CategorySearchResultFragment extends SearchResultsFragment {
    /**
     * Builds the fragment and places it in containerId in a single back-stack entry named
     * "CATEGORY_SEARCH_RESULT_FRAGMENT", so Back returns to whatever the container held before.
     * The search intent and the detail and POI container ids travel in the arguments Bundle.
     */
    public static CategorySearchResultFragment newInstance(final Intent searchIntent,
                                                           final int containerId,
                                                           final int detailContainerId,
                                                           final int poiContainerId,
                                                           final BaseFragmentActivity activity,
                                                           final boolean animate) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        final CategorySearchResultFragment categorySearchResultFragment = new CategorySearchResultFragment();
        // Custom animations are set only when animate is true. The exit slot is filled with the
        // index reported by BaseResultFragment.getActiveResultIndex for this manager, not with a
        // fixed resource.
        if (animate) {
            transaction.setCustomAnimations(AnimResources.fragment_slide_up,
                    BaseResultFragment.getActiveResultIndex(manager),
                    AnimResources.slide_in_from_left, AnimResources.fade_out);
        }
        transaction.replace(containerId, categorySearchResultFragment,
                "com.selvimex.core.android.search.fragment.CategorySearchResultFragment");
        activity.commitToBackStack(transaction, "CATEGORY_SEARCH_RESULT_FRAGMENT");

        // These argument keys are the same ones ProximitySearchResultFragment writes, so both
        // result types carry their container ids in one form.
        final Bundle args = new Bundle();
        SearchResultsFragment.putSearchIntent(args, searchIntent);
        args.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailContainerId);
        args.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", poiContainerId);
        categorySearchResultFragment.setArguments(args);
        return categorySearchResultFragment;
    }

    /**
     * Accepts only the persisting search broadcast whose yp type is 1 or 3. For example, a type 2
     * broadcast returns false here and is the one ProximitySearchResultFragment accepts.
     */
    @Override
    protected boolean isSearchCompleteIntent(final Intent intent) {
        final int type = SearchIntentExtras.getYpType(intent);
        return intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction")
                && (1 == type || 3 == type);
    }
}
