package com.selvimex.core.android.detail.fragment.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

/**
 * A detail page's handle on the map activity's sliding panel, and the page's tracking calls with
 * the search word and log data they report. The track calls do nothing here; the log fragments
 * override the ones they send.
 */
public class DetailPanelController extends ViewController {

    final String searchWord;
    final CoreSearchLogData searchLogData;
    final CompanyLogData companyLogData;

    public DetailPanelController(Context context, String searchWord, CoreSearchLogData searchLogData, CompanyLogData companyLogData) {
        super(context);
        this.searchWord = searchWord;
        this.searchLogData = searchLogData;
        this.companyLogData = companyLogData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Prefix of the tracked action names.
     */
    String getPagePrefix() {
        return "detail_";
    }

    private SlidingPanelController getPanel() {
        return ((MapActivity) mContext).getSlidingPanelController();
    }

    /**
     * Hides the panel and resets it.
     */
    public void closePanel() {
        getPanel().setPanelVisible(false, false);
    }

    public void expandPanel() {
        getPanel().setPanelExpanded(false);
    }

    public void minimizePanel() {
        getPanel().collapsePanel();
    }

    public void collapse() {
        getPanel().collapsePanel();
    }

    public PanelState getState() {
        return getPanel().getPanelState();
    }

    public void reset() {
        reset(null, false, false);
    }

    /**
     * Hides the panel, animated or not, then runs the completion, if any.
     */
    public void reset(Completion completion, boolean animated, boolean unused) {
        dismiss(completion, animated);
    }

    public void dismiss(Completion completion, boolean animated) {
        getPanel().setPanelVisible(false, animated);
        if (completion != null) {
            completion.onDone();
        }
    }

    public void trackProfileView() {
    }

    public void trackNavigation() {
    }

    public void trackHomepage() {
    }

    public void trackMail() {
    }

    public void trackStreetView() {
    }

    public void trackRoute() {
    }

    public void trackFacebook() {
    }

    public void trackVideo() {
    }

    public void trackIrrelevant() {
    }

    public void trackTurnByTurn() {
    }

    public void trackGallery() {
    }

    public void trackReview() {
    }

    public void trackLongPress() {
    }

    public void trackZomato() {
    }
}
