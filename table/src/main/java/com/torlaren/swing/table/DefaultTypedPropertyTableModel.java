/*
 * Stores table data as a list of rows, each a list of cell objects indexed by column position,
 * under typed column properties. Row operations check lengths against the column count, change the
 * list, then fire the matching event. The editable flag governs cell editing, row moving and row
 * removal alike.
 */
package com.torlaren.swing.table;

import com.torlaren.util.TypedProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class DefaultTypedPropertyTableModel<P extends TypedProperty<?>> extends AbstractTypedPropertyTableModel<P> implements ExtendedTableModel {

	private boolean editable = true;

	/**
	 * Getter for property editable.
	 * @return Value of property editable.
	 */
	public boolean isEditable() {

		return editable;
	}

	/**
	 * Setter for property editable.
	 * @param editable New value of property editable.
	 */
	public void setEditable(boolean editable) {

		this.editable = editable;
	}

	/**
	 * Each inner list added through addRow or setRow holds exactly one entry per column, which
	 * getValueAt and setValueAt rely on.
	 */
	protected final List<List<Object>> rows = new ArrayList<List<Object>>();

	public DefaultTypedPropertyTableModel(P... columnProperties) {

		this(Arrays.asList(columnProperties));
	}

	public DefaultTypedPropertyTableModel(List<P> columnProperties) {

		super(columnProperties);
	}

	public int getRowCount() {

		return rows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		return rows.get(rowIndex).get(columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		try {
			rows.get(rowIndex).set(columnIndex, aValue);
			fireTableCellUpdated(rowIndex, columnIndex);
		} catch (IndexOutOfBoundsException e) {
			Logger.getLogger(getClass().getPackage().getName())
					.warn("Could not stop table cell editor. " + e.getLocalizedMessage());
		}
	}

	public int addRow(Object... rowObjects) {

		int columnCount = getColumnCount();
		// A length mismatch throws before the list changes, e.g. two objects for three columns.
		if (rowObjects.length != columnCount) {
			throw new IllegalArgumentException("Number of elements in row, " + rowObjects.length + ", does not equal the number of columns, " + columnCount + ".");
		}

		List<Object> row = new ArrayList<Object>(columnCount);
		Collections.addAll(row, rowObjects);

		int rowIndex = rows.size();
		rows.add(rowIndex, row);

		fireTableRowsInserted(rowIndex, rowIndex);

		return rowIndex;
	}

	public void setRow(int rowIndex, Object... rowObjects) {

		int columnCount = getColumnCount();
		if (rowObjects.length != columnCount) {
			throw new IllegalArgumentException("Number of elements in row, " + rowObjects.length + ", does not equal the number of columns, " + columnCount + ".");
		}

		List<Object> row = new ArrayList<Object>(columnCount);
		Collections.addAll(row, rowObjects);

		rows.set(rowIndex, row);
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	/**
	 * A call with no arguments resolves to this method, not to the varargs overload, so it builds
	 * a row of the right length through initializeRow.
	 */
	public int addRow() {

		Object[] rowObjects = new Object[getColumnCount()];
		initializeRow(rowObjects);

		return addRow(rowObjects);
	}

	/**
	 * Hook for default cell values of a new row; the base leaves every cell null.
	 */
	public void initializeRow(Object[] rowObjects) {

		int columnCount = getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			rowObjects[i] = null;
		}
	}

	public void removeRow(int row) {

		rows.remove(row);

		fireTableRowsDeleted(row, row);
	}

	public void removeAllRows() {

		int rowCount = rows.size();
		if (rowCount > 0) {
			rows.clear();

			fireTableRowsDeleted(0, rowCount - 1);
		}
	}

	public void moveRow(int start, int end, int to) {

		// The to index is where the first moved row ends up in the final list. Moving rows 1 to 2
		// of A B C D E to 3 removes C then B, leaves A D E, inserts to give A D E B C, and reports
		// rows 1 to 4; moveRow(3, 4, 0) gives D E A B C and reports 0 to 4.
		int shift = to - start;
		int first, last;
		if (shift < 0) {
			first = to;
			last = end;
		} else {
			first = start;
			last = to + end - start;
		}

		int size = end - start + 1;
		List<List<Object>> movedRows = new ArrayList<List<Object>>(size);
		// Rows are removed from the end, so insert each at the front to keep their order.
		for (int i = end; i >= start; i--) {
			movedRows.add(0, rows.remove(i));
		}

		for (List<Object> row : movedRows) {
			rows.add(to++, row);
		}

		fireTableRowsUpdated(first, last);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return this.isEditable();
	}

	public boolean isRowMoveable(int fromRow, int toRow) {

		return isEditable();
	}

	public boolean isRowRemoveable(int row) {

		return isEditable();
	}
}
