package com.selvimex.core.android.poi;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.resources.IdResources;
import com.selvimex.core.android.activity.BaseFragmentActivity;

/**
 * A screen with the map's result container, for POI cards shown outside the map.
 */
public class PoiHostActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(IdResources.result_fragment_container);
        setContentView(container);
    }

    @Override
    protected boolean handleBack() {
        return false;
    }
}
