package com.selvimex.core.android.testutil;

import android.content.BroadcastReceiver;
import android.content.BroadcastReceiver.PendingResult;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a receiver one ordered broadcast at a time. Robolectric sets the result of each
 * ordered broadcast on the receiver when it is sent, so two sent back to back from a service's
 * thread finish the second one twice. This host keeps them in order and gives each its own.
 */
@Implements(BroadcastReceiver.class)
public class SerialBroadcastReceiverShadow extends ShadowBroadcastReceiver {

    @RealObject private BroadcastReceiver realReceiver;
    private final Deque<PendingResult> ordered = new ArrayDeque<>();

    @Implementation
    public void setPendingResult(PendingResult result) {
        synchronized (ordered) {
            if (result != null && isOrdered(result)) {
                ordered.add(result);
            }
        }
        ReflectionHelpers.setField(BroadcastReceiver.class, realReceiver, "mPendingResult", result);
    }

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        PendingResult current = realReceiver.getPendingResult();
        if (current != null && isOrdered(current)) {
            synchronized (ordered) {
                PendingResult next = ordered.poll();
                if (next != null) {
                    ReflectionHelpers.setField(BroadcastReceiver.class, realReceiver, "mPendingResult", next);
                }
            }
        }
        super.onReceive(context, intent, abort);
    }

    private static boolean isOrdered(PendingResult result) {
        return ReflectionHelpers.<Boolean>getField(result, "mOrderedHint");
    }
}
