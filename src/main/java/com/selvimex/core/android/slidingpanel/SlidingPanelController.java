package com.selvimex.core.android.slidingpanel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.transitions.AnchoredState;
import com.selvimex.core.android.transitions.CollapsedState;
import com.selvimex.core.android.transitions.CollapsingState;
import com.selvimex.core.android.transitions.ExpandedState;
import com.selvimex.core.android.transitions.ExpandingState;
import com.selvimex.core.android.transitions.ScrollViewState;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.panel.ScrollableContainer;
import com.selvimex.core.android.widget.scrollingsearch.PanelListener;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

/**
 * Helper class that is responsible for controlling the sliding panel.
 */
public class SlidingPanelController extends ViewController2 implements PanelListener {
    public static final String TAG = SlidingPanelController.class.getName();

    /**
     * Five slots, one per transition state. Indices 0–4 are the only values showPanel and
     * showPanelForIndex accept, so currentIndex always points into this array.
     */
    private ScrollViewState[] panels = new ScrollViewState[5];

    private int currentIndex = 0;
    private SlidingUpPanelLayout panelLayout;

    public SlidingPanelController(Context context) {
        super(context);

        // The context must be an Activity whose content already contains sliding_layout. Otherwise
        // the cast fails or panelLayout is null.
        panelLayout = (SlidingUpPanelLayout) ((Activity) context).findViewById(IdResources.sliding_layout);

        // Every panel callback below is forwarded to the state object at currentIndex.
        panelLayout.setPanelSlideListener(this);

        // The anchor sits at half the layout height, and getAnchorHeight uses the same 0.5 factor,
        // so the two must change together.
        panelLayout.setAnchorPoint(0.5f);

        // Fills every slot before any other method indexes into panels.
        initPanels();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        SelvimexLog.error(TAG, "Panel slide callback");
        // Forwards to the state at currentIndex. Only showPanel changes that index.
        panels[currentIndex].onPanelSlide(panel, slideOffset);
    }

    @Override
    public void onPanelExpanded(View panel) {
        SelvimexLog.debug(TAG, "Panel collapse start callback");
        panels[currentIndex].onPanelExpanded(panel);
    }

    @Override
    public void onPanelCollapsed(View panel) {
        SelvimexLog.debug(TAG, "Panel collapse end callback");
        panels[currentIndex].onPanelCollapsed(panel);
    }

    @Override
    public void onPanelHidden(View panel) {
        SelvimexLog.debug(TAG, "Panel expand callback");
        panels[currentIndex].onPanelHidden(panel);
    }

    @Override
    public void onPanelAnchored(View panel) {
        SelvimexLog.debug(TAG, "Panel anchor callback");
        panels[currentIndex].onPanelAnchored(panel);
    }

    @Override
    public void onPanelDragStart(View panel) {
        SelvimexLog.debug(TAG, "Panel hide callback");
        panels[currentIndex].onPanelDragStart(panel);
    }

    @Override
    public void onPanelDragEnd(View panel) {
        SelvimexLog.debug(TAG, "Panel hide callback");
        panels[currentIndex].onPanelDragEnd(panel);
    }

    private void initPanels() {

        // This order fixes the meaning of an index: 0 expanded, 1 expanding, 2 anchored, 3
        // collapsing, 4 collapsed.
        panels[0] = new ExpandedState();

        panels[1] = new ExpandingState();

        panels[2] = new AnchoredState();

        panels[3] = new CollapsingState();

        panels[4] = new CollapsedState();
    }

    /**
     * Makes the given view the current scroll view and applies a mode to its panel.
     *
     * @param view the view to show.
     * @param index the index of the view to show.
     * @param size the mode to apply to the panel.
     */
    public void showPanel(View view, int index, int size) {
        // Matches the five slots of panels.
        if(index < 0 || index > 4) {
            throw new IllegalArgumentException("Incorrect view identifier. Should be 0 - 4");
        }
        // Set first so that later callbacks and setMode go to the newly chosen state.
        currentIndex = index;

        this.view = view;

        // The view must implement ScrollableContainer, or the cast throws ClassCastException.
        panelLayout.setScrollView((ScrollableContainer) this.view);

        panels[currentIndex].setMode(size);
    }

