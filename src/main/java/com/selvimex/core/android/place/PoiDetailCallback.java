/*
 * Host hooks for the detail binder. onPoiSelected runs before turn-by-turn navigation, and
 * runDeferred decides when route search opens.
 */
package com.selvimex.core.android.place;

import android.view.View;

import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.nameaddress.PoiItem;

public interface PoiDetailCallback
{
    void onPoiSelected(PoiItem item);

    void showDetails(PoiItem item);

    void attachView(View view);

    void runDeferred(Completion onDone);
}
