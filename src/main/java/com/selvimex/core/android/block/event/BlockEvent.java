package com.selvimex.core.android.block.event;

import com.selvimex.core.android.block.model.BlockedNumber;

/**
 * Bus message: BlockCallHandler stores entry when blocked is true, and otherwise deletes every row
 * with its number.
 */
public class BlockEvent {
    public final boolean blocked;
    public final BlockedNumber entry;

    public BlockEvent(boolean blocked, BlockedNumber entry) {
        this.blocked = blocked;
        this.entry = entry;
    }
}
