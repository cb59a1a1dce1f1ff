/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.awt;

import javax.swing.JSlider;

/** A slider that a map can drive as its zoomer (see NeoMap.setRangeZoomer). */
public class AdjustableJSlider extends JSlider {

    public AdjustableJSlider(int orientation) {
        super(orientation);
    }
}
