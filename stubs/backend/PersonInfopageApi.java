/*
 * Stand-in back-end (see BackendServer): the person info page (partner API), /infopage (id,
 * country): the person as one feature (its id also as ecoId), with e-mail addresses and title where the data file has
 * them; 404 for an unknown id.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class PersonInfopageApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        JsonNode person = data.byId("persons", request.get("id"));
        if (person == null) {
            return BackendServer.Response.text(404, "application/json", "{}");
        }
        ObjectNode feature = XiSearchApi.person(person);
        feature.put("ecoId", person.path("id").asText());
        if (person.has("email")) {
            ArrayNode emails = feature.putObject("econtacts").putArray("email");
            emails.addObject().put("address", person.path("email").asText());
        }
        if (person.has("title")) {
            feature.putArray("titles").add(person.path("title").asText());
        }
        ObjectNode response = XiSearchApi.F.objectNode();
        response.set("feature", feature);
        return BackendServer.Response.json(response);
    }
}
