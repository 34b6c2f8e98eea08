/*
 * Result fragment base whose controllers receive its create, start, resume, pause, stop, destroy,
 * state-saving, activity-created and activity-result callbacks, each after the superclass has
 * handled it. Controllers run in the order they were added, and SearchResultBroadcaster builds on
 * this class. Unlike ControllerDialogFragment, this class never calls a controller's
 * onDestroyView.
 */
package com.selvimex.core.android.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.animation.BaseResultFragment;

import java.util.Vector;

/**
 * Fragment that forwards its lifecycle callbacks to its view controllers.
 */
public class ControllerFragment extends BaseResultFragment {

    /**
     * Protected so that subclasses can reach the controllers directly. Adding a controller during
     * a forwarded callback changes the Vector while it is being iterated, which throws
     * ConcurrentModificationException.
     */
    protected Vector<ViewController> controllers = new Vector<ViewController>();

    public void addController(ViewController controller) {
        controllers.add(controller);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ViewController controller : controllers) {
            controller.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stops at the first controller that returns a view, so onCreateView on later controllers
        // is never called. The superclass view survives only if the list is empty; if every
        // controller returns null, the result is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        for (ViewController controller : controllers) {
            view = controller.onCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                break;
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ViewController controller : controllers) {
            controller.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ViewController controller : controllers) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ViewController controller : controllers) {
            controller.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ViewController controller : controllers) {
            controller.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ViewController controller : controllers) {
            controller.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ViewController controller : controllers) {
            controller.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No filtering by requestCode happens here. Every controller sees every result and must
        // check for the code it expects.
        super.onActivityResult(requestCode, resultCode, data);
        for (ViewController controller : controllers) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (ViewController controller : controllers) {
            controller.onActivityCreated(savedInstanceState);
        }
    }
}
