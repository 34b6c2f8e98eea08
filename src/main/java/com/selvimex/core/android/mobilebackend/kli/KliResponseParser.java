/*
 * Turns a raw response body into a MobileBackendKliResponse using the shared Jackson mapper. Every
 * read failure is logged with its message under TAG and rethrown as APINoHitsException.
 */
package com.selvimex.core.android.mobilebackend.kli;

import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class KliResponseParser extends APIParser<MobileBackendKliResponse> {
    public static final String TAG = "CORE_KLI_RESPONSE_PARSER";

    @Override
    public MobileBackendKliResponse parse(byte[] xmlString) throws APINoHitsException {
        try {
            // In Jackson, JsonParseException and JsonMappingException are both subclasses of
            // IOException; each of the three branches logs and wraps the error the same way.
            return JacksonMapper.getMapper().readValue(xmlString, MobileBackendKliResponse.class);
        } catch (JsonParseException e) {
            // Malformed JSON, a mapping mismatch and any other I/O failure all end in the same
            // exception type, so a caller cannot tell them apart by type.
            SelvimexLog.error(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            SelvimexLog.error(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (IOException e) {
            SelvimexLog.error(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }
    }
}