    /**
     * Reset the panel at the given index.
     */
    public void resetPanel(int toState) {
        // There is no range check here: a toState outside 0–4 throws
        // ArrayIndexOutOfBoundsException.
        panels[toState].pushState();
    }

    public void destroyPanels() {
        for (int i = 0; i < panels.length; i++) {
            panels[i].clearStates();
        }
    }

    /**
     * Show a specific panel.
     * @param panelIndex the index of the panel to show.
     * @param callback allows to perform additional action once this method call is complete.
     */
    public void showPanelForIndex(int panelIndex, Completion callback) {
        if(panelIndex < 0 || panelIndex > 4) {
            throw new IllegalArgumentException("Incorrect view identifier. Should be 0 - 4");
        }

        // Mode and state come from the slot at panelIndex, and the notification below goes to
        // the same slot.
        panelLayout.setPanelState(panels[panelIndex].getMode(), panels[panelIndex].getCurrentState(), callback);

        panels[panelIndex].notifyChanged();
    }

    /**
     * Show the panel at the current index.
     * @param onComplete operation to perform after panel is shown.
     */
    public void showCurrentPanel(Completion onComplete) {
        showPanelForIndex(currentIndex, onComplete);
    }

    /**
     * Shows an attached view with an optional animation.
     *
     * @param onComplete Completion handler.
     * @param updateIfDrawerOpen whether to update list view when drawer is showing.
     * @param animated whether to animate drawer.
     */
    public void showItem(Completion onComplete, boolean updateIfDrawerOpen, boolean animated) {
        // The panel is shown first. The current state's popState runs only when the flag is set.
        panelLayout.showPanel(onComplete, animated);
        if(updateIfDrawerOpen) {
            panels[currentIndex].popState();
        }
    }

    /**
     * Show drawer contents with animation.
     *
     * @param updateIfDrawerOpen whether to update list if drawer is showing.
     */
    public void showItemWithFlag(Completion onComplete, boolean updateIfDrawerOpen) {
        showItem(onComplete, updateIfDrawerOpen, true);
    }

    /**
     * Shows an attached view without animation and without a completion handler.
     *
     * @param updateIfDrawerOpen wheter or not to reset the view.
     */
    public void setPanelExpanded(boolean updateIfDrawerOpen) {
        showItem(null, updateIfDrawerOpen, false);
    }

    public PanelState getPanelState() {
        return panels[currentIndex].getCurrentState();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Collapse the panel.
     */
    public void collapsePanel() {
        panelLayout.collapsePanel();
    }

    /**
     * Shows the panel, or resets and hides it.
     *
     * @param visible whether the panel should be shown.
     * @param animated when hiding, skips the reset if the first panel is already collapsed.
     */
    public void setPanelVisible(boolean visible, boolean animated) {
        if(!visible) {
            // A non-animated hide always resets. An animated hide is skipped when slot 0 is
            // already collapsed.
            if(panels[0].getCurrentState() != PanelState.COLLAPSED || !animated) {
                collapseAndReset();
            }
        } else {
            panelLayout.showPanel(null, false);
        }
    }

    /**
     * Reset the first panel's internal state and hide the panel.
     */
    private void collapseAndReset() {
        // Always resets slot 0, whatever currentIndex is.
        panels[0].anchor();
        panelLayout.hidePanel();
    }

    public int getAnchorHeight() {
        // Half the layout height, matching the anchor point. For example, a 1200 px layout gives
        // 600.
        return (int) (panelLayout.getHeight() * 0.5f);
    }

    public int getPanelVisibleHeight() {
        return panelLayout.getPanelVisibleHeight();
    }

    /**
     * Sets current panel sliding offset(different sizes).
     */
    public void setPanelOffset(int heightOffset) {
        // Same call as in showPanel, but currentIndex and the scroll view stay unchanged.
        panels[currentIndex].setMode(heightOffset);
    }
}
