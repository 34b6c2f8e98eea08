/*
 * Exposes its Intent as a public final field rather than through a getter.
 */
package com.selvimex.core.android.events;

import android.content.Intent;

/**
 * Intent holder.
 */
public class IntentWrapper {

    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

}
