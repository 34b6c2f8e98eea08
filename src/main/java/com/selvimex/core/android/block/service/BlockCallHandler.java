/*
 * Owns the blocked-phones realm on BlockCallService's background thread. Message 1 opens the
 * realm, 2 closes it and 3 applies a BlockEvent. One looper processes them in order, so the open
 * sent from onCreate comes before any later event.
 */
package com.selvimex.core.android.block.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.block.model.BlockedNumber;

import io.realm.Realm;

final class BlockCallHandler extends Handler {

    /**
     * A Realm instance is bound to the thread that opened it, so this one is used only from
     * handleMessage on the looper's thread.
     */
    private Realm realm;

    public BlockCallHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            case 1:
                realm = RealmProvider.blockedRealm();
                break;
            case 2:
                realm.close();
                break;
            case 3:
                BlockEvent event = (BlockEvent) message.obj;
                applyBlockEvent(event);
                break;
        }
    }

    public void applyBlockEvent(BlockEvent event) {

        realm.beginTransaction();
        if (event.blocked) {

            // Each add creates a new row copying every field of entry, so adding a number twice
            // leaves two rows; a removal clears all of them.
            BlockedNumber copiedFromContact = realm.createObject(BlockedNumber.class);
            BlockedNumber.copyFrom(copiedFromContact, event.entry);
        } else {

            realm.where(BlockedNumber.class)
                    .equalTo("number", event.entry.getNumber())
                    .findAll().clear();
        }

        realm.commitTransaction();
    }
}
