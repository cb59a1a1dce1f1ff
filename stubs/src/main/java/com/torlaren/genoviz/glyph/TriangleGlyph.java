/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.Graphics;

/** A triangle filling its box, pointing toward higher x when forward and lower x when not. */
public class TriangleGlyph extends SolidGlyph {

    private boolean forward = true;

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public void draw(ViewI view) {
        calcPixels(view);
        Graphics g = view.getGraphics();
        g.setColor(getBackgroundColor());
        int left = pixelbox.x;
        int right = pixelbox.x + pixelbox.width;
        int base = forward ? left : right;
        int tip = forward ? right : left;
        g.fillPolygon(new int[] {base, base, tip},
                new int[] {pixelbox.y, pixelbox.y + pixelbox.height, pixelbox.y + pixelbox.height / 2}, 3);
    }
}
