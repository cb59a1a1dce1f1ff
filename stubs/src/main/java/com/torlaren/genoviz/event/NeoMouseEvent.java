/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.event;

import java.awt.Component;
import java.awt.event.MouseEvent;

/** A mouse event on a map that also tells the map coordinate under the pointer. */
public class NeoMouseEvent extends MouseEvent {

    private final double coordX;

    public NeoMouseEvent(Component source, MouseEvent e, double coordX) {
        super(source, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(),
                e.getClickCount(), e.isPopupTrigger(), e.getButton());
        this.coordX = coordX;
    }

    /** The map coordinate on axis 0 under the pointer. */
    public double getCoordX() {
        return coordX;
    }
}
