/*
 * Stand-in back-end (see BackendServer): images, /img/... (logos, gallery and social hub images)
 * and /streetview/image/<panorama id> (street view pictures): a small PNG of one colour, worked out
 * from the image's path, so that two paths give two images. A panorama the data doesn't have, or
 * marks "picture": false, has no picture (404).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ImageApi implements BackendServer.Api {

    private static final int SIZE = 64;
    private static final String STREET_VIEW = "/streetview/image/";

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) {
        if (request.path.startsWith(STREET_VIEW)) {
            JsonNode pano = data.byId("streetViews", request.path.substring(STREET_VIEW.length()));
            if (pano == null || !pano.path("picture").asBoolean(true)) {
                return BackendServer.Response.text(404, "text/plain", "no picture");
            }
        }
        int hash = request.path.hashCode();
        byte[] rgb = {(byte) (hash >> 16), (byte) (hash >> 8), (byte) hash};
        return new BackendServer.Response(200, "image/png", png(rgb));
    }

    static byte[] png(byte[] rgb) {
        byte[] raw = new byte[SIZE * (1 + 3 * SIZE)];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                System.arraycopy(rgb, 0, raw, y * (1 + 3 * SIZE) + 1 + 3 * x, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(SIZE).putInt(SIZE)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        out.writeBytes(name);
        out.writeBytes(content);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
