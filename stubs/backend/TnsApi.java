/*
 * Stand-in back-end (see BackendServer): the TNS audience-measurement session endpoint, /tns. It
 * keeps the parameters of each request it gets, so a caller can see what the app sent, and
 * answers an empty 200.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TnsApi implements BackendServer.Api {

    private static final List<Map<String, String>> requests = new ArrayList<>();

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) {
        synchronized (requests) {
            requests.add(new HashMap<>(request.params));
        }
        return BackendServer.Response.text(200, "text/plain", "");
    }

    public static List<Map<String, String>> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
}
