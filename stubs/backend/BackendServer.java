/*
 * Stand-in back-end for the app: a small HTTP server (the JDK's com.sun.net.httpserver) that the
 * hosts in src/main/assets/default_settings.json and the string resources point at
 * (http://127.0.0.1:8765). Every answer is computed from the one data file it ships,
 * stubs/backend/backend-data.json. One handler per API path; an area adds its API by adding a
 * handler to HANDLERS.
 *
 * Run for the app: java -cp <classes and jackson> backend.BackendServer [port] [data file]
 * Tests: BackendServer.start(0) listens on a free loopback port, getBaseUrl() names it.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";

    /** An API: answers one request from the data. */
    public interface Api {
        Response answer(Request request, BackendData data) throws IOException;
    }

    /** One handler per API path. */
    static final Map<String, Api> HANDLERS = new LinkedHashMap<>();

    static {
        HANDLERS.put("/xi/search", new XiSearchApi());
        HANDLERS.put("/suggest", new SuggestApi());
        HANDLERS.put("/geoInfo", new GeoInfoApi());
        HANDLERS.put("/offerads", new OfferAdApi());
        HANDLERS.put("/ads", new AdApi());
        HANDLERS.put("/web", new WebPageApi());
        HANDLERS.put("/mobile-backend-boot/callerId", new CallerIdApi());
        HANDLERS.put("/getapi/reversegeocode", new ReverseGeocodeApi());
        HANDLERS.put("/getapi/streetview", new StreetViewApi());
        HANDLERS.put("/search", new SplatterApi());
        HANDLERS.put("/tiles", new TileVersionApi());
        HANDLERS.put("/api/statmap", new StaticMapApi());
        HANDLERS.put("/emma/settings", new EmmaSettingsApi());
        HANDLERS.put("/tns", new TnsApi());
        HANDLERS.put("/getapi/geocode", new GeocodeApi());
        HANDLERS.put("/getapi/route", new RouteApi());
        HANDLERS.put("/hafas/location.nearbystops", new HafasNearbyStopsApi());
        HANDLERS.put("/hafas/location.name", new HafasLocationNameApi());
        HANDLERS.put("/hafas/trip", new HafasTripApi());
        HANDLERS.put("/hafas/departureBoard", new HafasDepartureBoardApi());
        HANDLERS.put("/reviews", new ReviewsApi());
        HANDLERS.put("/auth", new AuthApi());
        HANDLERS.put("/web/route/", new RouteWebPageApi());
        HANDLERS.put("/ip", new InfopageApi());
        HANDLERS.put("/infopage", new PersonInfopageApi());
        HANDLERS.put("/socialhub/", new SocialHubApi());
        HANDLERS.put("/kli", new KliApi());
        HANDLERS.put("/partner/", new PartnerAdApi());
        HANDLERS.put("/img/", new ImageApi());
        HANDLERS.put("/streetview/image/", new ImageApi());
    }

    private final HttpServer server;
    private final BackendData data;

    private BackendServer(HttpServer server, BackendData data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendData data = BackendData.load(dataFile);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, data);
        for (Map.Entry<String, Api> entry : HANDLERS.entrySet()) {
            server.createContext(entry.getKey(), backend.handler(entry.getValue()));
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private HttpHandler handler(final Api api) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Response response;
                try {
                    response = api.answer(new Request(exchange), data);
                } catch (RuntimeException e) {
                    response = Response.text(500, "text/plain", String.valueOf(e));
                }
                byte[] body = response.body;
                exchange.getResponseHeaders().set("Content-Type", response.contentType);
                if (response.location != null) {
                    exchange.getResponseHeaders().set("Location", response.location);
                }
                exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    /** The method, path, decoded query parameters, headers and body of one request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** The query as sent, for parameters that come more than once. */
        public final String rawQuery;
        public final String body;
        private final Headers headers;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            rawQuery = query == null ? "" : query;
            if (query != null) {
                for (String pair : query.split("[&;]")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    params.put(decode(name), decode(value));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String get(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double getDouble(String name, double fallback) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (NumberFormatException | NullPointerException e) {
                return fallback;
            }
        }
    }

    public static class Response {
        static final ObjectMapper JSON = new ObjectMapper();
        final int status;
        final String contentType;
        final byte[] body;
        /** Where a redirect (302) sends the client; null for other answers. */
        String location;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response redirect(String location) {
            Response response = new Response(302, "text/plain", new byte[0]);
            response.location = location;
            return response;
        }

        public static Response json(JsonNode node) throws IOException {
            return new Response(200, "application/json; charset=utf-8", JSON.writeValueAsBytes(node));
        }

        public static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        BackendServer backend = start(port, dataFile);
        System.out.println("Stand-in back-end on " + backend.getBaseUrl());
    }
}
