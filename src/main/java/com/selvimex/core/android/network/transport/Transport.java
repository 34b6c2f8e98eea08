package com.selvimex.core.android.network.transport;

import org.apache.http.client.methods.HttpGet;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.Response2;

/**
 * A transport mechanism for sending requests and retreiving data
 */
public interface Transport {

	/**
	 * Create the actual request to be executed
	 * 
	 * @param requestInfo {@link Request2}
	 * @return a request that can be used as an argument for {@link Transport#execute} method.
	 */
	public HttpGet createRequest(Request2 requestInfo);

	/**
	 * Writes the status and body into result. Any failure is reported as TransportException.
	 */
	public void execute(HttpGet r, Response2 result) throws TransportException;
	
	/**
	 * After this call the transport should not be used for further requests.
	 */
	public void shutdown();
}
