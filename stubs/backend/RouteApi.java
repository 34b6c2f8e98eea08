/*
 * Stand-in back-end (see BackendServer): car routes, /getapi/route?waypoints=x,y;x,y[;x,y]
 * [&route_type=shortest][&avoid=highways&avoid=...]. One leg between each two waypoints in turn,
 * drawn as a line through five points: its length is the distance along that line in metres, its
 * time that length at 50 km/h (40 km/h when highways are avoided). The totals are the sums of the
 * legs. No route (empty instructions and geometry) when the waypoints don't all lie in one road
 * area of the data.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RouteApi implements BackendServer.Api {

    static final int POINTS_A_LEG = 5;
    static final double SPEED = 50 / 3.6;
    static final double SPEED_AVOIDING_HIGHWAYS = 40 / 3.6;

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        List<double[]> waypoints = new ArrayList<>();
        for (String waypoint : String.valueOf(request.get("waypoints")).split(";")) {
            String[] xy = waypoint.split(",");
            waypoints.add(new double[] {Double.parseDouble(xy[0]), Double.parseDouble(xy[1])});
        }
        double speed = request.rawQuery.contains("avoid=highways") ? SPEED_AVOIDING_HIGHWAYS : SPEED;

        ObjectNode response = XiSearchApi.F.objectNode();
        ArrayNode instructions = response.putArray("route-instructions");
        ObjectNode geometries = response.putObject("route-geometries");
        geometries.put("type", "FeatureCollection");
        ArrayNode features = geometries.putArray("features");
        long totalLength = 0;
        long totalDuration = 0;
        if (waypoints.size() >= 2 && inOneRoadArea(data, waypoints)) {
            double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            for (int leg = 0; leg < waypoints.size() - 1; leg++) {
                double[] from = waypoints.get(leg);
                double[] to = waypoints.get(leg + 1);
                ArrayNode line = features.addObject().put("type", "Feature").putObject("geometry")
                        .put("type", "MultiLineString").putArray("coordinates").addArray();
                long length = 0;
                double[] previous = null;
                for (int i = 0; i < POINTS_A_LEG; i++) {
                    double f = i / (double) (POINTS_A_LEG - 1);
                    double[] point = i == POINTS_A_LEG - 1 ? to
                            : new double[] {from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f};
                    line.addArray().add(point[0]).add(point[1]);
                    if (previous != null) {
                        length += Math.round(BackendData.distance(previous[1], previous[0], point[1], point[0]));
                    }
                    previous = point;
                    box[0] = Math.min(box[0], point[0]);
                    box[1] = Math.min(box[1], point[1]);
                    box[2] = Math.max(box[2], point[0]);
                    box[3] = Math.max(box[3], point[1]);
                }
                long duration = Math.round(length / speed);
                totalLength += length;
                totalDuration += duration;
                instructions.add(legInstructions(from, to, length, duration, leg == waypoints.size() - 2));
            }
            ObjectNode bbox = geometries.putObject("structured-bbox");
            bbox.put("minX", box[0]).put("minY", box[1]).put("maxX", box[2]).put("maxY", box[3]);
        }
        response.put("total-length", totalLength);
        response.put("total-duration", totalDuration);
        return BackendServer.Response.json(response);
    }

    private static boolean inOneRoadArea(BackendData data, List<double[]> waypoints) {
        for (JsonNode area : data.list("roadAreas")) {
            boolean all = true;
            for (double[] point : waypoints) {
                all &= point[1] >= area.path("minLat").asDouble() && point[1] <= area.path("maxLat").asDouble()
                        && point[0] >= area.path("minLon").asDouble() && point[0] <= area.path("maxLon").asDouble();
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode legInstructions(double[] from, double[] to, long length, long duration, boolean last) {
        ObjectNode collection = XiSearchApi.F.objectNode();
        collection.put("type", "FeatureCollection");
        ArrayNode features = collection.putArray("features");
        addInstruction(features, from, String.format("Head %s for %.1f km", heading(from, to), length / 1000.0),
                length, duration);
        addInstruction(features, to, last ? "Arrive at your destination" : "Arrive at the stop on your route", 0, 0);
        return collection;
    }

    private static void addInstruction(ArrayNode features, double[] point, String text, long length, long duration) {
        ObjectNode feature = features.addObject();
        feature.put("type", "Feature");
        feature.putObject("geometry").put("type", "Point").putArray("coordinates").add(point[0]).add(point[1]);
        feature.putObject("properties").put("instruction", text).put("length", length).put("duration", duration);
    }

    private static String heading(double[] from, double[] to) {
        String[] names = {"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"};
        double dy = to[1] - from[1];
        double dx = (to[0] - from[0]) * Math.cos(Math.toRadians(from[1]));
        double degrees = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        return names[(int) Math.round(degrees / 45) % 8];
    }
}
