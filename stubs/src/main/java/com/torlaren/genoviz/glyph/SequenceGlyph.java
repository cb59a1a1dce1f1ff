/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

import com.torlaren.genoviz.bioviews.ViewI;
import com.torlaren.genoviz.util.GeneralUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

/**
 * A row of residues, one base per map unit from the left of its box, over its background colour.
 * Only the residues in sight are handed to drawHorizontalResidues.
 */
public class SequenceGlyph extends SolidGlyph {

    private static final Font RESIDUE_FONT = new Font("Monospaced", Font.BOLD, 12);
    protected FontMetrics fontmet = GeneralUtils.getFontMetrics(RESIDUE_FONT);
    /** The width of one residue character in pixels. */
    protected int font_width = fontmet.charWidth('C');
    private String residues = "";

    public void setResidues(String residues) {
        this.residues = residues;
    }

    public String getResidues() {
        return residues;
    }

    protected Font getResidueFont() {
        return RESIDUE_FONT;
    }

    public void draw(ViewI view) {
        calcPixels(view);
        Graphics g = view.getGraphics();
        g.setColor(getBackgroundColor());
        g.fillRect(pixelbox.x, pixelbox.y, pixelbox.width, pixelbox.height);
        Rectangle2D.Double visible = view.getCoordBox();
        int begin = Math.max(0, (int) Math.floor(visible.x - coordbox.x));
        int end = Math.min(residues.length(), (int) Math.ceil(visible.x + visible.width - coordbox.x));
        if (begin < end) {
            double pixelsPerBase = view.transformToPixels(visible).width / visible.width;
            int pixelStart = view.transformToPixels(
                    new Rectangle2D.Double(coordbox.x + begin, coordbox.y, 1, 1)).x;
            drawHorizontalResidues(g, pixelsPerBase, residues, begin, end, pixelStart);
        }
    }

    /**
     * Draws residues seqBegIndex (inclusive) to seqEndIndex (exclusive), the first at pixelStart,
     * in the foreground colour, when a character fits in the width of a base.
     */
    protected void drawHorizontalResidues(Graphics g, double pixelsPerBase, String residues,
            int seqBegIndex, int seqEndIndex, int pixelStart) {
        if (font_width > pixelsPerBase) {
            return;
        }
        g.setFont(getResidueFont());
        g.setColor(getForegroundColor());
        int baseline = pixelbox.y + (pixelbox.height + fontmet.getAscent()) / 2;
        for (int i = seqBegIndex; i < seqEndIndex; i++) {
            g.drawString(residues.substring(i, i + 1),
                    pixelStart + (int) ((i - seqBegIndex) * pixelsPerBase), baseline);
        }
    }
}
