/*
 * Stand-in back-end (see BackendServer): the number lookup behind caller ID,
 * /mobile-backend-boot/callerId. Finds the company or person with the number q (a local number of
 * the country given, or an international one) and answers in the XI search format with that one
 * listing; an unknown number gets an answer with no hits.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class CallerIdApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String number = international(request.get("q"), request.get("country"));
        JsonNode company = find(data, "companies", number);
        JsonNode person = company == null ? find(data, "persons", number) : null;
        String index = company != null ? "yp" : person != null ? "wp" : "yp";

        ObjectNode response = XiSearchApi.F.objectNode();
        ObjectNode meta = response.putObject("apiMetaData");
        meta.put("preferredIndex", index);
        meta.put("numberOfYellowHits", company != null ? 1 : 0);
        meta.put("numberOfWhiteHits", person != null ? 1 : 0);
        meta.put("numberOfGeoHits", 0);
        meta.put("numberOfWebShops", 0);
        meta.put("searchWord", request.get("q"));
        meta.put("searchWordFull", request.get("q"));
        meta.put("geoSearchWord", request.get("q"));
        response.putObject("displ").put("index", index);

        ObjectNode section = response.putObject("search").putObject(index);
        int hits = company != null || person != null ? 1 : 0;
        section.put("hits", hits);
        section.put("totalHits", hits);
        if (company != null) {
            section.putArray("features").add(XiSearchApi.company(company, 1, data));
        } else if (person != null) {
            section.putArray("features").add(XiSearchApi.person(person));
        } else {
            section.putArray("features");
        }
        return BackendServer.Response.json(response);
    }

    /** "+46812345", "0046812345" and ("08123456", "se") all give "+46812345" ("krak" is Denmark). */
    static String international(String number, String country) {
        String digits = number == null ? "" : number.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+")) {
            return digits;
        }
        if (digits.startsWith("00")) {
            return "+" + digits.substring(2);
        }
        String prefix;
        switch (country == null ? "" : country.toLowerCase()) {
            case "se":
                prefix = "46";
                digits = digits.startsWith("0") ? digits.substring(1) : digits;
                break;
            case "no":
                prefix = "47";
                break;
            case "krak":
            case "dk":
                prefix = "45";
                break;
            default:
                prefix = "48";
                break;
        }
        return "+" + prefix + digits;
    }

    private static JsonNode find(BackendData data, String listName, String number) {
        for (JsonNode entry : data.list(listName)) {
            for (JsonNode phone : entry.path("phones")) {
                if (phone.asText().replaceAll("[^0-9+]", "").equals(number)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
