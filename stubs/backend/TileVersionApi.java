/*
 * Stand-in back-end (see BackendServer): map tile versions, /tiles/<type>/version, the version of
 * that tile type ("tileVersions" in the data) as plain text; 404 for an unknown type.
 */
package backend;

import java.io.IOException;

public class TileVersionApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String[] parts = request.path.split("/");
        String type = parts.length > 2 ? parts[2] : "";
        String version = data.root.path("tileVersions").path(type).asText(null);
        if (version == null) {
            return BackendServer.Response.text(404, "text/plain", "unknown tile type " + type);
        }
        return BackendServer.Response.text(200, "text/plain", version);
    }
}
