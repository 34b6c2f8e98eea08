/*
 * Forwards event-bus events, delivered on the main thread, to the owning DetailFragmentBase. The
 * StringPair and ExpandingEvent handlers share state through collapseToPoi: a POI pick while the
 * panel is open sets it and starts a collapse, and the later COLLAPSED event reads it to decide
 * what to do.
 */
package com.selvimex.core.android.detail.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.events.LoginSuccessEvent;
import com.selvimex.core.android.events.EnabledFlag;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.events2.ExpandingEvent;
import com.selvimex.core.android.review.event.ReviewFailedEvent;
import com.selvimex.core.android.search.results.SearchQuery;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

class FragmentEventSubscriber extends EventSubscriber {

    final DetailFragmentBase fragment;

    FragmentEventSubscriber(DetailFragmentBase fragment) {
        this.fragment = fragment;
    }

    /**
     * Every state is ignored until detailReady is true. On COLLAPSED, a collapse started by a
     * StringPair selects the fragment's own record id. Any other collapse broadcasts a POI-click
     * intent through LocalBroadcastManager instead.
     */
    public void onEventMainThread(ExpandingEvent event) {
        if (fragment.detailReady) {
            if (event.state == PanelState.COLLAPSING) {
                fragment.onPanelCollapsing();
            } else if (event.state == PanelState.COLLAPSED) {
                if (fragment.collapseToPoi) {
                    fragment.selectPoi(fragment.getRecordId());
                } else {
                    Intent intent = PoiClickOptions.getPoiClickedIntent(
                            fragment.getPoiGroup(), fragment.getRecordId());
                    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                }
            } else if (!fragment.isMapShown && event.state == PanelState.EXPANDED) {
                CoreApplication.getEventBus().post(new EnabledFlag(true));
            }
        }
    }

    /**
     * Any new search query resets the panel with null and both flags false.
     */
    public void onEventMainThread(SearchQuery event) {
        fragment.panelController.reset(null, false, false);
    }

    /**
     * An empty first value requests a route before anything else and records that in
     * routeRequested. If the panel is open and the detail is ready, pair.getSecond() is not used:
     * the selection waits for the COLLAPSED event, which picks getRecordId().
     */
    public void onEventMainThread(StringPair pair) {
        if (pair.isFirstEmpty()) {
            fragment.requestRoute();
            fragment.routeRequested = true;
        }

        if (fragment.panelController.getState() != PanelState.COLLAPSED && fragment.detailReady) {
            fragment.panelController.collapse();
            fragment.collapseToPoi = true;
        } else {
            fragment.selectPoi(pair.getSecond());
        }
    }

    public void onEventMainThread(LoginSuccessEvent e) {

        fragment.submitPendingReview();
    }
    public void onEventMainThread(ReviewFailedEvent e) {

        fragment.onHighlightFailed();
    }
}
