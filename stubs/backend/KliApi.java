/*
 * Stand-in back-end (see BackendServer): a company's sub-entries (KLI), /kli (id, otf_id): the
 * heading with that id, or all headings without one, each with its entries pointing at a company
 * or at a further heading; 404 for an unknown company or heading.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class KliApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String id = request.get("id");
        String otfId = request.get("otf_id");
        JsonNode company = data.byId("companies", id);
        if (company == null || !company.has("subEntries")) {
            return BackendServer.Response.text(404, "application/json", "{}");
        }
        ObjectNode response = XiSearchApi.F.objectNode();
        response.put("selvimexId", id);
        ArrayNode list = response.putArray("data");
        for (JsonNode heading : company.path("subEntries").path("headings")) {
            if (otfId != null && !otfId.equals(heading.path("id").asText())) {
                continue;
            }
            ObjectNode datum = list.addObject();
            datum.put("otfId", heading.path("id").asText());
            ObjectNode head = datum.putObject("heading");
            head.put("text", heading.path("text").asText());
            head.put("style", "list");
            ArrayNode entries = head.putArray("entries");
            for (JsonNode entry : heading.path("entries")) {
                ObjectNode e = entries.addObject().put("text", entry.path("text").asText());
                if (entry.has("company")) {
                    e.put("selvimexRecordId", entry.path("company").asText());
                }
                if (entry.has("heading")) {
                    e.put("headingId", entry.path("heading").asText());
                }
            }
        }
        if (list.size() == 0) {
            return BackendServer.Response.text(404, "application/json", "{}");
        }
        return BackendServer.Response.json(response);
    }
}
