/*
 * Stand-in back-end (see BackendServer): the social hub, /socialhub/country/{country}/eco/{ids}/
 * socialdata/Facebook: for each listed company id with social images in the data file, its
 * Facebook images and page id.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class SocialHubApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String[] parts = request.path.split("/");
        // "", "socialhub", "country", {country}, "eco", {ids}, "socialdata", "Facebook"
        if (parts.length < 8 || !"eco".equals(parts[4])) {
            return BackendServer.Response.text(404, "application/json", "[]");
        }
        String country = parts[3];
        ArrayNode responses = XiSearchApi.F.arrayNode();
        for (String id : parts[5].split(",")) {
            JsonNode company = data.byId("companies", id);
            if (company == null || !company.has("socialImages")) {
                continue;
            }
            ObjectNode response = responses.addObject();
            response.put("ecoId", id);
            response.put("country", country);
            ObjectNode social = response.putArray("socialData").addObject();
            social.put("ecoId", id);
            social.put("country", country);
            social.put("source", "Facebook");
            social.set("data", company.path("socialImages"));
            social.putArray("externalId").add(company.path("facebook").asText());
        }
        return BackendServer.Response.json(responses);
    }
}
