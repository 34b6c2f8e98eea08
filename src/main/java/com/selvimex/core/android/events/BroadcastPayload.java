package com.selvimex.core.android.events;

/**
 * Only message, status and sourceId have getters. The details, cancelled, loaded and failed values
 * can be set but not read back through this class.
 */
public class BroadcastPayload {

    private String message;
    private String details;
    private boolean cancelled;
    private boolean loaded;
    private boolean failed;
    private String sourceId;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * True only for status 1; a new payload has status 0, so it is not OK until setStatus(1) is
     * called.
     */
    public boolean isStatusOk() { return status == 1; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getSourceId() { return sourceId; }

    public void setSourceId(String sourceId) { this.sourceId = sourceId; }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public void setFailed(boolean failed) { this.failed = failed; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
