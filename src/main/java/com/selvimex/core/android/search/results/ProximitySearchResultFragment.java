/*
 * Shows the result list for proximity searches and recognises the broadcast that completes one.
 * newInstance replaces the container's fragment in a back-stack entry named
 * "PROXIMITY_SEARCH_RESULT_FRAGMENT" and then sets arguments carrying the search intent and the
 * detail and POI container ids. isSearchCompleteIntent claims only broadcasts of yp type 2 from
 * the persisting search service.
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

public class ProximitySearchResultFragment extends SearchResultsFragment {
    /**
     * Every step matches CategorySearchResultFragment.newInstance except the fragment class, the
     * tag and the back-stack name, so the two result types stack and animate the same way.
     */
    public static ProximitySearchResultFragment newInstance(final Intent searchIntent,
                                                            final int containerId,
                                                            final int detailContainerId,
                                                            final int poiContainerId,
                                                            final BaseFragmentActivity activity,
                                                            final boolean animate) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        final ProximitySearchResultFragment fragment = new ProximitySearchResultFragment();
        // With animate set, the exit animation is whatever BaseResultFragment.getActiveResultIndex
        // returns for this manager.
        if (animate) {
            transaction.setCustomAnimations(AnimResources.fragment_slide_up,
                    BaseResultFragment.getActiveResultIndex(manager),
                    AnimResources.slide_in_from_left, AnimResources.fade_out);
        }
        transaction.replace(containerId, fragment,
                "com.selvimex.core.android.search.fragment.ProximitySearchResultFragment");
        activity.commitToBackStack(transaction, "PROXIMITY_SEARCH_RESULT_FRAGMENT");

        final Bundle args = new Bundle();
        SearchResultsFragment.putSearchIntent(args, searchIntent);
        args.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailContainerId);
        args.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", poiContainerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only yp type 2 counts as complete here. Types 1 and 3 on the same action belong to the
     * category fragment, so one broadcast never completes both.
     */
    @Override
    protected boolean isSearchCompleteIntent(final Intent intent) {
        final int type = SearchIntentExtras.getYpType(intent);
        return intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction")
                && 2 == type;
    }
}
