// Stands in for the operator's self-care back end: the files its answers point to (ad banners and
// pages, voice-mail recordings), made on the fly so that every URL it hands out works.
package selfcare.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class StaticFiles {

    /** /static/ad/{name}.png, /static/ad/{name}.html, /static/vms/{n}.wav */
    static void serve(HttpExchange ex, String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        byte[] body;
        String type;
        if (path.startsWith("/static/ad/") && name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x2B368A + 0x1F3D00 * (Math.abs(base.hashCode()) % 4)));
            g.fillRect(0, 0, 640, 320);
            g.setColor(Color.WHITE);
            g.drawString("Offer " + base, 40, 160);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else if (path.startsWith("/static/ad/") && name.endsWith(".html")) {
            body = ("<html><body><h1>Offer " + base + "</h1><p>Details of this offer.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("/static/vms/") && name.endsWith(".wav")) {
            body = silence(8000);
            type = "audio/wav";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One second of 8-bit mono silence as a WAV file. */
    private static byte[] silence(int samples) {
        byte[] wav = new byte[44 + samples];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int i = 0; i < 4; i++) {
            System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, wav, at[i], 4);
        }
        int[][] ints = {{4, 36 + samples, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 8000, 4},
                {32, 1, 2}, {34, 8, 2}, {40, samples, 4}};
        for (int[] v : ints) {
            for (int b = 0; b < v[2]; b++) {
                wav[v[0] + b] = (byte) (v[1] >> (8 * b));
            }
        }
        for (int i = 44; i < wav.length; i++) {
            wav[i] = (byte) 128;
        }
        return wav;
    }
}
