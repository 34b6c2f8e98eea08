/*
 * Stand-in back-end (see BackendServer): company pins for a map area, the splatter search,
 * /search/?bbox=minLon,minLat,maxLon,maxLat&pagesize=n. Every company inside the box, as
 * {"search":{"yp":{"features":[{"id","companyName","level","coordinates":[lon,lat]}]}}}.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class SplatterApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        String[] box = String.valueOf(request.get("bbox")).split(",");
        double minLon = Double.parseDouble(box[0]);
        double minLat = Double.parseDouble(box[1]);
        double maxLon = Double.parseDouble(box[2]);
        double maxLat = Double.parseDouble(box[3]);
        int pageSize = request.getInt("pagesize", 500);

        ObjectNode response = XiSearchApi.F.objectNode();
        response.putObject("displ");
        ArrayNode features = response.putObject("search").putObject("yp").putArray("features");
        for (JsonNode company : data.list("companies")) {
            double lat = company.path("lat").asDouble();
            double lon = company.path("lon").asDouble();
            if (features.size() < pageSize && lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon) {
                ObjectNode feature = features.addObject();
                feature.put("id", company.path("id").asText());
                feature.put("companyName", BackendData.name(company));
                feature.put("level", 1);
                feature.putArray("coordinates").add(lon).add(lat);
            }
        }
        return BackendServer.Response.json(response);
    }
}
