/*
 * Stand-in back-end (see BackendServer): the web page of a shared route,
 * /web/route/{from}/{to}, each part "name|latitude|longitude" as the app's route links give them.
 * Names both ends and the straight distance between them; 404 when a part is not of that form.
 */
package backend;

public class RouteWebPageApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) {
        String[] parts = request.path.substring("/web/route/".length()).split("/");
        String[][] ends = new String[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            ends[i] = parts[i].split("\\|");
        }
        if (parts.length != 2 || ends[0].length != 3 || ends[1].length != 3) {
            return BackendServer.Response.text(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
        }
        double metres = BackendData.distance(Double.parseDouble(ends[0][1]), Double.parseDouble(ends[0][2]),
                Double.parseDouble(ends[1][1]), Double.parseDouble(ends[1][2]));
        return BackendServer.Response.text(200, "text/html; charset=utf-8", String.format(
                "<html><head><title>Route</title></head><body><p>Route from %s to %s, %.1f km</p></body></html>",
                ends[0][0], ends[1][0], metres / 1000));
    }
}
