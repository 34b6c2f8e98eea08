package com.selvimex.core.android.animation;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.selvimex.core.android.generic.ActionHandler;
import com.selvimex.core.android.generic.Completion;

/**
 * Base class for list fragments that are inserted in the result container; keeps a result index.
 */
public class BaseListResultFragment extends ListFragment implements ActionHandler, ResultIndexProvider {
    private int resultIndex;
    protected boolean loaded;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        // Sets adjust-pan mode each time the fragment resumes; this needs an attached activity.
        super.onResume();
        // pan the window when the soft keyboard is shown
        SoftInputUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int index) {
        resultIndex = index;
    }

    /**
     * Checks whether the current call comes from popping the back stack.
     *
     * @return True if a popFromBackStack method is on the current call stack
     */
    protected boolean isPoppedFromBackStack() {
        // Scans only the current thread's stack. Any method name containing the substring counts,
        // not just one exact method.
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        boolean popped = false;
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.getMethodName().contains("popFromBackStack")) {
                popped = true;
                break;
            }
        }
        return popped;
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
