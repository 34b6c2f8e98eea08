/*
 * Stand-in back-end (see BackendServer): the XI search API, /xi/search. Finds companies (yp),
 * persons (wp) and places (geo) by word (q), category (heading_code), town (geo_area) and map
 * area (xcoord_from .. ycoord_to; widened when auto_expand finds nothing there), sorts them by
 * relevance, distance from xcoord/ycoord (search_type) or rating (sort_type), and pages them
 * (offset, hits). Answers one index: the one asked for, else the first of yp, wp, geo with hits.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class XiSearchApi implements BackendServer.Api {

    static final JsonNodeFactory F = JsonNodeFactory.instance;
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String query = request.get("q");
        String heading = request.get("heading_code");
        boolean byCategory = heading != null && !heading.isEmpty();

        List<JsonNode> companies = find(request, data, "companies", query, heading);
        List<JsonNode> persons = byCategory ? new ArrayList<>() : find(request, data, "persons", query, null);
        List<JsonNode> places = byCategory ? new ArrayList<>() : find(request, data, "places", query, null);

        String index = request.get("index");
        if (!"yp".equals(index) && !"wp".equals(index) && !"geo".equals(index)) {
            index = !companies.isEmpty() ? "yp" : !persons.isEmpty() ? "wp" : !places.isEmpty() ? "geo" : "yp";
        }
        List<JsonNode> hits = "yp".equals(index) ? companies : "wp".equals(index) ? persons : places;
        sort(request, hits);

        int offset = Math.max(0, request.getInt("offset", 0));
        int pageSize = request.getInt("hits", 25);
        List<JsonNode> page = hits.subList(Math.min(offset, hits.size()),
                Math.min(hits.size(), offset + Math.max(0, pageSize)));

        ObjectNode response = F.objectNode();
        ObjectNode meta = response.putObject("apiMetaData");
        meta.put("preferredIndex", index);
        meta.put("numberOfYellowHits", companies.size());
        meta.put("numberOfWhiteHits", persons.size());
        meta.put("numberOfGeoHits", places.size());
        meta.put("numberOfWebShops", 0);
        meta.put("searchWord", query);
        meta.put("searchWordFull", query);
        meta.put("geoSearchWord", request.get("geo_area"));
        response.putObject("displ").put("index", index);

        ObjectNode search = response.putObject("search");
        ObjectNode section = F.objectNode();
        ArrayNode features = F.arrayNode();
        int order = offset;
        for (JsonNode entry : page) {
            order++;
            if ("yp".equals(index)) {
                features.add(company(entry, order, data));
            } else if ("wp".equals(index)) {
                features.add(person(entry));
            } else {
                features.add(place(entry));
            }
        }
        section.put("hits", page.size());
        section.put("totalHits", hits.size());
        section.set("features", features);
        if ("geo".equals(index)) {
            search.putObject("geo").set("geocodeResult", section);
        } else {
            if ("yp".equals(index)) {
                section.put("searchType", byCategory ? "category" : "word");
                section.put("searchCategory", byCategory ? heading : "");
                section.put("districtCode", "");
            }
            search.set(index, section);
        }

        // One banner in the company list, after the third hit.
        if ("yp".equals(index) && !page.isEmpty()) {
            String category = byCategory ? heading : page.get(0).path("category").asText();
            ObjectNode banner = response.putArray("emediateInfo").addObject().putObject("bannerInfo");
            banner.put("position", 3);
            banner.put("cu", "search");
            banner.put("cat", category);
            banner.put("sw1", query);
            banner.put("bannerUrl", "http://127.0.0.1:8765/ads?cu=search&cat=" + category);
        }
        return BackendServer.Response.json(response);
    }

    private static List<JsonNode> find(BackendServer.Request request, BackendData data, String listName,
            String query, String heading) {
        List<JsonNode> found = new ArrayList<>();
        String geoArea = request.get("geo_area");
        for (JsonNode entry : data.list(listName)) {
            boolean match = heading != null && !heading.isEmpty()
                    ? heading.equalsIgnoreCase(entry.path("category").asText())
                            && (query == null || query.isEmpty() || data.matches(entry, query)
                                    || query.equalsIgnoreCase(heading))
                    : data.matches(entry, query);
            if (match && geoArea != null && !geoArea.trim().isEmpty()) {
                match = BackendData.normalize(entry.path("postArea").asText(BackendData.name(entry)))
                        .startsWith(BackendData.normalize(geoArea.trim()));
            }
            if (match) {
                found.add(entry);
            }
        }
        if (request.get("xcoord_from") != null) {
            List<JsonNode> inBox = new ArrayList<>();
            double x1 = request.getDouble("xcoord_from", 0), x2 = request.getDouble("xcoord_to", 0);
            double y1 = request.getDouble("ycoord_from", 0), y2 = request.getDouble("ycoord_to", 0);
            for (JsonNode entry : found) {
                double lon = entry.path("lon").asDouble(), lat = entry.path("lat").asDouble();
                if (lon >= Math.min(x1, x2) && lon <= Math.max(x1, x2)
                        && lat >= Math.min(y1, y2) && lat <= Math.max(y1, y2)) {
                    inBox.add(entry);
                }
            }
            if (!inBox.isEmpty() || !"true".equals(request.get("auto_expand"))) {
                found = inBox;
            }
        }
        return found;
    }

    private static void sort(BackendServer.Request request, List<JsonNode> hits) {
        if ("proximity".equals(request.get("search_type")) && request.get("xcoord") != null) {
            final double lon = request.getDouble("xcoord", 0);
            final double lat = request.getDouble("ycoord", 0);
            hits.sort(Comparator.comparingDouble(
                    e -> BackendData.distance(lat, lon, e.path("lat").asDouble(), e.path("lon").asDouble())));
        } else if ("rating".equals(request.get("sort_type"))) {
            hits.sort(Comparator.comparingDouble((JsonNode e) -> -e.path("rating").asDouble(0)));
        }
    }

    static ObjectNode company(JsonNode c, int order, BackendData data) {
        ObjectNode f = F.objectNode();
        f.put("id", c.path("id").asText());
        f.putObject("companyInfo").put("companyName", c.path("name").asText());
        f.set("address", address(c));
        f.set("phoneNumbers", phones(c));
        if (c.has("rating")) {
            ObjectNode rating = f.putObject("rating");
            rating.put("numberOfRatings", c.path("ratings").asInt());
            rating.put("numberOfReviews", c.path("ratings").asInt());
            rating.put("averageRating", c.path("rating").asDouble());
            rating.put("showReviews", true);
            f.put("numberOfRatings", c.path("ratings").asInt());
            f.put("averageRating", c.path("rating").asDouble());
        }
        ObjectNode links = f.putObject("links");
        if (c.has("homepage")) {
            links.putObject("homepage").put("href", c.path("homepage").asText()).put("label", "www");
        }
        if (c.has("email")) {
            links.putObject("email").put("href", c.path("email").asText())
                    .put("label", c.path("email").asText());
        }
        if (c.has("logo")) {
            links.putObject("mobileLogo").put("href", c.path("logo").asText());
        }
        links.putObject("infopage").put("href", "http://127.0.0.1:8765/web/" + c.path("id").asText());
        if (c.has("hours")) {
            ObjectNode week = f.putObject("products").putObject("openingHoursStructured")
                    .putArray("periods").addObject().put("title", "").putObject("week");
            for (String day : DAYS) {
                boolean closed = false;
                for (JsonNode closedDay : c.path("hours").path("closed")) {
                    closed |= day.equals(closedDay.asText());
                }
                if (closed) {
                    week.putObject(day).put("closed", true);
                } else {
                    week.putObject(day).putArray("open").addObject()
                            .put("from", c.path("hours").path("from").asText())
                            .put("to", c.path("hours").path("to").asText());
                }
            }
        }
        f.put("order", order);
        f.put("relevanceLevel", "normal");
        f.put("customerCode", "K" + c.path("id").asText());
        f.put("extractDate", "2024-01-01");
        f.put("offersExist", data.root.path("offerAds").has(c.path("id").asText()));
        f.put("showNavLink", true);
        return f;
    }

    static ObjectNode person(JsonNode p) {
        ObjectNode f = F.objectNode();
        f.put("id", p.path("id").asText());
        f.put("name", BackendData.name(p));
        f.put("firstName", p.path("firstName").asText());
        f.putArray("addresses").add(address(p));
        f.set("location", address(p).path("location"));
        f.set("phoneNumbers", phones(p));
        return f;
    }

    static ObjectNode place(JsonNode g) {
        ObjectNode f = F.objectNode();
        f.put("id", g.path("id").asText());
        f.put("name", g.path("name").asText());
        f.put("geoType", g.path("geoType").asText());
        ArrayNode areas = f.putArray("geoAreas");
        if (g.has("postCode")) {
            areas.addObject().put("areaType", "POSTCODE").put("areaName", g.path("postCode").asText());
        }
        if (g.has("postArea")) {
            areas.addObject().put("areaType", "POSTAL").put("areaName", g.path("postArea").asText());
        }
        f.put("scale", g.path("scale").asInt());
        f.putObject("mapPoint").put("latitude", g.path("lat").asDouble()).put("longitude", g.path("lon").asDouble());
        f.putObject("routePoint").put("latitude", g.path("lat").asDouble()).put("longitude", g.path("lon").asDouble());
        return f;
    }

    private static ObjectNode address(JsonNode e) {
        ObjectNode a = F.objectNode();
        a.putObject("street").put("name", e.path("street").asText()).put("number", e.path("number").asText());
        a.put("postCode", e.path("postCode").asText());
        a.put("postArea", e.path("postArea").asText());
        a.putObject("location").put("hasMap", true).putArray("coordinate").addObject()
                .put("xCoord", e.path("lon").asText()).put("yCoord", e.path("lat").asText());
        return a;
    }

    private static ArrayNode phones(JsonNode e) {
        ArrayNode phones = F.arrayNode();
        for (JsonNode number : e.path("phones")) {
            phones.addObject().put("phoneNumber", number.asText()).put("type", "phone");
        }
        return phones;
    }
}
