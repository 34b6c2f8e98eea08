package com.selvimex.core.android.testutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Android's start of a service and sending of an ordered broadcast, where Robolectric differs.
 * Android refuses an intent that names neither a component nor a package only from an app that
 * targets SDK 21 or later; Robolectric refuses it always. Robolectric lists the intents that
 * bindService connects with among the started ones; this host keeps the intents passed to
 * startService, so the test host tells the two apart. Android parcels an ordered broadcast's intent
 * when it is sent, so a sender that changes the same intent afterwards (a search service announcing
 * its next state) changes no broadcast on its way; Robolectric hands the receivers the sent object
 * itself, later: this host sends a copy.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ContextHostShadow extends ShadowContextImpl {

    /** The intents passed to startService, by identity (Intent keeps Object's equals). */
    private static final Set<Intent> started = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Intent, Boolean>()));

    @RealObject private Context realContext;

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // Kept first: a service's thread may start it while the test host reads the list.
        started.add(service);
        return super.startService(service);
    }

    @Implementation
    @Override
    protected void validateServiceIntent(Intent service) {
        if (realContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        super.sendOrderedBroadcast(new Intent(intent), receiverPermission);
    }

    /** Whether the app passed this intent to startService (else bindService listed it). */
    public static boolean wasStarted(Intent intent) {
        return started.contains(intent);
    }
}
