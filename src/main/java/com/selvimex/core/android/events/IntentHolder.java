/*
 * Wraps one Android Intent, set at construction and returned by getIntent as the same reference.
 */
package com.selvimex.core.android.events;

import android.content.Intent;

public class IntentHolder {
    private Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
