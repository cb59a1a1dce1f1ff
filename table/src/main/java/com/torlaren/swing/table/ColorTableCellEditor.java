/*
 * Edits Color cells, casting each cell value to Color and reporting getCurrentColor as the editor
 * value; a non-Color value throws ClassCastException.
 */
package com.torlaren.swing.table;

import java.awt.Color;

public class ColorTableCellEditor extends AbstractColorTableCellEditor {

    @Override
    public Object getCellEditorValue() {

        return getCurrentColor();
    }

    @Override
    protected Color getCellColorValue(Object cellValue) {

        return (Color) cellValue;
    }
}
