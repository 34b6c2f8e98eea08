/*
 * Implements ResponseCache on top of CacheDbHelper. put stores only responses with status 200, and
 * getCached returns the newest stored response for a URL within the given age or throws
 * CacheMissException. close prunes week-old rows before closing the database.
 */
package com.selvimex.core.android.network.cache.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.selvimex.core.android.network.Response2;
import com.selvimex.core.android.network.cache.CacheMissException;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Date;
import java.util.Vector;

public class SqliteResponseCache implements ResponseCache {

	private CacheDbHelper dbHelper;
	private String TAG = "CORE_CACHE_DATABASE";
	
	public SqliteResponseCache(Context context) {
		dbHelper = new CacheDbHelper(context);
	}
	
	@Override
	public Response2 getCached(String info, long maxValidAge)
			throws CacheMissException {
		Vector<Response2> responses = readEntries(info, maxValidAge);
		
		if(responses.isEmpty()) {
			SelvimexLog.debug(TAG, "cache miss for " + info);
			throw new CacheMissException();
		}
		SelvimexLog.debug(TAG, "cache hit for " + info);
		// The helper orders rows by retrieval time descending, so the first element is the most
		// recent entry.
		return responses.firstElement();
	}

	@Override
	public void put(String info, Response2 r) {
		if(r.getStatusCode() != 200){
			SelvimexLog.debug(TAG, "Response code != 200 for request - not caching request");
		}else{
			SelvimexLog.debug(TAG, "adding response to cache " + info);
			dbHelper.insertDocument(info, r.getBody(), r.getResponseTime().getTime(), r.getRequestTime().getTime());
		}
	}

	@Override
	public void close() {
		int expired = dbHelper.deleteExpired();
		SelvimexLog.debug(TAG, "closing cache - exipred " + expired);
		dbHelper.close();
	}
	
	/**
	 * Builds one Response2 per matching row from the body and two timestamp columns. An
	 * SQLException is logged and returns the rows read so far, possibly none, which getCached
	 * treats as a miss. The cursor is closed whether or not reading fails.
	 */
	private Vector<Response2> readEntries(String info, long maxValidAge) {
		Vector<Response2> result = new Vector<Response2>();
		Cursor cursor = null;	
		
		try{
			cursor = dbHelper.queryDocument(info, maxValidAge);
				
			while(cursor.moveToNext()) {
				byte [] body = cursor.getBlob(0);
				long requestTime = cursor.getLong(1);
				long responseTime = cursor.getLong(2);
				Response2 response = new Response2();
				response.setBody(body);
				response.setRequestTime(new Date(requestTime));
				response.setResponseTime(new Date(responseTime));
				result.add(response);	
			}
		}catch(SQLException e){
			SelvimexLog.error(TAG, e.getMessage());
		}	
			finally {
				if(cursor != null) {
					cursor.deactivate();
					cursor.close();
				}
		}
		return result;
	}

}
