/*
 * Adds the ExtendedTableModel row operations to DefaultTableModel, working on its inherited row
 * vector; moveRow and removeRow come from DefaultTableModel itself.
 */
package com.torlaren.swing.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ConvenientTableModel extends DefaultTableModel implements ExtendedTableModel {

    public ConvenientTableModel(int rowCount, int columnCount) {

        super(rowCount, columnCount);
    }

    public ConvenientTableModel(Vector<String> columnNames, int rowCount) {

        super(columnNames, rowCount);
    }

    public ConvenientTableModel(Object[] columnNames, int rowCount) {

        super(columnNames, rowCount);
    }

    public ConvenientTableModel(Vector<?> data, Vector<String> columnNames) {

        super((Vector<? extends Vector>) data, columnNames);
    }

    public ConvenientTableModel(Object[][] data, Object[] columnNames) {

        super(data, columnNames);
    }

    public int addRow() {

        // The row count taken before appending is the index of the new row.
        int index = getRowCount();
        addRow(new Vector());
        return index;
    }

    public void setRow(int rowIndex, Object... rowObjects) {

        Vector<?> row = convertToVector(rowObjects);
        // Pads with nulls or truncates to the column count, e.g. two objects in a three-column
        // table leave the last cell null, and a fourth object is dropped.
        row.setSize(getColumnCount());

        // Replaces the stored row directly, so only the row update event below tells listeners.
        dataVector.setElementAt(row, rowIndex);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public void removeAllRows() {

        int rowCount = dataVector.size();
        if (rowCount > 0) {
            dataVector.clear();

            // Sends no event when already empty; otherwise one deletion event covers rows 0 to
            // rowCount - 1.
            fireTableRowsDeleted(0, rowCount - 1);
        }
    }

    public boolean isRowMoveable(int fromRow, int toRow) {

        return true;
    }

    public boolean isRowRemoveable(int row) {

        return true;
    }
}
