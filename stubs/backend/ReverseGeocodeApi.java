/*
 * Stand-in back-end (see BackendServer): reverse geocoding, /getapi/reversegeocode?point=lon,lat
 * &distance=metres&hits=n. The nearest street addresses of the data (companies and persons) within
 * the distance, nearest first; none when no address lies that close.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReverseGeocodeApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String[] point = String.valueOf(request.get("point")).split(",");
        double lon = Double.parseDouble(point[0]);
        double lat = Double.parseDouble(point[1]);
        int distance = request.getInt("distance", 200);

        List<JsonNode> near = new ArrayList<>();
        for (String list : new String[] {"companies", "persons"}) {
            for (JsonNode entry : data.list(list)) {
                if (entry.has("street") && distanceTo(entry, lat, lon) <= distance) {
                    near.add(entry);
                }
            }
        }
        near.sort(Comparator.comparingDouble(entry -> distanceTo(entry, lat, lon)));

        ObjectNode response = XiSearchApi.F.objectNode();
        ArrayNode locations = response.putObject("search").putObject("geocoding").putArray("locations");
        for (JsonNode entry : near.subList(0, Math.min(near.size(), Math.max(0, request.getInt("hits", 1))))) {
            ObjectNode location = locations.addObject();
            location.put("addressId", entry.path("id").asText());
            location.put("locationType", "address");
            location.put("roadname", entry.path("street").asText());
            location.put("housenumber", entry.path("number").asText());
            location.put("zip", entry.path("postCode").asText());
            location.put("postarea", entry.path("postArea").asText());
            location.put("city", entry.path("postArea").asText());
            location.put("municipality", entry.path("postArea").asText());
            for (String name : new String[] {"placementCoordinate", "accessRoadCoordinate"}) {
                ObjectNode coordinate = location.putObject(name);
                coordinate.put("x", entry.path("lon").asText());
                coordinate.put("y", entry.path("lat").asText());
            }
        }
        return BackendServer.Response.json(response);
    }

    private static double distanceTo(JsonNode entry, double lat, double lon) {
        return BackendData.distance(lat, lon, entry.path("lat").asDouble(), entry.path("lon").asDouble());
    }
}
