/*
 * Stand-in back-end (see BackendServer): the public-transport timetable of the data file, shared
 * by the Hafas APIs. Stops ("stops") and lines ("lines": a stop sequence with minutes from the
 * first stop, and a headway from..to every n minutes, run both ways when "bothWays") expand into
 * runs: one vehicle's times at each stop of one day, in minutes after midnight.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Timetable {

    /** Walking speed in metres a minute (5 km/h). */
    static final double WALK_METRES_A_MINUTE = 5000 / 60.0;

    /** One vehicle's journey along a line in one direction. */
    public static class Run {
        public final JsonNode line;
        public final List<String> stops = new ArrayList<>();
        public final List<Integer> minutes = new ArrayList<>();
        public final String ref;

        Run(JsonNode line, String ref) {
            this.line = line;
            this.ref = ref;
        }

        public int indexOf(String stopId) {
            return stops.indexOf(stopId);
        }

        public String lastStop() {
            return stops.get(stops.size() - 1);
        }
    }

    private final BackendData data;
    public final List<Run> runs = new ArrayList<>();

    public Timetable(BackendData data) {
        this.data = data;
        for (JsonNode line : data.list("lines")) {
            addRuns(line, false);
            if (line.path("bothWays").asBoolean()) {
                addRuns(line, true);
            }
        }
    }

    private void addRuns(JsonNode line, boolean reverse) {
        List<JsonNode> stops = new ArrayList<>();
        line.path("stops").forEach(stops::add);
        int total = stops.get(stops.size() - 1).path("min").asInt();
        if (reverse) {
            Collections.reverse(stops);
        }
        int every = Math.max(1, line.path("every").asInt());
        for (int start = minutes(line.path("from").asText()); start <= minutes(line.path("to").asText()); start += every) {
            Run run = new Run(line, line.path("id").asText() + "/" + (reverse ? "R" : "F") + "/" + start);
            for (JsonNode stop : stops) {
                int offset = stop.path("min").asInt();
                run.stops.add(stop.path("stop").asText());
                run.minutes.add(start + (reverse ? total - offset : offset));
            }
            runs.add(run);
        }
    }

    public JsonNode stop(String id) {
        return data.byId("stops", id);
    }

    /** The stops within the radius of a point, nearest first. */
    public List<JsonNode> stopsNear(double lat, double lon, double radius) {
        List<JsonNode> near = new ArrayList<>();
        for (JsonNode stop : data.list("stops")) {
            if (distance(stop, lat, lon) <= radius) {
                near.add(stop);
            }
        }
        near.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        return near;
    }

    public static double distance(JsonNode entry, double lat, double lon) {
        return BackendData.distance(lat, lon, entry.path("lat").asDouble(), entry.path("lon").asDouble());
    }

    /** Minutes on foot for a distance, at least one. */
    public static int walkMinutes(double metres) {
        return Math.max(1, (int) Math.ceil(metres / WALK_METRES_A_MINUTE));
    }

    /** "HH:mm" to minutes after midnight. */
    public static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A stop as the Hafas replies give it. */
    public static ObjectNode stopNode(JsonNode stop) {
        ObjectNode node = XiSearchApi.F.objectNode();
        node.put("id", stop.path("id").asText());
        node.put("name", stop.path("name").asText());
        node.put("lat", stop.path("lat").asText());
        node.put("lon", stop.path("lon").asText());
        return node;
    }
}
