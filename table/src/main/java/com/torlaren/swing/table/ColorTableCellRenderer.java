/*
 * Renders Color cell values by a direct cast, so a non-Color value throws ClassCastException; the
 * no-argument constructor passes false for isBordered.
 */
package com.torlaren.swing.table;

import java.awt.Color;

public class ColorTableCellRenderer extends AbstractColorTableCellRenderer {

    public ColorTableCellRenderer() {

        this(false);
    }

    public ColorTableCellRenderer(boolean isBordered) {

        super(isBordered);
    }

    @Override
    protected Color getCellColorValue(Object cellValue) {

        return (Color) cellValue;
    }
}
