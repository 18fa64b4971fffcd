/*
 * Adds debug drawing to a wave: a translucent arc at reach and another at the current radius, the
 * latter magenta for waves from hits and grey otherwise.
 */
package app.robot;

import java.awt.Color;
import java.awt.Graphics2D;

public interface PaintableWave extends EnemyWave {
    default void paint(Graphics2D g, long time) {
        Color realWidthStroke = fromHit() ? new Color(1.0F, 0.0F, 1.0F, 0.5F) : new Color(0.5F, 0.5F, 0.5F, 0.5F);

        drawWave(this, g, time, new Color(1.0F, 0.0F, 0.0F, 0.5F), realWidthStroke);
    }

    /**
     * A shared helper; RealWave calls it with its own colours.
     */
    static void drawWave(PaintableWave wave, Graphics2D g, long time, Color farFill, Color nearFill) {
        Point origin = wave.origin();
        double radius = wave.distanceAt(time);

        g.setColor(farFill);
        g.draw(Shapes.arcAt(origin, wave.reach()));
        g.setColor(nearFill);
        g.draw(Shapes.arcAt(origin, radius));
    }
}
