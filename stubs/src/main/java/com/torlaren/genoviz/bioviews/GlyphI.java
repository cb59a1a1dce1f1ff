/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.bioviews;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/** Something a map draws in a box of map coordinates. */
public interface GlyphI {

    void setColor(Color color);

    void setCoords(double x, double y, double width, double height);

    /** The box as set, in map coordinates. */
    Rectangle2D.Double getCoordBox();

    void setSelectable(boolean selectable);

    boolean isSelectable();

    void draw(ViewI view);
}
