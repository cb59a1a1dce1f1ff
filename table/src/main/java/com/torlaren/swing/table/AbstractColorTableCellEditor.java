package com.torlaren.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a colour cell with a button in the cell's colour; the button opens a colour chooser,
 * whose chosen colour becomes the current colour, and editing stops when it closes.
 */
public abstract class AbstractColorTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One button is reused for every cell edited.
     */
    private final JButton button = new JButton();
    private Color currentColor;

    public AbstractColorTableCellEditor() {

        button.setBorderPainted(false);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Blocks until the modal chooser closes; Cancel gives null and keeps the colour.
                Color chosenColor = JColorChooser.showDialog(button, "Choose Color", currentColor);
                if (chosenColor != null) {
                    currentColor = chosenColor;
                }
                // Fired after Cancel too, so every closing of the chooser ends the edit, with or
                // without a new colour.
                fireEditingStopped();
            }
        });
    }

    public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected, int row, int column) {

        // Reset on every call, so a colour chosen in an earlier session does not carry over.
        currentColor = getCellColorValue(value);
        button.setBackground(currentColor);

        return button;
    }

    public Color getCurrentColor() {

        return currentColor;
    }

    protected abstract Color getCellColorValue(Object cellValue);
}
