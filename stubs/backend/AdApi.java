/*
 * Stand-in back-end (see BackendServer): the ad server, /ads (banner ads in results and on the
 * after-call screen). A plain ad service: every request naming a content unit (cu) gets the one
 * plain ad of the data file, as its size and its HTML; a request without one gets no campaign.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class AdApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String contentUnit = request.get("cu");
        if (contentUnit == null || contentUnit.isEmpty()) {
            return BackendServer.Response.text(200, "text/plain", "");
        }
        JsonNode ad = data.root.path("ad");
        ObjectNode response = XiSearchApi.F.objectNode();
        response.put("width", ad.path("width").asInt());
        response.put("height", ad.path("height").asInt());
        response.put("responsive", false);
        response.put("html", "<html><body style=\"margin:0;background:#ffd400\"><a href=\""
                + ad.path("link").asText() + "\">" + ad.path("text").asText() + "</a></body></html>");
        return BackendServer.Response.json(response);
    }
}
