/*
 * Stand-in back-end (see BackendServer): company reviews, /reviews. GET /reviews?id=<company>
 * lists the company's reviews from reviews_from to reviews_to (inclusive): the ones posted here
 * first, newest first, then those of the data file's "reviews". POST /reviews/<app code>/review
 * with a bearer token from AuthApi keeps the posted review (in memory, per data set), so later
 * reads return it; no valid token gives 401.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReviewsApi implements BackendServer.Api {

    /** The name posted reviews are shown under: the sign-in stand-in knows no user. */
    static final String ALIAS = "Jan Kowalski";

    private static final Map<BackendData, Map<String, List<JsonNode>>> POSTED =
            Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        if ("POST".equals(request.method)) {
            return post(request, data);
        }
        String company = request.get("id");
        List<JsonNode> reviews = new ArrayList<>(posted(data, company));
        data.root.path("reviews").path(company == null ? "" : company).forEach(reviews::add);
        int from = Math.max(0, request.getInt("reviews_from", 0));
        int to = Math.min(reviews.size() - 1, request.getInt("reviews_to", reviews.size() - 1));

        ObjectNode response = XiSearchApi.F.objectNode();
        ArrayNode list = response.putArray("reviews");
        for (int index = from; index <= to; index++) {
            list.add(reviews.get(index));
        }
        return BackendServer.Response.json(response);
    }

    private BackendServer.Response post(BackendServer.Request request, BackendData data) throws IOException {
        if (!AuthApi.isAuthorized(data, request.header("Authorization"))) {
            return BackendServer.Response.text(401, "application/json", "{\"error\":\"invalid_token\"}");
        }
        JsonNode body = BackendServer.Response.JSON.readTree(request.body);
        ObjectNode review = XiSearchApi.F.objectNode();
        review.put("rating", body.path("rating").asInt());
        review.put("review", body.path("review").asText());
        review.put("time", LocalDate.now().toString());
        review.put("alias", ALIAS);
        posted(data, body.path("selvimexId").asText()).add(0, review);
        return BackendServer.Response.json(XiSearchApi.F.objectNode());
    }

    private static List<JsonNode> posted(BackendData data, String company) {
        Map<String, List<JsonNode>> byCompany;
        synchronized (POSTED) {
            byCompany = POSTED.computeIfAbsent(data, d -> new ConcurrentHashMap<>());
        }
        return byCompany.computeIfAbsent(company == null ? "" : company, c -> new CopyOnWriteArrayList<>());
    }
}
