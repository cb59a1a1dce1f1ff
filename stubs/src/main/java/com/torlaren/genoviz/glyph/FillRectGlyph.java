/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.Graphics;

/** A box filled with its colour. */
public class FillRectGlyph extends SolidGlyph {

    public void draw(ViewI view) {
        calcPixels(view);
        Graphics g = view.getGraphics();
        g.setColor(getBackgroundColor());
        g.fillRect(pixelbox.x, pixelbox.y, pixelbox.width, pixelbox.height);
    }
}
