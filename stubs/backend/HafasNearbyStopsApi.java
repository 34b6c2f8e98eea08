/*
 * Stand-in back-end (see BackendServer): Hafas stops near a point,
 * /hafas/location.nearbystops?originCoordLat=..&originCoordLong=..&maxNo=n. The stops of the data
 * within a kilometre, nearest first, at most maxNo, with their distance in metres; no StopLocation
 * at all when none lies that close.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.List;

public class HafasNearbyStopsApi implements BackendServer.Api {

    static final double RADIUS = 1000;

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        double lat = request.getDouble("originCoordLat", Double.NaN);
        double lon = request.getDouble("originCoordLong", Double.NaN);
        List<JsonNode> near = new Timetable(data).stopsNear(lat, lon, RADIUS);
        near = near.subList(0, Math.min(near.size(), Math.max(0, request.getInt("maxNo", 10))));

        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode list = response.putObject("LocationList");
        if (!near.isEmpty()) {
            ArrayNode stops = list.putArray("StopLocation");
            for (JsonNode stop : near) {
                stops.add(Timetable.stopNode(stop).put("dist", Math.round(Timetable.distance(stop, lat, lon))));
            }
        }
        return BackendServer.Response.json(response);
    }
}
