/*
 * Stand-in back-end (see BackendServer): the geoInfo API, /geoInfo?id=..&hits=1, the place with
 * that id in the same form as the geo hits of the XI search.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class GeoInfoApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        JsonNode place = data.byId("places", String.valueOf(request.get("id")));
        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode result = response.putObject("geocodeResult");
        ArrayNode features = result.putArray("features");
        if (place != null) {
            features.add(XiSearchApi.place(place));
        }
        result.put("hits", features.size());
        result.put("totalHits", features.size());
        return BackendServer.Response.json(response);
    }
}
