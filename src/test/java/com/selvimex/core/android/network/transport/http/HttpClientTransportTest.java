/*
 * Runs a loopback HTTP server with two paths and fetches both through HttpClientTransport,
 * checking each body comes back as text. /plain answers with raw bytes. /gzip answers compressed
 * only when the request's Accept-Encoding names gzip; otherwise it sends a different text. Reading
 * "zipped body" back therefore shows the transport both asked for gzip and decoded it. The server
 * is created before each test and stopped after it.
 */
package com.selvimex.core.android.network.transport.http;

import static org.junit.Assert.assertEquals;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.Response2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTransportTest {

    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; fetch reads it back from getAddress, so no
        // fixed port can clash.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plain", exchange -> send(exchange, "plain body".getBytes(StandardCharsets.UTF_8), false));
        // Answers gzip-encoded only when the request asks for it.
        server.createContext("/gzip", exchange -> {
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            // contains also matches lists such as "gzip, deflate"; a missing header takes the
            // plain branch, whose text fails the test's gzip assertion.
            if (accept != null && accept.contains("gzip")) {
                send(exchange, gzip("zipped body"), true);
            } else {
                send(exchange, "gzip not asked for".getBytes(StandardCharsets.UTF_8), false);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void fetchesBodiesPlainAndGzipEncoded() throws Exception {
        HttpClientTransport transport = new HttpClientTransport(null);
        // shutdown in finally releases the transport's resources even when an assertion fails.
        try {
            Response2 plain = fetch(transport, "/plain");
            assertEquals(200, plain.getStatusCode());
            assertEquals("plain body", new String(plain.getBody(), StandardCharsets.UTF_8));
            assertEquals("zipped body", new String(fetch(transport, "/gzip").getBody(), StandardCharsets.UTF_8));
        } finally {
            transport.shutdown();
        }
    }

    private Response2 fetch(HttpClientTransport transport, String path) throws Exception {
        Request2 request = new Request2(1);
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        Response2 response = new Response2();
        // execute fills the Response2 passed in rather than returning one, which is why fetch
        // creates the response first and then returns it.
        transport.execute(transport.createRequest(request), response);
        return response;
    }

    private static void send(HttpExchange exchange, byte[] body, boolean gzipped) throws IOException {
        if (gzipped) {
            // HTTP content codings are case-insensitive, so the upper-case value still has to be
            // recognised as gzip for the body to decode.
            exchange.getResponseHeaders().set("Content-Encoding", "GZIP");
        }
        // The exact byte count goes out as Content-Length; for /gzip that is the compressed size,
        // not the length of the text.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer; reading the bytes before the close
        // would give an incomplete stream.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
