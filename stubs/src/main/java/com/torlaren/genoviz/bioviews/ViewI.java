/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.bioviews;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** What a glyph draws on: a map's graphics and its transform from map coordinates to pixels. */
public interface ViewI {

    Graphics getGraphics();

    /** The pixels that a box of map coordinates covers, at least one each way. */
    Rectangle transformToPixels(Rectangle2D.Double coordBox);

    /** The map coordinates in sight. */
    Rectangle2D.Double getCoordBox();
}
