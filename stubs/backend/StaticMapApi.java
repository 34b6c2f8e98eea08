/*
 * Stand-in back-end (see BackendServer): static map images, /api/statmap?iwidth=..&iheight=.. The
 * server draws no map: the answer is a plain grey PNG of the asked size.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class StaticMapApi implements BackendServer.Api {

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        int width = Math.max(1, Math.min(1200, request.getInt("iwidth", 256)));
        int height = Math.max(1, Math.min(1200, request.getInt("iheight", 256)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] grey = new int[width];
        Arrays.fill(grey, 0xFFD9D9D9);
        for (int y = 0; y < height; y++) {
            image.setRGB(0, y, width, 1, grey, 0, width);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new BackendServer.Response(200, "image/png", png.toByteArray());
    }
}
