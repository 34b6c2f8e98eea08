/*
 * Holds one HTTP response: status code, body bytes, and request and response timestamps.
 * NetworkFetchTask creates an empty one and passes it to the transport to fill. Until it is
 * filled, statusCode is 0, and the manager treats any status other than 200 as an error.
 */
package com.selvimex.core.android.network;

import java.util.Date;

/**
 * Represents an http response: status code, body and timestamps.
 */
public class Response2 {

	private byte[] body;
	private int statusCode;
	private Date requestTime;
	private Date responseTime;

	public Response2() {
		requestTime = new Date();
		responseTime = new Date();
		body = null;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public Date getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
