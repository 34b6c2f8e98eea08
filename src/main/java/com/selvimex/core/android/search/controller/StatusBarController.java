/*
 * Shows or hides a view sized to the status bar height through the inherited AnimatedVisibility
 * show and hide flow. The constructor sets that height, marks the controller hidden and reads the
 * animation duration from an integer resource. The onEventMainThread handlers show the view only
 * when a panel-state event reports EXPANDED. They hide it on any other panel state, a selected
 * flag, an enabled callback flag, a disabled flag event or a search-bar collapse. onShow and
 * onHide each start an animator on the view, passing along the completion callback.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CallbackFlag;
import com.selvimex.core.android.events.SelectedFlag;
import com.selvimex.core.android.generic.visibility.AnimatedVisibility;
import com.selvimex.core.android.generic.callbacks.CompletionCallback;
import com.selvimex.core.android.events2.FlagEvent;
import com.selvimex.core.android.events2.StateEvent;
import com.selvimex.core.android.events2.ViewStateChangedEvent;
import com.selvimex.core.android.search.events.SearchBarCollapseEvent;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class StatusBarController extends AnimatedVisibility {

    private final View searchBarView;
    private final int animDuration;

    public StatusBarController(Context context, View view, Bundle bundle) {
        super(context, bundle);
        searchBarView = view;
        // Runs after searchBarView is assigned, because it reads that field.
        onStart2();
        // Set after the super constructor, so the controller starts marked hidden.
        visible = false;
        Resources resources = CoreApplication.getAppContext().getResources();
        animDuration = resources.getInteger(IntegerIds.medium_anim_duration);
    }

    public void onEventMainThread(StateEvent stateEvent) {
        setVisible(stateEvent.state == PanelState.EXPANDED);
    }

    public void onEventMainThread(ViewStateChangedEvent viewStateChangedEvent) {
        setVisible(viewStateChangedEvent.state == PanelState.EXPANDED);
    }

    public void onEventMainThread(SelectedFlag selectedFlag) {
        if (selectedFlag.isSelected()) {
            setVisible(false);
        }
    }

    public void onEventMainThread(CallbackFlag callbackFlag) {
        if (callbackFlag.enabled) {
            setVisible(false);
        }
    }

    public void onEventMainThread(FlagEvent flagEvent) {
        if (!flagEvent.enabled) {
            setVisible(false);
        }
    }

    public void onEventMainThread(SearchBarCollapseEvent searchBarCollapseEvent) {
        setVisible(false);
    }

    // Sizes the view to the height of the status bar.
    private void onStart2() {
        int statusBarHeight = WindowUtils.getStatusBarHeight(mContext);
        // Changes the height on the view's existing layout params object in place.
        searchBarView.getLayoutParams().height = statusBarHeight;
    }

    @Override
    protected void onShow(CompletionCallback completion) {
        // The animator is kept in the inherited field before it starts; the completion callback is
        // handed to createAnimator.
        animator = createAnimator(searchBarView, 2, animDuration, completion);
        animator.start();
    }

    @Override
    protected void onHide(CompletionCallback completion) {
        animator = createAnimator(searchBarView, 0, animDuration, completion);
        animator.start();
    }
}
