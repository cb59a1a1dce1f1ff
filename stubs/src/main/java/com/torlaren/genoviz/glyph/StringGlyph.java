/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.FontMetrics;
import java.awt.Graphics;

/** A text in its foreground colour and font, centred across its box. */
public class StringGlyph extends SolidGlyph {

    private String string = "";

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void draw(ViewI view) {
        calcPixels(view);
        Graphics g = view.getGraphics();
        g.setFont(font);
        g.setColor(getForegroundColor());
        FontMetrics fm = g.getFontMetrics();
        g.drawString(string, pixelbox.x + (pixelbox.width - fm.stringWidth(string)) / 2,
                pixelbox.y + (pixelbox.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
