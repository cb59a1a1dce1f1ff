package com.torlaren.swing.table;

import com.torlaren.swing.CompositeListIcon;
import com.torlaren.swing.Icons;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AbstractTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The cell text and icon are only replaced when the renderer component is a JLabel.
        if (component instanceof JLabel) {
            String s = getCellText(table, value, isSelected, hasFocus, row, column);
            setText(s);
            // The tooltip matches the full cell text, which helps when the column is too narrow to
            // show it.
            setToolTipText(s);
            setIcon(getCellGlyph(table, value, isSelected, hasFocus, row, column));
        }

        return component;
    }

    /**
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return The text to display as the cell value. The default implementation
     * returns the result of calling {@link Object#toString()} if the value is
     * non-null and "" if the value is null.
     */
    protected String getCellText(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        return value != null ? value.toString() : "";
    }

    @Override
    public void setToolTipText(String text) {

        // Blank or whitespace-only text clears the tooltip instead of showing an empty popup.
        if (text != null && text.trim().length() > 0) {
            super.setToolTipText(text);
        } else {
            super.setToolTipText(null);
        }
    }

    /**
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return The icon to display as the cell value. The default implementation
     * returns an aggregation of the result of calling
     * {@link #getCellGlyphs(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int) } .
     * <p/>
     * If the return value is empty, null is returned. If the return value is a
     * single icon, that icon is returned. Otherwise, the return value is an
     * icon that concatenates the icons in row order from left to right.
     * </p>
     */
    protected Icon getCellGlyph(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        // A null array here throws NullPointerException; overrides should return an empty array,
        // not null.
        Icon[] glyphs = getCellGlyphs(table, value, isSelected, hasFocus, row, column);

        if (glyphs.length == 0) {
            return null;
        } else if (glyphs.length == 1) {
            return glyphs[0];
        } else {
            // Two or more glyphs are merged into one icon laid out left to right.
            return CompositeListIcon.makeRowIcon(glyphs);
        }
    }

    /**
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return The icons to display (in row order, from left to right) as the
     * cell value. The default implementation always returns
     * {@linkplain Icons#NO_ICONS}.
     */
    protected Icon[] getCellGlyphs(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        return Icons.NO_ICONS;
    }
}
