/*
 * Stand-in back-end (see BackendServer): street view lookup, /getapi/streetview?lat=..&lon=.. The
 * panoramas of the data ("streetViews") within 100 m of the point, nearest first, as
 * [{"n":lat,"e":lon,"h":height,"heading":degrees,"url":image}].
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class StreetViewApi implements BackendServer.Api {

    private static final double MAX_DISTANCE = 100;

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        double lat = request.getDouble("lat", 0);
        double lon = request.getDouble("lon", 0);
        List<JsonNode> near = new ArrayList<>();
        for (JsonNode pano : data.list("streetViews")) {
            if (distanceTo(pano, lat, lon) <= MAX_DISTANCE) {
                near.add(pano);
            }
        }
        near.sort(Comparator.comparingDouble(pano -> distanceTo(pano, lat, lon)));

        ArrayNode results = XiSearchApi.F.arrayNode();
        for (JsonNode pano : near) {
            results.addObject()
                    .put("n", pano.path("lat").asDouble())
                    .put("e", pano.path("lon").asDouble())
                    .put("h", pano.path("height").asDouble())
                    .put("heading", pano.path("heading").asInt())
                    .put("url", "http://127.0.0.1:8765/streetview/image/" + pano.path("id").asText());
        }
        return BackendServer.Response.json(results);
    }

    private static double distanceTo(JsonNode pano, double lat, double lon) {
        return BackendData.distance(lat, lon, pano.path("lat").asDouble(), pano.path("lon").asDouble());
    }
}
