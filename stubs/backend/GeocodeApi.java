/*
 * Stand-in back-end (see BackendServer): geocoding by name,
 * /getapi/geocode?query=text&hits=n&index=first. The places of the data ("places" and
 * "routePlaces") whose words start with the words typed, in the order of the data, paged from the
 * 1-based index; an empty list when nothing matches.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String query = request.get("query");
        List<JsonNode> found = new ArrayList<>();
        for (String list : new String[] {"routePlaces", "places"}) {
            for (JsonNode place : data.list(list)) {
                if (data.matches(place, query)) {
                    found.add(place);
                }
            }
        }
        int first = Math.min(found.size(), Math.max(1, request.getInt("index", 1)) - 1);
        List<JsonNode> page = found.subList(first, Math.min(found.size(), first + Math.max(0, request.getInt("hits", 5))));

        ObjectNode response = XiSearchApi.F.objectNode();
        ArrayNode locations = response.putObject("search").putObject("geocoding").putArray("locations");
        for (JsonNode place : page) {
            ObjectNode location = locations.addObject();
            location.put("addressId", place.path("id").asText());
            location.put("locationType", "place");
            location.put("placename", BackendData.name(place));
            location.put("roadname", BackendData.name(place));
            location.put("zip", place.path("postCode").asText());
            location.put("postarea", place.path("postArea").asText(BackendData.name(place)));
            location.put("municipality", place.path("postArea").asText(BackendData.name(place)));
            ObjectNode coordinate = location.putObject("placementCoordinate");
            coordinate.put("x", place.path("lon").asText());
            coordinate.put("y", place.path("lat").asText());
        }
        return BackendServer.Response.json(response);
    }
}
