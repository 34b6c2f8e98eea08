package com.selvimex.core.android.network.cache;

import com.selvimex.core.android.network.Response2;

/**
 * Entries are keyed by the info string, so put and getCached must be given the same form of URL. A
 * miss is signalled only by CacheMissException.
 */
public interface ResponseCache {
    
    /**
     * Retrieves the response from the cache, if it exists. Throws a {@link CacheMissException}
     * if no response is cached for the given <code>info</code>.
     *  
     * @param info - url of the request to retrieve
     * @param maxValidAge - maximum time an object is considered valid
     *  
     * @return the cached response
     * @throws CacheMissException
     */
    public Response2 getCached (String info, long maxValidAge) throws CacheMissException;
    
    /**
     * Puts the response in the cache
     * 
     * @param info - url of the request
     * @param r response to cache
     */
    public void put(String info, Response2 r);
    
    /**
     * Removes expired entries and closes the cache
     */
    public void close();

}
