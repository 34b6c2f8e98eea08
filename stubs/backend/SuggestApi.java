/*
 * Stand-in back-end (see BackendServer): the suggest API, /suggest. Lists what starts with the
 * typed text (q): companies (yp), persons (wp) and places (geo) by id, and category words (sw) as
 * plain search words (named by the word, without an id); at most count of them.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class SuggestApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String prefix = BackendData.normalize(request.get("q") == null ? "" : request.get("q").trim());
        int count = request.getInt("count", 10);
        ObjectNode response = XiSearchApi.F.objectNode();
        ArrayNode suggestions = response.putArray("suggestions");
        if (!prefix.isEmpty()) {
            for (JsonNode category : data.list("categories")) {
                for (JsonNode word : category.path("words")) {
                    if (BackendData.normalize(word.asText()).startsWith(prefix)) {
                        suggestions.addObject().put("text", word.asText()).put("name", word.asText()).put("type", "sw");
                    }
                }
            }
            add(suggestions, data, "companies", "yp", prefix);
            add(suggestions, data, "persons", "wp", prefix);
            add(suggestions, data, "places", "geo", prefix);
        }
        while (suggestions.size() > count) {
            suggestions.remove(suggestions.size() - 1);
        }
        return BackendServer.Response.json(response);
    }

    private static void add(ArrayNode suggestions, BackendData data, String listName, String type, String prefix) {
        for (JsonNode entry : data.list(listName)) {
            String name = BackendData.name(entry);
            boolean match = false;
            for (String word : BackendData.normalize(name).split("[^\\p{L}\\p{N}]+")) {
                match |= word.startsWith(prefix);
            }
            if (match || BackendData.normalize(name).startsWith(prefix)) {
                ObjectNode suggestion = suggestions.addObject();
                suggestion.put("text", name);
                suggestion.put("name", name);
                suggestion.put("id", entry.path("id").asText());
                suggestion.put("type", type);
                if (entry.has("postArea")) {
                    suggestion.put("geo", ", " + entry.path("postArea").asText());
                }
            }
        }
    }
}
