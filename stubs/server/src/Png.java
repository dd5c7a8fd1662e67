// Images for the stand-in server (the app's real server can't be had here): placeholders and captchas.
// Text is drawn as seven-segment digits with fillRect, so no fonts are needed.

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Random;
import javax.imageio.ImageIO;

final class Png {
    /** Segments a..g as bits 0..6, for the digits 0-9; '-' is the middle segment alone. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int DASH = 0x40;

    private Png() {
    }

    /** A solid colour of the given hue with the label (digits and '-') centred in a contrasting colour. */
    static byte[] placeholder(int width, int height, float hue, String label) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color background = Color.getHSBColor(hue, 0.55f, 0.85f);
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        int luminance = (299 * background.getRed() + 587 * background.getGreen() + 114 * background.getBlue()) / 1000;
        g.setColor(luminance > 140 ? new Color(0x202020) : Color.WHITE);
        int charHeight = height * 2 / 5;
        drawText(g, label, (width - textWidth(label, charHeight)) / 2, (height - charHeight) / 2, charHeight, null);
        g.dispose();
        return encode(image);
    }

    /** The digits in dark colours on a light background, each shifted a little. */
    static byte[] captcha(String digits, Random random) {
        int height = 48;
        int charHeight = 30;
        int width = textWidth(digits, charHeight) + 24;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 235, 225));
        g.fillRect(0, 0, width, height);
        drawText(g, digits, 12, (height - charHeight) / 2, charHeight, random);
        g.dispose();
        return encode(image);
    }

    /** Characters are charHeight / 2 wide with gaps of charHeight / 5 between them. */
    private static int textWidth(String text, int charHeight) {
        return text.length() * (charHeight / 2 + charHeight / 5) - charHeight / 5;
    }

    /** Draws text from (x, y); with a random, each character gets its own dark colour and a small vertical jitter. */
    private static void drawText(Graphics2D g, String text, int x, int y, int charHeight, Random random) {
        int charWidth = charHeight / 2;
        for (char c : text.toCharArray()) {
            int dy = 0;
            if (random != null) {
                g.setColor(Color.getHSBColor(random.nextFloat(), 0.7f, 0.45f));
                dy = random.nextInt(7) - 3;
            }
            int mask = c == '-' ? DASH : Character.isDigit(c) ? DIGITS[c - '0'] : 0;
            drawSegments(g, mask, x, y + dy, charWidth, charHeight);
            x += charWidth + charHeight / 5;
        }
    }

    private static void drawSegments(Graphics2D g, int mask, int x, int y, int w, int h) {
        int t = Math.max(2, h / 9);
        int half = h / 2;
        if ((mask & 1) != 0) g.fillRect(x, y, w, t);                      // a: top
        if ((mask & 2) != 0) g.fillRect(x + w - t, y, t, half + t / 2);   // b: upper right
        if ((mask & 4) != 0) g.fillRect(x + w - t, y + half, t, h - half); // c: lower right
        if ((mask & 8) != 0) g.fillRect(x, y + h - t, w, t);              // d: bottom
        if ((mask & 16) != 0) g.fillRect(x, y + half, t, h - half);       // e: lower left
        if ((mask & 32) != 0) g.fillRect(x, y, t, half + t / 2);          // f: upper left
        if ((mask & 64) != 0) g.fillRect(x, y + half - t / 2, w, t);      // g: middle
    }

    private static byte[] encode(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
