/*
 * Holds one shared empty icon array for returning no icons.
 */
package com.torlaren.swing;

import javax.swing.Icon;

public final class Icons {

    public static final Icon[] NO_ICONS = new Icon[0];

    private Icons() {
    }
}
