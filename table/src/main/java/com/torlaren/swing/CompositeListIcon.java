package com.torlaren.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints a list of icons side by side, left to right, each centred vertically.
 */
public class CompositeListIcon implements Icon {

    private final Icon[] icons;
    private final int width;
    private final int height;

    private CompositeListIcon(Icon[] icons) {

        // The clone keeps later changes to the caller's array from changing what is painted; the
        // icons themselves are shared, and the size is fixed here, so an icon that later changes
        // size no longer matches.
        this.icons = icons.clone();
        int w = 0;
        int h = 0;
        for (Icon icon : icons) {
            w += icon.getIconWidth();
            h = Math.max(h, icon.getIconHeight());
        }
        width = w;
        height = h;
    }

    /**
     * @return One icon as wide as the given icons together and as high as the highest of them.
     */
    public static Icon makeRowIcon(Icon[] icons) {

        return new CompositeListIcon(icons);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

        for (Icon icon : icons) {
            // For a row 16 high, an icon 10 high is drawn 3 pixels down.
            icon.paintIcon(c, g, x, y + (height - icon.getIconHeight()) / 2);
            x += icon.getIconWidth();
        }
    }

    public int getIconWidth() {

        return width;
    }

    public int getIconHeight() {

        return height;
    }
}
