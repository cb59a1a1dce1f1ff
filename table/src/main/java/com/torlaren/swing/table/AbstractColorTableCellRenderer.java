package com.torlaren.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell as a swatch of the colour that {@link #getCellColorValue(Object)} gives for its
 * value.
 */
public abstract class AbstractColorTableCellRenderer extends JLabel implements TableCellRenderer {

    /**
     * When false, no border is ever set.
     */
    private final boolean isBordered;

    public AbstractColorTableCellRenderer(boolean isBordered) {

        this.isBordered = isBordered;
        // Opaque, so that the background, which holds the colour, is painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        // This one label paints every cell, so its background is set again on each call.
        setBackground(getCellColorValue(value));
        if (isBordered) {
            // The border takes the table's selection colour, so a selected row still shows.
            Color borderColor = isSelected ? table.getSelectionBackground() : table.getBackground();
            // Two pixels top and bottom, five left and right: a 60 by 20 cell shows a 50 by 16
            // swatch.
            setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, borderColor));
        }

        return this;
    }

    protected abstract Color getCellColorValue(Object cellValue);
}
