/*
 * Stand-in back-end (see BackendServer): plain web pages under /web/ (keyword pages, disclaimers,
 * a company's page by its id); 404 for any other name.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;

public class WebPageApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        String text = null;
        JsonNode page = data.root.path("pages").path(name);
        if (!page.isMissingNode()) {
            text = page.asText();
        } else if (data.byId("companies", name) != null) {
            JsonNode company = data.byId("companies", name);
            text = BackendData.name(company) + ", " + company.path("street").asText() + " "
                    + company.path("number").asText() + ", " + company.path("postArea").asText();
        }
        if (text == null) {
            return BackendServer.Response.text(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
        }
        return BackendServer.Response.text(200, "text/html; charset=utf-8",
                "<html><head><title>" + name + "</title></head><body><p>" + text + "</p></body></html>");
    }
}
