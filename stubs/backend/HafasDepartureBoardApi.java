/*
 * Stand-in back-end (see BackendServer): a Hafas departure board,
 * /hafas/departureBoard?id=stop&date=yyyy-MM-dd&time=HH:mm[&direction=stop]. The next ten
 * departures of the timetable from the stop at or after the time that day, then on the next day
 * from midnight (only runs that go on to the direction stop, when one is given), in time order; no
 * Departure at all when there are none or the stop is unknown.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HafasDepartureBoardApi implements BackendServer.Api {

    static final int MAX_DEPARTURES = 10;

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        Timetable timetable = new Timetable(data);
        String stopId = String.valueOf(request.get("id"));
        String direction = request.get("direction");
        String date = request.get("date");
        int after = Timetable.minutes(request.get("time"));

        List<Timetable.Run> all = new ArrayList<>();
        for (Timetable.Run run : timetable.runs) {
            int at = run.indexOf(stopId);
            boolean towards = direction == null || direction.isEmpty() || run.indexOf(direction) > at;
            if (at >= 0 && at < run.stops.size() - 1 && towards) {
                all.add(run);
            }
        }
        all.sort(Comparator.comparingInt(run -> run.minutes.get(run.indexOf(stopId))));
        List<Timetable.Run> leaving = new ArrayList<>();
        for (Timetable.Run run : all) {
            if (run.minutes.get(run.indexOf(stopId)) >= after) {
                leaving.add(run);
            }
        }
        int today = leaving.size();
        for (int i = 0; leaving.size() < MAX_DEPARTURES && i < all.size(); i++) {
            leaving.add(all.get(i));
        }

        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode board = response.putObject("DepartureBoard");
        JsonNode stop = timetable.stop(stopId);
        if (stop != null && !leaving.isEmpty()) {
            ArrayNode departures = board.putArray("Departure");
            for (int i = 0; i < Math.min(MAX_DEPARTURES, leaving.size()); i++) {
                Timetable.Run run = leaving.get(i);
                ObjectNode departure = departures.addObject();
                departure.put("name", run.line.path("name").asText());
                departure.put("type", run.line.path("type").asText());
                departure.put("local", run.line.path("local").asText());
                departure.put("stopid", stopId);
                departure.put("stop", stop.path("name").asText());
                departure.put("time", Timetable.time(run.minutes.get(run.indexOf(stopId))));
                departure.put("date", i < today ? date : LocalDate.parse(date).plusDays(1).toString());
                departure.put("direction", timetable.stop(run.lastStop()).path("name").asText());
                departure.putObject("JourneyDetailRef").put("ref", "journey/" + run.ref);
                departure.putObject("GeometryRef").put("ref", "geometry/" + run.ref);
            }
        }
        return BackendServer.Response.json(response);
    }
}
