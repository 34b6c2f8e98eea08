package com.selvimex.core.android.animation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.selvimex.core.android.generic.ActionHandler;
import com.selvimex.core.android.generic.Completion;

/**
 * Base class for fragments that are inserted in the result container; keeps a result index.
 */
public abstract class BaseResultFragment extends Fragment implements ActionHandler, ResultIndexProvider {
    private int resultIndex;
    protected boolean loaded;

    /**
     * Get the index of the fragment active in the result fragment container.
     *
     * @return The index value of the active fragment, or 0 if no fragment is active
     */
    public static int getActiveResultIndex(FragmentManager manager) {
        // The cast throws ClassCastException if the fragment in the container does not implement
        // ResultIndexProvider.
        ResultIndexProvider resultIndexed = (ResultIndexProvider) manager.findFragmentById(IdResources.result_fragment_container);
        if (resultIndexed != null) return resultIndexed.getResultIndex();
        // An empty container also yields 0, which is the same value a fragment at index 0 returns.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        // Sets adjust-pan mode each time the fragment resumes; this needs an attached activity.
        super.onResume();
        // pan the window when the soft keyboard is shown
        SoftInputUtils.hideSoftInput(getActivity());
    }

    @Override
    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int index) {
        resultIndex = index;
    }

    @Override
    public void handle(Completion onComplete) {
        // The completion runs only once per fragment, because later calls are ignored while loaded
        // is true. The flag is set after the callback, so a callback that throws leaves loaded
        // false and the next call runs it again.
        if(!loaded) {
            runCallback(onComplete);
            loaded = true;
        }
    }

    /**
     * Override point for subclasses. The completion must be non-null.
     */
    public void runCallback(Completion onComplete) {
        onComplete.onDone();
    }
}
