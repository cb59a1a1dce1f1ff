/*
 * Renders values that carry their own label or glyph: Labeled values show their label and Glyphed
 * values their glyph, and other values fall back to the base renderer's text and glyph list.
 */
package com.torlaren.swing.table;

import com.torlaren.swing.Glyphed;
import com.torlaren.util.Labeled;

import javax.swing.Icon;
import javax.swing.JTable;

public class DefaultLabeledGlyphedTableCellRenderer extends AbstractTableCellRenderer {

    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (value instanceof Labeled) {
            return ((Labeled) value).getLabel();
        } else {
            return super.getCellText(table, value, isSelected, hasFocus, row, column);
        }
    }

    @Override
    protected Icon getCellGlyph(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A Glyphed value's single glyph replaces the getCellGlyphs aggregation entirely.
        if (value instanceof Glyphed) {
            return ((Glyphed) value).getGlyph();
        } else {
            return super.getCellGlyph(table, value, isSelected, hasFocus, row, column);
        }
    }
}
