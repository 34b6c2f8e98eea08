/*
 * Stand-in back-end (see BackendServer): the offer-ad API, /offerads?id=<company id>, the offers
 * the data file lists for that company (none: an empty product list).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class OfferAdApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String id = request.get("id");
        ObjectNode response = XiSearchApi.F.objectNode();
        response.put("selvimexId", id);
        response.put("minOtfId", "0");
        response.put("maxOtfId", "0");
        ArrayNode products = response.putArray("products");
        for (JsonNode offer : data.root.path("offerAds").path(String.valueOf(id))) {
            ObjectNode product = products.addObject();
            product.put("otfId", offer.path("otfId").asText());
            product.put("name", offer.path("name").asText());
            product.put("url", offer.path("url").asText());
            product.putArray("images").addObject().put("key", "small").put("url", offer.path("image").asText());
            ArrayNode prices = product.putArray("prices");
            prices.addObject().put("type", "ordinary").put("units", offer.path("ordinary").asText());
            prices.addObject().put("type", "discounted").put("units", offer.path("discounted").asText());
            response.put("maxOtfId", offer.path("otfId").asText());
        }
        return BackendServer.Response.json(response);
    }
}
