/*
 * A RelativeLayout that serves as a ScrollableContainer by looking for a ListView with id
 * android.R.id.list after inflation and using it for the top-of-list check. Flings, over-scroll
 * listeners and scroll resets have no effect, and getRealBottom always reports -1.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvimex.core.android.widget.panel.ScrollableContainer;

public class RelativeWithScrollableView extends RelativeLayout implements ScrollableContainer {

    private ListView scrollableList;

    public RelativeWithScrollableView(Context context) {
        super(context);
    }

    public RelativeWithScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeWithScrollableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first item must be position 0 with its
        // top edge at zero.
        return scrollableList.getChildCount() == 0 ||
                (scrollableList.getFirstVisiblePosition() == 0 &&
                        scrollableList.getChildAt(0).getTop() == 0);
    }

    @Override
    public void flingScroll(int velocity) {

    }

    @Override
    public void setOverScrollListener(OverScrollListener listener) {

    }

    @Override
    public void resetScroll() {

    }

    @Override
    public int getRealBottom() {
        return -1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode the lookup is skipped, so layout preview tools can render the view without
        // the list.
        if (!isInEditMode()) {
            // The search covers the whole subtree, and the cast fails if the view with that id is
            // not a ListView.
            scrollableList = (ListView) getView().findViewById(android.R.id.list);
            if (scrollableList == null) {
                // A missing list fails at inflation instead of causing a null dereference later in
                // isAtTop.
                throw new IllegalArgumentException("View needs to have scrollable list");
            }
        }
    }

    @Override
    public void cancelTouch(MotionEvent theEvent) {
        int children = getChildCount();
        // Only direct children get the cancel copy; it is recycled after the loop, and the
        // caller's event is left unchanged.
        MotionEvent cancelEvent = MotionEvent.obtain(theEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        for (int i = 0; i < children; i++) {
            getChildAt(i).dispatchTouchEvent(cancelEvent);
        }
        cancelEvent.recycle();
    }
}
