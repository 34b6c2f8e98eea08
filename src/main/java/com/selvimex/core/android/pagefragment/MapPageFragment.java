/*
 * Hosts one page's content inside the map activity's sliding panel and turns scroll events into
 * posted state flags. A caller supplies the view with setContentView. When onActivityCreated runs,
 * it fetches the panel controller from the host activity, resets the panel on the first pass after
 * onCreate, and asks the controller to show that view. selectPage and getMapPresenter use that
 * controller, so they only work once onActivityCreated has run. Each scroll callback posts a
 * StateFlags event to the application event bus.
 */
package com.selvimex.core.android.pagefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.generic.state.StateFlags;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.widget.scroll.ScrollActionListener;

public class MapPageFragment extends ViewController implements ScrollActionListener {

    public static final String TAG = MapPageFragment.class.getName();

    private final int pageId;
    private int pageIndex;
    /**
     * Set in onCreate and cleared after the first onActivityCreated, so only the first
     * activity-created pass after a fresh onCreate resets the panel.
     */
    private boolean initialLoad;
    private View contentView;
    private SlidingPanelController mapPresenter;

    public MapPageFragment( Context context, int contentResId, int pageId) {
        super(context);
        this.pageId = contentResId;
        this.pageIndex = pageId;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialLoad = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host context must be a MapActivity, or this cast fails.
        MapActivity mapActivity = (MapActivity) mContext;
        mapPresenter = mapActivity.getSlidingPanelController();
        if (initialLoad) {
            mapPresenter.resetPanel(pageId);
        }
        initialLoad = false;

        mapPresenter.showPanel(contentView, pageId, pageIndex);
    }

    public SlidingPanelController getMapPresenter() {
        return mapPresenter;
    }

    @Override
    public void onScrollUp() {
        CoreApplication.getEventBus().post(new StateFlags(true, true));
    }

    @Override
    public void onScrollDown() {
        CoreApplication.getEventBus().post(new StateFlags(false, true));
    }

    @Override
    public void onSettled() {
        CoreApplication.getEventBus().post(new StateFlags(true, false));
    }

    public void selectPage(int pageIndex) {
        mapPresenter.setPanelOffset(pageIndex);
    }
}
