package com.selvimex.core.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.adapter.EmptyAdapterException;
import com.selvimex.core.android.poi.adapter.PoiPagerAdapter;

/**
 * Horizontal pager over a PoiPagerAdapter that snaps one item at a time. It snaps on a fast fling,
 * or after a drag ends once the current item has moved past half its width.
 */
public class POIDetailRecyclerView extends RecyclerView {

    public POIDetailRecyclerView(Context context) {
        super(context);
    }

    public POIDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public POIDetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PoiPagerAdapter adapter;
    LinearLayoutManager layoutManager;

    // indicates the current lock / unlock of touch events
    boolean touchLocked;

    // indicates if the list is being scrolled by a fling
    boolean scrolledByFling;
    private float downX;

    /**
     * Takes over only flings that are mostly horizontal and above 1000 in absolute velocity. Any
     * other fling returns false and is left to the default handling.
     */
    @Override
    public  boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 1000) {
            // Integer.MIN_VALUE marks that no position was chosen, and -1 from the layout manager
            // is rejected as well.
            int position = Integer.MIN_VALUE;
            if (velocityX > 0) {
                position = layoutManager.findLastVisibleItemPosition();
            } else if (velocityX <= 0) {
                position = layoutManager.findFirstVisibleItemPosition();
            }

            if (position != Integer.MIN_VALUE && position != -1) {
                // The flag is set before smoothScrollToPosition so any scroll state change that call causes
                // already counts as a fling. SETTLING then locks touch, and IDLE skips the drag
                // snap.
                setIsScrollingByFling(true);
                smoothScrollToPosition(position);
                selectPosition(position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        // Every position first passes through the adapter's getActualPosition. An EmptyAdapterException drops
        // the call so super never runs, and getAdapter() must be a PoiPagerAdapter.
        try {
            position = ((PoiPagerAdapter) getAdapter()).getActualPosition(position);
        } catch (EmptyAdapterException e) {
            return;
        }
        super.scrollToPosition(position);
    }

    /**
     * Clearing the flag also releases the touch lock. Setting it never locks; that happens on
     * SETTLING.
     */
    final synchronized void setIsScrollingByFling(boolean scrolling) {
        scrolledByFling = scrolling;
        if (!scrolling) {
            touchLocked = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout manager and scroll listener are installed only for inflated views. Otherwise
        // layoutManager stays null, and the fling and scroll code relies on it.
        setupLayout();
    }

    private void setupLayout() {
        layoutManager = new LinearLayoutManager(CoreApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        setHasFixedSize(true);
        setLayoutManager(layoutManager);

        setupScrollListener();

        // disable overscroll at the extremes
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {

            private int lastPosition = Integer.MIN_VALUE;
            private int targetPosition = Integer.MIN_VALUE;
            private View currentView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
            private boolean needsScroll = false;
            private Side direction = Side.NONE;

            private int leftThreshold, rightThreshold;
            private boolean boundsReady;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int stateI) {
                // A drag starts a new snap cycle: it records the start item, forgets any earlier
                // target and ends fling mode, which also unlocks touch.
                if (stateI == SCROLL_STATE_DRAGGING) {
                    lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    currentView = layoutManager.findViewByPosition(lastPosition);

                    // if there is no view at lastPosition, current view is the view at one position offset in the scroll direction
                    if (currentView == null) {
                        // direction still holds the side of the previous snap.
                        if (direction == Side.RIGHT) {
                            lastPosition = layoutManager.findLastVisibleItemPosition();
                            currentView = layoutManager.findViewByPosition(lastPosition);
                        } else {
                            lastPosition = layoutManager.findFirstVisibleItemPosition();
                            currentView = layoutManager.findViewByPosition(lastPosition);
                        }
                    }
                    targetPosition = Integer.MIN_VALUE;
                    if (scrolledByFling) {
                        setIsScrollingByFling(false);
                    }
                } else if (stateI == SCROLL_STATE_SETTLING) {
                    if (scrolledByFling) {
                        touchLocked = true;
                    }
                } else if (stateI == SCROLL_STATE_IDLE) {

                    if (scrolledByFling) {
                        setIsScrollingByFling(false);

                    } else {

                        // find the edges of the view
                        if (!boundsReady) {
                            // The thresholds are computed once from the first measured item and
                            // reused, so items are expected to share one width. For a width of
                            // 1080, left is -540 and right is 1620.
                            int screenMidpoint = currentView.getWidth() / 2;
                            leftThreshold = screenMidpoint * -1;
                            rightThreshold = currentView.getWidth() + screenMidpoint;
                            boundsReady = true;
                        }

                        // if the current views left or right edge has passed the thresholds, trigger a scroll to the next view
                        if (currentView.getLeft() < leftThreshold) {
                            direction = Side.LEFT;
                            targetPosition = layoutManager.findLastVisibleItemPosition();
                            needsScroll = true;
                        } else if (currentView.getRight() > rightThreshold) {
                            direction = Side.RIGHT;
                            targetPosition = layoutManager.findFirstVisibleItemPosition();
                            needsScroll = true;
                        } else {
                            direction = Side.NONE;
                            targetPosition = lastPosition;
                            needsScroll = false;
                        }

                        // skip scroll if position is unknown, otherwise scroll and select the new position
                        if (targetPosition != -1) {
                            recyclerView.smoothScrollToPosition(targetPosition);
                            lastPosition = targetPosition;
                            if (needsScroll) {
                                selectPosition(targetPosition);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * setAdapter must have run first, because adapter is null until then.
     */
    private void selectPosition(int position) {
        adapter.onItemSelected(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starts true so that while touch is locked every event is swallowed without reaching
        // super, and a settling fling is not interrupted.
        boolean consumed = true;

        // don't pass any events on if touch is locked
        if (!touchLocked) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            }

            // moves within the touch slop are consumed without scrolling
            boolean onClick = event.getAction() == MotionEvent.ACTION_MOVE
                    && Math.abs(event.getX() - downX) <= ViewConfiguration
                    .get(getContext())
                    .getScaledTouchSlop();

            if (event.getAction() == MotionEvent.ACTION_UP) {
                downX = 0;
            }

            consumed = onClick || super.onTouchEvent(event);
        }
        return consumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While touch is locked, children receive no touches either.
        return touchLocked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any adapter other than a PoiPagerAdapter throws ClassCastException here.
        this.adapter = (PoiPagerAdapter) adapter;
        super.setAdapter(adapter);
    }

}
