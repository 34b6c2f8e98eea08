package com.selvimex.core.android.events;

/**
 * Only message, status and sourceId have getters. The details, cancelled, loaded and failed values
 * can be set but not read back through this class.
 *
 * Search services post one of these for each state of a search: the action (origin) of the
 * service, the state (1: completed), the query, and error flags. A search succeeded when it
 * completed without an error flag.
 */
public class BroadcastPayload {

    private String message;
    private String details;
    private boolean cancelled;
    private boolean loaded;
    private boolean failed;
    private String sourceId;
    private int status;
    private String action;
    private String query;
    private String searchWord;
    private boolean networkError;
    private boolean databaseError;
    private boolean noHits;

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

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    /** The action of the service that sent this payload. */
    public void setOrigin(String origin) { this.action = origin; }

    public void setState(int state) { this.status = state; }

    public void setSearchState(int state) { this.status = state; }

    public String getQuery() { return query; }

    public void setSearchTerm(String searchTerm) { this.query = searchTerm; }

    public void setSearchPhrase(String searchPhrase) { this.query = searchPhrase; }

    /** The search word the back-end answered for. */
    public void setSearchWord(String searchWord) { this.searchWord = searchWord; }

    public void setHasError(boolean hasError) { this.failed = hasError; }

    public void setNetworkError(boolean networkError) { this.networkError = networkError; }

    public void setDatabaseError(boolean databaseError) { this.databaseError = databaseError; }

    public void setNoHits(boolean noHits) { this.noHits = noHits; }

    public void setNoHitsError(boolean noHitsError) { this.noHits = noHitsError; }

    /** True for a completed search (state 1) with no error and with hits. */
    public boolean isSuccess() {
        return status == 1 && !failed && !networkError && !databaseError && !noHits;
    }
}
