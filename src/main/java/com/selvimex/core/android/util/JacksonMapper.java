/*
 * Holds one lazily created, shared Jackson ObjectMapper that reads a single value where an array
 * is expected and ignores unknown JSON properties.
 */
package com.selvimex.core.android.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonMapper {

    private static ObjectMapper mapper;

    /**
     * synchronized keeps concurrent first calls from creating two mappers; settings changed on the
     * returned mapper affect every caller.
     */
    public static synchronized ObjectMapper getMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }

        return mapper;
    }
}
