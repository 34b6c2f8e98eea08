/*
 * Runs one ad request on a worker thread. It takes a cached payload if one exists, otherwise
 * downloads and caches several, then assembles the payload into a Creative for onResult. Every
 * exception ends in onError with an AdRequest error code instead of leaving run. Both callbacks
 * run on the thread that executes run.
 */
package com.altetra.android.display;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class AdRequestTask implements Runnable {
    
    private static final String TAG = LogUtils.makeLogTag(AdRequestTask.class);

    /**
     * Timeouts in milliseconds.
     */
    private static final int HTTP_READ_TIMEOUT = 2500;
    private static final int HTTP_CONNECT_TIMEOUT = 5000;

    private final Context mContext;
    private final AdCache mStorage;
    private final AdRequest mRequest;
    private final int mPreloadCount;

    public AdRequestTask(Context context, AdCache adStorage, AdRequest request, int preloadCount) {
        super();
        mContext = context;
        mStorage = adStorage;
        mRequest = request;
        mPreloadCount = preloadCount;
    }

    @Override
    public final void run() {
        String campaignData;
        try {
            campaignData = mStorage.pop();
            if (campaignData == null) {
                // Fetches preloadCount + 1 payloads. With preloadCount 2, three are stored and the
                // newest is popped, leaving two for later runs. An IOException stops the loop, but
                // payloads already stored stay cached.
                for (int i = 0; i < mPreloadCount + 1; i++) {
                    campaignData = fetchCreative();
                    mStorage.put(campaignData);
                }
                campaignData = mStorage.pop();
            }
            
            onResult(CreativeAssembler.assembleCreative(mContext.getResources(), campaignData));
            
        } catch (IOException e) {
            onError(AdRequest.ERROR_CODE_NETWORK_ERROR);
        } catch (NoMatchingCampaignException e) {
            onError(AdRequest.ERROR_CODE_NO_MATCHING_CAMPAIGN);
        } catch (MissingMetadataException e) {
            onError(AdRequest.ERROR_CODE_MISSING_METADATA);
        } catch (Exception e) {
            onError(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }
    }

    private String fetchCreative() throws IOException {

        InputStream in = null;

        String requestUrl = mRequest.buildUrl();
        String userAgent = mRequest.getUserAgent();

        URL url  = new URL(requestUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.addRequestProperty("User-Agent", userAgent);
        connection.setReadTimeout(HTTP_READ_TIMEOUT);
        connection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
        connection.setDoInput(true); // enable input data
        try {
            // getInputStream below throws an IOException for error statuses such as 404, and run
            // reports that as a network error.
            connection.connect();
            in = connection.getInputStream();
            return StringUtils.getString(in);
        } finally {
            if (in != null) {
                in.close();
            }
            // Closing and disconnecting happen even when connecting or reading fails.
            connection.disconnect();
        }
    }

    public abstract void onResult(Creative creative);

    public abstract void onError(int errorCode);
}
