/*
 * Abstract base for a location-search list fragment that owns two service connections: a geocoding
 * connection that lives from onCreate to onDestroy, and a location connector that is detached and
 * unbound on every pause. A search submitted from the keyboard runs the subclass's validateInput
 * and then passes pendingAction to the location connector, which runs the subclass's loadMore once
 * it is connected. It also replaces exit animations with a chosen resource and offers slide
 * helpers that animate a view's height inside a container the subclass supplies.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvimex.core.android.controller.SlidingDrawerListController;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.search.service.GeocodingService;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.widget.HeightAnimation;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.List;

public abstract class LocationSearchFragmentBase extends SlidingDrawerListController {

    /**
     * Created in onCreate; onPause detaches its listener and unbinds it, so any binding must be
     * redone after each resume.
     */
    protected LocationServiceConnector locationHelper;
    /**
     * Outlives locationHelper: it is unbound only in onDestroy, so getLocations can still reach it
     * while the fragment is paused.
     */
    protected SharedObjectServiceConnection<GeocodingService> geocodingService;

    /**
     * The animation the fragment leaves with; 0 for the transaction's own.
     */
    private int exitAnimation;

    /**
     * Submits when the event is null (an IME action such as Done) or is a key-down, and returns
     * false for the key-up, so one hardware Enter press submits only once.
     */
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                onSearchSubmitted();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * The same instance is passed on every submit, so each call to runWhenConnected refers to one
     * shared action that calls loadMore.
     */
    protected final Runnable pendingAction = new Runnable() {
        @Override
        public void run() {
            loadMore();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocodingService = new SharedObjectServiceConnection<GeocodingService>(getActivity(), new Intent(getActivity(), GeocodingService.class));
        locationHelper = new LocationServiceConnector(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        locationHelper.detachListener();
        locationHelper.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        geocodingService.unbind();
    }

    protected void setAnimation(int animation) {
        exitAnimation = animation;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter && exitAnimation != 0) {
            return AnimationUtils.loadAnimation(getActivity(), exitAnimation);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    protected void slideIn(View view) {
        slideView(view, 0);
    }

    /**
     * inOrOut is 0 for slideIn and 1 for slideOut; the 300 ms duration matches
     * createSlideAnimation.
     */
    protected void slideView(View view, int inOrOut) {

        ViewGroup animationContainer = getAnimationContainer();
        HeightAnimation slide = new HeightAnimation(view, animationContainer, 300, inOrOut);
        view.startAnimation(slide);
    }

    protected void slideOut(View view) {
        slideView(view, 1);
    }

    /**
     * Validation runs before the load is queued, so a subclass can prepare or reject input before
     * loadMore can run.
     */
    protected void onSearchSubmitted() {
        validateInput();
        scheduleTask();
    }

    protected abstract void validateInput();

    void scheduleTask() {
        locationHelper.runWhenConnected(pendingAction);
    }

    protected void hideKeyboard(IBinder editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText, 0);
    }

    /**
     * Reads the list held by the bound geocoding service object.
     */
    protected List<Location> getLocations() {
        return geocodingService.getService().getLocations();
    }

    protected abstract ViewGroup getAnimationContainer();

    /**
     * The same unit type applies to all four deltas; for example, RELATIVE_TO_SELF with 0, 1, 0, 0
     * moves the view one full width to the right. With fill-after off, the view returns to its
     * layout position when the animation ends.
     */
    protected static Animation createSlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int type) {
        Animation slide = new TranslateAnimation(type, fromXDelta, type, toXDelta, type, fromYDelta, type, toYDelta);
        slide.setDuration(300L);
        slide.setFillAfter(false);
        return slide;
    }

    /**
     * Called only through pendingAction, once the location connector is connected.
     */
    abstract void loadMore();
}
