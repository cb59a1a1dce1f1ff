/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.GlyphI;
import com.torlaren.genoviz.bioviews.ViewI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The base of the glyphs: a box in map coordinates with colours, a font and a selectable flag.
 * It paints nothing of its own; the map outlines it when it is selected.
 */
public class SolidGlyph implements GlyphI {

    protected final Rectangle2D.Double coordbox = new Rectangle2D.Double();
    protected Rectangle pixelbox = new Rectangle();
    protected Font font = new Font("Dialog", Font.PLAIN, 10);
    private Color background = Color.BLACK;
    private Color foreground = Color.BLACK;
    private boolean selectable = true;

    public void setCoords(double x, double y, double width, double height) {
        coordbox.setRect(x, y, width, height);
    }

    public Rectangle2D.Double getCoordBox() {
        return coordbox;
    }

    /** Sets the fill, the same as setBackgroundColor. */
    public void setColor(Color color) {
        setBackgroundColor(color);
    }

    public void setBackgroundColor(Color color) {
        background = color;
    }

    public Color getBackgroundColor() {
        return background;
    }

    public void setForegroundColor(Color color) {
        foreground = color;
    }

    public Color getForegroundColor() {
        return foreground;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /** Works out the pixel box for the view; getPixelBox returns it. */
    public void calcPixels(ViewI view) {
        pixelbox = view.transformToPixels(coordbox);
    }

    public Rectangle getPixelBox() {
        return pixelbox;
    }

    public void draw(ViewI view) {
    }

    /** Draws a text in the foreground colour and font, centred in the box. */
    protected void drawCentred(Graphics g, String text, Rectangle box) {
        g.setFont(font);
        g.setColor(foreground);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, box.x + (box.width - fm.stringWidth(text)) / 2,
                box.y + (box.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
