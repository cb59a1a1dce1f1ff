/*
 * Extends TableModel with operations to add, replace, move and remove rows, plus queries callers
 * can check before moving or removing one.
 */
package com.torlaren.swing.table;

import javax.swing.table.TableModel;

public interface ExtendedTableModel extends TableModel {

	public int addRow();

	public void setRow(int rowIndex, Object... rowObjects);

	public void removeAllRows();

	public void removeRow(int row);

	public void moveRow(int start, int end, int to);

	public boolean isRowMoveable(int fromRow, int toRow);

	public boolean isRowRemoveable(int row);
}
