package com.torlaren.swing;

import javax.swing.Icon;

/**
 * A value that shows itself with an icon.
 */
public interface Glyphed {

    /**
     * An implementation may return null; Column in the example does.
     */
    public Icon getGlyph();
}
