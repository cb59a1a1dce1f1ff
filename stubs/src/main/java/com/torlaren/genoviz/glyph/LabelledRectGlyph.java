/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A box in its background colour with its text in its foreground colour, cut to the box. */
public class LabelledRectGlyph extends FillRectGlyph {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void draw(ViewI view) {
        super.draw(view);
        // Centred on the part of the box in sight, so a long box still shows its text.
        Rectangle shown = pixelbox.intersection(view.transformToPixels(view.getCoordBox()));
        if (shown.isEmpty()) {
            return;
        }
        Graphics g = view.getGraphics().create();
        g.clipRect(shown.x, shown.y, shown.width, shown.height);
        drawCentred(g, text, shown);
        g.dispose();
    }
}
