package com.selvimex.core.android.testutil;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android parcels an ordered broadcast's intent when it is sent, so a sender that changes the same
 * intent afterwards (a search service announcing its next state) changes no broadcast on its way.
 * Robolectric hands the receivers the sent object itself, later: this host sends a copy.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class SentIntentCopyShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        super.sendOrderedBroadcast(new Intent(intent), receiverPermission);
    }
}
