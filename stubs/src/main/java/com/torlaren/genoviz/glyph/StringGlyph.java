/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;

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
        drawCentred(view.getGraphics(), string, pixelbox);
    }
}
