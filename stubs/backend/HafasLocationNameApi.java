/*
 * Stand-in back-end (see BackendServer): Hafas stops by name, /hafas/location.name?input=text. The
 * stops whose name words start with the words typed, in the order of the data; no StopLocation at
 * all when none matches.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class HafasLocationNameApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode list = response.putObject("LocationList");
        ArrayNode stops = XiSearchApi.F.arrayNode();
        for (JsonNode stop : data.list("stops")) {
            if (data.matches(stop, request.get("input"))) {
                stops.add(Timetable.stopNode(stop));
            }
        }
        if (stops.size() > 0) {
            list.set("StopLocation", stops);
        }
        return BackendServer.Response.json(response);
    }
}
