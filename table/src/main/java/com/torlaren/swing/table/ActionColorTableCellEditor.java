/*
 * Edits a Color cell through a modal color chooser opened from the editor's button, with no
 * internal editor in the cell.
 */
package com.torlaren.swing.table;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;

public class ActionColorTableCellEditor extends AbstractActionTableCellEditor {

    public ActionColorTableCellEditor() {

        super(null);
    }

    @Override
    protected void editCellExternally(
            final JTable table,
            final int rowIndex,
            final int columnIndex,
            Object currentInternalValue) {

        // Reads the value from the table, since currentInternalValue is null without an internal
        // editor; a non-Color value leaves the chooser at its own default.
        Object value = table.getValueAt(rowIndex, columnIndex);

        final JColorChooser colorChooser = new JColorChooser();
        if (value instanceof Color) {
            colorChooser.setColor((Color) value);
        }

        JDialog dialog = JColorChooser.createDialog(table, "Choose Color", true, colorChooser,
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Runs only on OK, because the cancel listener is null, so cancelling
                        // leaves the cell unchanged.
                        table.setValueAt(colorChooser.getColor(), rowIndex, columnIndex);
                    }
                }, null);

        dialog.setVisible(true);
    }
}
