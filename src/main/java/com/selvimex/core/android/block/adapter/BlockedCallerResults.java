/*
 * Specializes the generic RealmAdapter to BlockedNumber and passes the context, the results and
 * the automatic-update flag straight to the superclass.
 */
package com.selvimex.core.android.block.adapter;

import android.content.Context;

import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.generic.realm.RealmAdapter;

import io.realm.RealmResults;

public class BlockedCallerResults extends RealmAdapter<BlockedNumber> {
    public BlockedCallerResults(Context context, RealmResults<BlockedNumber> realmResults, boolean automaticUpdate) {
        super(context, realmResults, automaticUpdate);
    }
}
