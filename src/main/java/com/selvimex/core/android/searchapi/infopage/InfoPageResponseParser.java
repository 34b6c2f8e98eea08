package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.IOException;

/**
 * This is the response parser for infopage API calls.
 */
public class InfoPageResponseParser extends APIParser<InfopageResponse> {
    /**
     * The tag is passed to SelvimexLog.error when a response cannot be mapped.
     */
    public static final String TAG = "CORE_INFOPAGE_RESPONSE_PARSER";

    /**
     * Will parse the incoming json and create a InfopageResponse from it.
     */
    @Override
    public InfopageResponse parse(byte[] bytes) throws APINoHitsException {
        try {
            return JacksonMapper.getMapper().readValue(bytes, InfopageResponse.class);
        } catch (IOException e) {
            // Any IOException, malformed JSON or a shape that does not map onto InfopageResponse,
            // is logged and rethrown as APINoHitsException, so callers handle parse failures the
            // same as an empty result.
            SelvimexLog.error(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }
    }
}
