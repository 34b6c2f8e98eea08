/*
 * Controls the drawer view inside a sliding-up panel and announces its open and closed state as
 * local broadcasts that carry a boolean extra. The open and close listeners route through
 * notifyDrawerOpened and notifyDrawerClosed to broadcastDrawerState, which sends through
 * LocalBroadcastManager, so only receivers in this process see the broadcast. onCreate obtains a
 * query helper and inflates the layout, and onDestroy closes that helper, so the two calls must
 * come in pairs.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.SlidingDrawer;

import com.app.resources.LayoutIds;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

public class SlidingDrawerLayoutController extends ViewController2 implements PanelController, SearchFragmentView {
    private CoreSearchQueryHelper queryHelper;
    private SlidingUpPanelLayout slidingPanel;

    private SlidingDrawer.OnDrawerCloseListener closeListener = new SlidingDrawer.OnDrawerCloseListener() {
        @Override
        public void onDrawerClosed() {
            notifyDrawerClosed();
        }
    };

    private SlidingDrawer.OnDrawerOpenListener openListener = new SlidingDrawer.OnDrawerOpenListener() {
        @Override
        public void onDrawerOpened() {
            notifyDrawerOpened();
        }
    };

    public SlidingDrawerLayoutController(Context context) {
        super(context);
    }

    final void notifyDrawerClosed() {
        broadcastDrawerState(mContext, false);
    }

    final void notifyDrawerOpened() {
        broadcastDrawerState(mContext, true);
    }

    public void attachPanel(SlidingUpPanelLayout panel, int resId) {
        slidingPanel = panel;

        // Replaces the view with the child found under resId in the panel; if no child matches,
        // view becomes null and isShown returns false.
        view = slidingPanel.findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);

        super.inflate(LayoutIds.sliding_drawer_layout);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queryHelper.close();
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isShown() {
        // Returns false both when no view is attached yet and when the view or one of its
        // ancestors is hidden.
        return view != null && view.isShown();
    }

    /**
     * The extra is true for open and false for closed; a receiver must register for this action
     * with LocalBroadcastManager, not with the Context, to get it.
     */
    private static void broadcastDrawerState(Context context, boolean isOpen) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.search.controller.SlidingDrawerLayoutController.SLIDING_DRAWER_STATE_CHANGED_ACTION");
        intent.putExtra("com.selvimex.core.android.search.controller.SlidingDrawerLayoutController.SLIDING_DRAWER_STATE", isOpen);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }
}
