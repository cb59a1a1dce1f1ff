/*
 * Backs a table with a list of row objects of type E, one row per element, and columns described
 * by named typed properties. Subclasses map a row object and a column property to a cell value
 * through getValue and setValue. The index-based table methods look up the column property by
 * position and delegate to those. Every index-based edit ends in the typed setValueAt, which
 * reports the changed cell, and the row methods fire insert or delete events after changing the
 * list.
 */
package com.torlaren.swing.table;

import com.torlaren.util.NamedTypedProperty;
import com.torlaren.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractListNamedTypedPropertyTableModel<E> extends AbstractTypedPropertyTableModel<NamedTypedProperty<?>> {

    /**
     * One flag for the whole table: isCellEditable returns it for every cell, so false makes all
     * cells read-only.
     */
    private boolean editable = true;

    public boolean isEditable() {

	return editable;
    }

    public void setEditable(boolean editable) {

	this.editable = editable;
    }
    protected final List<E> rows;

    public AbstractListNamedTypedPropertyTableModel(
            NamedTypedProperty<?>... columnProperties) {

        this(new ArrayList<E>(), columnProperties);
    }

    public AbstractListNamedTypedPropertyTableModel(
            List<NamedTypedProperty<?>> columnProperties) {

        this(new ArrayList<E>(), columnProperties);
    }

    public AbstractListNamedTypedPropertyTableModel(
            List<E> rows, NamedTypedProperty<?>... columnProperties) {

        this(rows, Arrays.asList(columnProperties));
    }

    public AbstractListNamedTypedPropertyTableModel(
            List<E> rows, List<NamedTypedProperty<?>> columnProperties) {

        super(columnProperties);

        this.rows = Objects.checkNotNull(rows, "Rows cannot be null.");
    }

    @Override
    public int getRowCount() {

        return rows.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        return getValue(
                rows.get(rowIndex),
                getColumnProperty(columnIndex));
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        setValueAtGeneric(aValue, rowIndex, getColumnProperty(columnIndex));
    }

    protected final <V> void setValueAtGeneric(Object aValue, int rowIndex, NamedTypedProperty<V> column) {

        // Class.cast lets null through but throws ClassCastException for a value not of the
        // column's value class, so a wrong-typed edit fails before any row is touched.
        setValueAt(column.getValueClass().cast(aValue), rowIndex, column);
    }

    public <V> V getValueAt(int rowIndex, NamedTypedProperty<V> column) {

        int columnIndex = getColumnIndex(column);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Unknown column: " + column.getName());
        }

        // The index check only confirms the property is one of the columns; the value itself comes
        // from getValue with the property, not from the position.
        return getValue(rows.get(rowIndex), column);
    }

    public <V> void setValueAt(V value, int rowIndex, NamedTypedProperty<V> column) {

        int columnIndex = getColumnIndex(column);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Unknown column: " + column.getName());
        }

        setValue(value, rows.get(rowIndex), column);

        // Fired only after setValue returns, so a failing setter sends no event.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    public abstract <V> V getValue(E row, NamedTypedProperty<V> column);

    public abstract <V> void setValue(V value, E row, NamedTypedProperty<V> column);

    public void addRow(E row) {

        int rowIndex = rows.size();
        rows.add(rowIndex, row);

        fireTableRowsInserted(rowIndex, rowIndex);
    }

    public void removeRow(int row) {

        rows.remove(row);

        fireTableRowsDeleted(row, row);
    }

    public void removeAllRows() {

        int rowCount = rows.size();
        if (rowCount > 0) {
            rows.clear();

            // One event covers the whole removed range, e.g. three rows give 0 to 2; an empty list
            // sends none, since the range would be 0 to -1.
            fireTableRowsDeleted(0, rowCount - 1);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        return editable;
    }
}
