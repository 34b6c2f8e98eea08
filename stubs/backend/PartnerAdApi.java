/*
 * Stand-in back-end (see BackendServer): the partner offers on person pages, /partner/{partner}
 * (flowers, gift cards, web domains, and the ad proxy). A plain ad service: every link gets a
 * plain page naming the partner and the query it was sent.
 */
package backend;

public class PartnerAdApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) {
        String partner = request.path.substring(request.path.lastIndexOf('/') + 1);
        StringBuilder body = new StringBuilder("<html><head><title>").append(partner)
                .append("</title></head><body><p>Offer: ").append(partner).append("</p>");
        for (String name : request.params.keySet()) {
            body.append("<p>").append(name).append(": ").append(request.get(name)).append("</p>");
        }
        body.append("</body></html>");
        return BackendServer.Response.text(200, "text/html; charset=utf-8", body.toString());
    }
}
