/*
 * Controller that registers itself with the application-wide event bus in onStart and unregisters
 * in onStop, so it receives events only while started.
 */
package com.selvimex.core.android.generic.visibility;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;

import de.greenrobot.event.EventBus;

/**
 * A controller that listens to event bus
 */
public abstract class EventBusController extends BaseController {

    protected EventBus eventBus;

    protected EventBusController(Context context) {
        super(context);
        // The bus is fetched once, at construction.
        this.eventBus = CoreApplication.getEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
