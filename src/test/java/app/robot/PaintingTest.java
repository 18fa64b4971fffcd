/*
 * Paints one frame into an 800 by 600 image after an opponent's shot has been set up, and checks
 * that more than 100 pixels were drawn for waves and candidates.
 */
package app.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PaintingTest {
    @Test
    void paintsWavesAndCandidates() {
        final Harness h = new Harness();
        h.shotFrom("sample.Shooter");

        final BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        h.robot.getPaintEventListener().onPaint(g);
        g.dispose();

        int drawn = 0;
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                // A new TYPE_INT_ARGB image starts with every pixel zero, so any nonzero pixel was
                // painted.
                drawn += image.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 100, drawn + " pixels drawn");
    }
}
