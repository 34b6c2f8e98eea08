/*
 * Mutable record of one fetch: id, url, state, creation time, cache settings, and the response or
 * exception produced for it. equals and hashCode use only the id, so snapshots made by the copy
 * constructor are equal to the original and hash like it; this lets a request act as a key in the
 * manager's maps. Only state access is synchronized.
 */
package com.selvimex.core.android.network;

import java.util.Date;

/**
 * Information about a request: file url, etc
 */
public class Request2 {

	private int id;
	private String url;
	private RequestState state;
	private Date createdAt;
	private Exception exception;
	private Response2 response;

	// cache related information
	private String etag;
	private String lastModified;
	private long maxAge;

	public Request2(int i) {
		setId(i);
		// The creation time drives the manager's ten-minute pruning; state stays null until a task
		// sets it.
		createdAt = new Date();
	}

	/**
	 * Shallow copy: the response, exception and creation Date are shared with the original, not
	 * duplicated.
	 */
	public Request2(Request2 other) {
		this.id = other.id;
		this.url = other.url;
		this.createdAt = other.createdAt;
		this.exception = other.exception;
		this.response = other.response;
		this.etag = other.etag;
		this.lastModified = other.lastModified;
		this.maxAge = other.maxAge;
		this.state = other.state;
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public synchronized RequestState getState() {
		return state;
	}

	public synchronized void setState(RequestState state) {
		this.state = state;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public boolean hasException() {
		return exception != null;
	}

	public boolean isAvailableWithoutError() {
		return !hasException() && isStateAvailable();
	}

	// a request is done when it has an error, or it has data
	public boolean isDone() {
		// An exception counts as done whatever the state, for example a failed fetch that was left
		// in REQUESTING.
		return hasException() || isStateAvailable();
	}

	private boolean isStateAvailable() {
		return getState() == RequestState.AVAILABLE;
	}

	public Response2 getResponse() {
		return response;
	}

	public void setResponse(Response2 response) {
		this.response = response;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Request2 other = (Request2) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public long getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}

	public String getEtag() {
		return etag;
	}

	public String getLastModified() {
		return lastModified;
	}

	public boolean hasValidators() {
		return etag != null || lastModified != null;
	}

}
