/*
 * Stand-in back-end (see BackendServer): the mobile back-end's company info page, /ip (selvimex_id,
 * country): the company as one business listing feature, with its gallery images, Facebook page,
 * partner links and sub-entry headings where the data file has them; 404 for an unknown id.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class InfopageApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        JsonNode company = data.byId("companies", request.get("selvimex_id"));
        if (company == null) {
            return BackendServer.Response.text(404, "application/json", "{}");
        }
        ObjectNode feature = XiSearchApi.company(company, 0, data);
        ObjectNode links = (ObjectNode) feature.path("links");
        if (company.has("images")) {
            ArrayNode images = links.putObject("mobileSlideshow").putArray("images");
            for (JsonNode image : company.path("images")) {
                images.addObject().put("href", image.asText()).put("title", BackendData.name(company));
            }
        }
        if (company.has("facebook")) {
            links.putObject("facebook").put("href", "https://www.facebook.com/" + company.path("facebook").asText());
        }
        if (company.has("subEntries")) {
            JsonNode subEntries = company.path("subEntries");
            ObjectNode products = feature.has("products") ? (ObjectNode) feature.get("products") : feature.putObject("products");
            ObjectNode info = products.putObject("localGovernmentInfo").putObject("productAttribute");
            info.put("label", subEntries.path("label").asText());
            ArrayNode entries = info.putArray("entries");
            for (JsonNode heading : subEntries.path("headings")) {
                entries.addObject().putObject("ref")
                        .put("headingId", heading.path("id").asText())
                        .put("text", heading.path("text").asText());
            }
        }
        ObjectNode response = XiSearchApi.F.objectNode();
        response.set("feature", feature);
        return BackendServer.Response.json(response);
    }
}
