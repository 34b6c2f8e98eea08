/*
 * Stand-in back-end (see BackendServer): Hafas trip search, /hafas/trip?originCoordLat=..
 * &originCoordLong=..&originCoordName=..&destCoordLat=..&destCoordLong=..&destCoordName=..
 * &date=yyyy-MM-dd&time=HH:mm[&searchForArrival=1][&useBus=0 &useTram=0 ...]. Trips on one run of
 * the timetable from a stop within walking reach (1.5 km) of the origin to one near the
 * destination, with a walk leg at either end when the point is more than 50 m from the stop. A
 * trip counts when the ride takes one nearer the destination, the first stop is nearer than the
 * destination itself and the whole trip is quicker than walking there. Answers the four that leave
 * soonest after the time, or with searchForArrival the four that arrive last before it. Lines of
 * a type switched off (value 0) are left out. No Trip at all when none fits.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HafasTripApi implements BackendServer.Api {

    static final double REACH = 1500;
    static final double AT_STOP = 50;
    static final int MAX_TRIPS = 4;

    /** The mode switch parameter of each line type. */
    private static final String[][] TYPE_PARAMETERS = {
            {"Buss", "useBus"}, {"Train", "useTrain"}, {"Tram", "useTram"}, {"U", "useMetro"},
            {"Air", "useFlight"}, {"Ship", "useShip"}, {"Ferry", "useFerry"}, {"Exp.boat", "useExpBoat"}};

    /** One way to ride: a run from one stop to a later one, with the walks to and from it. */
    static class Option {
        Timetable.Run run;
        int from;
        int to;
        int walkTo;
        int walkFrom;

        int departure() {
            return run.minutes.get(from) - walkTo;
        }

        int arrival() {
            return run.minutes.get(to) + walkFrom;
        }
    }

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        Timetable timetable = new Timetable(data);
        double originLat = request.getDouble("originCoordLat", Double.NaN);
        double originLon = request.getDouble("originCoordLong", Double.NaN);
        double destLat = request.getDouble("destCoordLat", Double.NaN);
        double destLon = request.getDouble("destCoordLong", Double.NaN);
        // Only the time of day is read here. The date is never used to pick runs, so every run in
        // the data counts as running on any date, while the Hafas trip service plans on the date
        // given. In this stub the date is only copied into the time fields of each leg.
        int time = Timetable.minutes(request.get("time"));
        boolean byArrival = "1".equals(request.get("searchForArrival"));

        double direct = BackendData.distance(originLat, originLon, destLat, destLon);
        List<Option> options = new ArrayList<>();
        for (Timetable.Run run : timetable.runs) {
            if (!allowed(request, run.line.path("type").asText())) {
                continue;
            }
            Option best = null;
            for (int from = 0; from < run.stops.size() - 1; from++) {
                double walkTo = Timetable.distance(timetable.stop(run.stops.get(from)), originLat, originLon);
                for (int to = from + 1; to < run.stops.size() && walkTo <= REACH; to++) {
                    double walkFrom = Timetable.distance(timetable.stop(run.stops.get(to)), destLat, destLon);
                    double rideStart = Timetable.distance(timetable.stop(run.stops.get(from)), destLat, destLon);
                    if (walkFrom <= REACH && walkFrom < rideStart && walkTo < direct) {
                        Option option = new Option();
                        option.run = run;
                        option.from = from;
                        option.to = to;
                        option.walkTo = walkTo <= AT_STOP ? 0 : Timetable.walkMinutes(walkTo);
                        option.walkFrom = walkFrom <= AT_STOP ? 0 : Timetable.walkMinutes(walkFrom);
                        if (best == null || option.arrival() - option.departure() < best.arrival() - best.departure()) {
                            best = option;
                        }
                    }
                }
            }
            if (best != null && best.arrival() - best.departure() < Timetable.walkMinutes(direct) && (byArrival ? best.arrival() <= time : best.departure() >= time)) {
                options.add(best);
            }
        }
        options.sort(byArrival ? Comparator.comparingInt(Option::arrival).reversed()
                : Comparator.comparingInt(Option::departure));

        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode tripList = response.putObject("TripList");
        if (!options.isEmpty()) {
            ArrayNode trips = tripList.putArray("Trip");
            for (Option option : options.subList(0, Math.min(MAX_TRIPS, options.size()))) {
                trips.addObject().putObject("LegList").set("Leg", legs(request, timetable, option));
            }
        }
        return BackendServer.Response.json(response);
    }

    private static boolean allowed(BackendServer.Request request, String type) {
        for (String[] typeParameter : TYPE_PARAMETERS) {
            if (typeParameter[0].equals(type)) {
                return !"0".equals(request.get(typeParameter[1]));
            }
        }
        return true;
    }

    private static ArrayNode legs(BackendServer.Request request, Timetable timetable, Option option) {
        String date = request.get("date");
        ArrayNode legs = XiSearchApi.F.arrayNode();
        JsonNode boardStop = timetable.stop(option.run.stops.get(option.from));
        JsonNode alightStop = timetable.stop(option.run.stops.get(option.to));
        int board = option.run.minutes.get(option.from);
        int alight = option.run.minutes.get(option.to);

        if (option.walkTo > 0) {
            ObjectNode walk = leg(legs, "Walk", "WALK");
            walk.set("Origin", point(request.get("originCoordName"), request.get("originCoordLat"),
                    request.get("originCoordLong"), board - option.walkTo, date));
            walk.set("Destination", stopPlace(boardStop, board, date));
        }
        ObjectNode ride = leg(legs, option.run.line.path("name").asText(), option.run.line.path("type").asText());
        ride.put("local", option.run.line.path("local").asText());
        ride.put("direction", timetable.stop(option.run.lastStop()).path("name").asText());
        ride.set("Origin", stopPlace(boardStop, board, date));
        ride.set("Destination", stopPlace(alightStop, alight, date));
        ride.putObject("JourneyDetailRef").put("ref", "journey/" + option.run.ref);
        if (option.walkFrom > 0) {
            ObjectNode walk = leg(legs, "Walk", "WALK");
            walk.set("Origin", stopPlace(alightStop, alight, date));
            walk.set("Destination", point(request.get("destCoordName"), request.get("destCoordLat"),
                    request.get("destCoordLong"), alight + option.walkFrom, date));
        }
        return legs;
    }

    private static ObjectNode leg(ArrayNode legs, String name, String type) {
        ObjectNode leg = legs.addObject();
        leg.put("idx", legs.size() - 1);
        leg.put("name", name);
        leg.put("type", type);
        return leg;
    }

    private static ObjectNode stopPlace(JsonNode stop, int minutes, String date) {
        ObjectNode place = Timetable.stopNode(stop);
        place.put("type", "ST");
        place.put("time", Timetable.time(minutes));
        place.put("date", date);
        return place;
    }

    private static ObjectNode point(String name, String lat, String lon, int minutes, String date) {
        ObjectNode place = XiSearchApi.F.objectNode();
        place.put("name", name);
        place.put("type", "ADR");
        place.put("lat", lat);
        place.put("lon", lon);
        place.put("time", Timetable.time(minutes));
        place.put("date", date);
        return place;
    }
}
