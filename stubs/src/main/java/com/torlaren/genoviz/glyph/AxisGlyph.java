/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** A ruler of positions along axis 0, with a labelled tick every 1, 2 or 5 times a power of ten. */
public class AxisGlyph extends SolidGlyph {

    /** The least space between two ticks, in pixels. */
    private static final int TICK_SPACE = 80;

    public void draw(ViewI view) {
        calcPixels(view);
        Graphics g = view.getGraphics();
        g.setFont(font);
        g.setColor(getForegroundColor());
        int y = pixelbox.y;
        g.drawLine(pixelbox.x, y, pixelbox.x + pixelbox.width, y);
        Rectangle2D.Double visible = view.getCoordBox();
        double least = TICK_SPACE * visible.width / view.transformToPixels(visible).width;
        double step = Math.max(1, Math.pow(10, Math.floor(Math.log10(least))));
        for (double factor : new double[] {2, 2.5, 2}) {
            if (step < least) {
                step *= factor;
            }
        }
        double last = Math.min(visible.x + visible.width, coordbox.x + coordbox.width);
        for (double c = Math.ceil(Math.max(visible.x, coordbox.x) / step) * step; c <= last; c += step) {
            Rectangle tick = view.transformToPixels(new Rectangle2D.Double(c, coordbox.y, 0, 0));
            g.drawLine(tick.x, y, tick.x, y + 4);
            g.drawString(String.valueOf((long) c), tick.x + 2, y - 2);
        }
    }
}
