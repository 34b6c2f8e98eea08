package com.selvimex.core.android.map.myvr;

/**
 * A command string for one composite (or Native.ALL), kept until the map can run it.
 */
class PendingCommand {
    private final int compositeId;
    private final String commands;

    PendingCommand(int compositeId, String commands) {
        this.compositeId = compositeId;
        this.commands = commands;
    }

    int getCompositeId() {
        return compositeId;
    }

    String getCommands() {
        return commands;
    }
}
