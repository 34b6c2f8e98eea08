/*
 * The stand-in back-end's data set (see BackendServer): companies, persons, places, categories,
 * offer ads and one plain ad, read from one JSON file, with the word matching the APIs share.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BackendData {

    public final JsonNode root;

    private BackendData(JsonNode root) {
        this.root = root;
    }

    public static BackendData load(File file) throws IOException {
        return new BackendData(new ObjectMapper().readTree(file));
    }

    public List<JsonNode> list(String name) {
        List<JsonNode> list = new ArrayList<>();
        root.path(name).forEach(list::add);
        return list;
    }

    public JsonNode category(String code) {
        for (JsonNode category : root.path("categories")) {
            if (category.path("code").asText().equalsIgnoreCase(code)) {
                return category;
            }
        }
        return null;
    }

    public JsonNode byId(String listName, String id) {
        for (JsonNode entry : root.path(listName)) {
            if (entry.path("id").asText().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** Display name of a company, person or place. */
    public static String name(JsonNode entry) {
        if (entry.has("name")) {
            return entry.path("name").asText();
        }
        return entry.path("firstName").asText() + " " + entry.path("lastName").asText();
    }

    /** The words an entry is found by: its name, keywords, category name, street and town. */
    public List<String> words(JsonNode entry) {
        List<String> words = new ArrayList<>();
        addWords(words, name(entry));
        entry.path("words").forEach(w -> addWords(words, w.asText()));
        JsonNode category = category(entry.path("category").asText());
        if (category != null) {
            addWords(words, category.path("name").asText());
        }
        addWords(words, entry.path("street").asText());
        addWords(words, entry.path("postArea").asText());
        return words;
    }

    private static void addWords(List<String> words, String text) {
        for (String word : normalize(text).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
    }

    /** True when every word of the query (a plural "s" left off) starts one of the entry's words. */
    public boolean matches(JsonNode entry, String query) {
        List<String> words = words(entry);
        List<String> queryWords = new ArrayList<>();
        addWords(queryWords, query == null ? "" : query);
        if (queryWords.isEmpty()) {
            return false;
        }
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String word : words) {
                if (word.startsWith(queryWord) || queryWord.length() > 3 && queryWord.endsWith("s")
                        && word.startsWith(queryWord.substring(0, queryWord.length() - 1))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** Lower case without accents, so "Kraków" and "krakow" are the same word. */
    public static String normalize(String text) {
        String lower = text.toLowerCase(Locale.ROOT).replace('ł', 'l');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** Distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
