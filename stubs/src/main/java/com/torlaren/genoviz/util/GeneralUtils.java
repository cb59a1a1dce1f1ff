/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class GeneralUtils {

    private static final Graphics2D GRAPHICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    private GeneralUtils() {
    }

    public static FontMetrics getFontMetrics(Font font) {
        return GRAPHICS.getFontMetrics(font);
    }
}
