/*
 * Stand-in back-end (see BackendServer): the online settings document, /emma/settings?region=<r>.
 * Answers the region's entry of "emmaSettings" in the data as an Emma document: one instruction of
 * type "settings" carrying the entry's id, revision and settings (top-level sections in the shape of
 * src/main/assets/default_settings.json). A region without an entry gets no instructions.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class EmmaSettingsApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String region = request.get("region");
        JsonNode entry = data.root.path("emmaSettings").path(region == null ? "" : region);
        ObjectNode document = BackendServer.Response.JSON.createObjectNode();
        ArrayNode instructions = document.putArray("instructions");
        if (!entry.isMissingNode()) {
            // The client reads the first "id" and "rev" under the instruction, so they come
            // before the settings.
            ObjectNode instruction = instructions.addObject();
            instruction.put("instructiontype", "settings");
            instruction.set("id", entry.path("id"));
            instruction.set("rev", entry.path("rev"));
            instruction.putObject("instruction").set("settings", entry.path("settings"));
        }
        return BackendServer.Response.json(document);
    }
}
