/*
 * Reads route response bytes with the shared Jackson mapper into a RouteModelHolder and wraps it
 * in a GetAPISearchResultWrapper. Every failure caught here, whether from JSON reading or from
 * building the wrapper, is rethrown as APINoHitsException with the original as its cause. Callers
 * therefore handle one checked exception type for both malformed responses and empty results.
 */
package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.GetApiInvalidSearchResultException;
import com.selvimex.core.android.searchapi.getapi.NoRouteException;
import com.selvimex.core.android.searchapi.getapi.model.RouteModelHolder;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetAPIRouteParser extends APIParser<GetAPISearchResultWrapper> {

    @Override
    public GetAPISearchResultWrapper parse(byte[] response) throws APINoHitsException {
        try {
            RouteModelHolder pondModel = JacksonMapper.getMapper().readValue(response,
                    RouteModelHolder.class);
            return new GetAPISearchResultWrapper(pondModel);
        } catch (JsonParseException e) {
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        } catch (IOException e) {
            throw new APINoHitsException(e);
        } catch (NullPointerException e) {
            throw new APINoHitsException(e);
        } catch (GetApiInvalidSearchResultException e) {
            throw new APINoHitsException(e);
        } catch (MissingAPIPropertyException e) {
            throw new APINoHitsException(e);
        } catch (NoRouteException e) {
            throw new APINoHitsException(e);
        }
    }
}
