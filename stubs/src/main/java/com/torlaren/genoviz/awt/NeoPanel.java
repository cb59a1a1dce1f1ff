/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.awt;

import javax.swing.JPanel;

/** A panel that holds a map. */
public class NeoPanel extends JPanel {

    /** Paints the panel's background even where a look and feel would leave it clear. */
    public void forceBackgroundFill() {
        setOpaque(true);
    }
}
