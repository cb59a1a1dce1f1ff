package com.torlaren.swing.table;

import com.torlaren.util.Objects;
import com.torlaren.util.TypedProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

public abstract class AbstractTypedPropertyTableModel<P extends TypedProperty<?>> extends AbstractTableModel {
    /**
     * Always an unmodifiable copy, so callers cannot change the columns without going through
     * setColumnProperties.
     */
    private List<P> columnProperties;

    public void setColumnProperties(List<P> columnProperties) {
        // Copies before wrapping, so later changes to the caller's list do not affect the model.
        this.columnProperties = Collections.unmodifiableList(
                new ArrayList<P>(Objects.checkNotNull(columnProperties, "Columns cannot be null.")));

        // Structure changed because the column count or the column classes may differ.
        fireTableStructureChanged();
    }

    public List<P> getColumnProperties() {
        // Wraps a list that is already unmodifiable; this does no harm.
        return Collections.unmodifiableList(columnProperties);
    }

	/**
	 * Finds the index of the specified {@link TypedProperty} in the current
	 * collection of column properties, or -1 if it is not among them.
	 * @param columnProperty
	 * @return The column index, or -1.
	 */
	public int getColumnIndex(TypedProperty<?> columnProperty) {
		// Uses equals, so a property that is equal but a different instance still matches.
		return columnProperties.indexOf(columnProperty);
	}

    @Override
    public int getColumnCount() {
        return columnProperties.size();
    }

    public P getColumnProperty(int columnIndex) {
        return columnProperties.get(columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return getColumnPropertyLabel(getColumnProperty(columnIndex));
    }

    /**
     * Keyed by property rather than by index, so a substitute label moves with its column after
     * setColumnProperties.
     */
    private final Map<P, String> labelSubstitutions = new HashMap<P, String>();

    public void setSubstituteColumnLabel(P property, String name) {
        labelSubstitutions.put(property, name);
    }

    public String getColumnPropertyLabel(P property) {
        String substituteLabel = labelSubstitutions.get(property);
        // A null substitute falls back to the property's own label.
        if (substituteLabel != null) {
            return substituteLabel;
        } else {
            return property.getLabel();
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return getColumnProperty(columnIndex).getValueClass();
    }

    public Icon getColumnGlyph(int columnIndex) {
        return getColumnProperty(columnIndex).getGlyph();
    }

    public AbstractTypedPropertyTableModel(List<? extends P> columnProperties) {
        this.columnProperties = Collections.unmodifiableList(
                new ArrayList<P>(Objects.checkNotNull(columnProperties, "Columns cannot be null.")));
    }

    /**
     * Convenience method that obtains the row value for the specified column
     * property (which also serves as the column index). If the row/column
     * specified does not exist, an {@link IndexOutOfBoundsException} will be
     * thrown. If the column property does not exist amongst the current column
     * set, an {@link IllegalArgumentException} will be thrown.
     *
     * @param rowIndex
     * @param column
     * @return
     */
    public <V> V getValueAt(int rowIndex, TypedProperty<V> column) {
        int columnIndex = getColumnIndex(column);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Unknown column: " + column.getLabel());
        }

        // Converted to the column's value class through Objects.asType.
        return Objects.asType(getValueAt(rowIndex, columnIndex), column.getValueClass());
    }

    /**
     * Convenience method that sets the row value for the specified column
     * property (which also serves as the column index). If the row/column
     * specified does not exist, an {@link IndexOutOfBoundsException} will be
     * thrown. If the column property does not exist amongst the current column
     * set, an {@link IllegalArgumentException} will be thrown.
     *
     * @param value
     * @param rowIndex
     * @param column
     */
    public <V> void setValueAt(V value, int rowIndex, TypedProperty<V> column) {
        int columnIndex = getColumnIndex(column);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Unknown column: " + column.getLabel());
        }

        setValueAt(value, rowIndex, columnIndex);
    }

    /**
     * An optional method for external callers to query whether a row is
     * moveable. The default implementation always returns true.
     * @param fromRow
     * @param toRow
     * @return 
     */
    public boolean isRowMoveable(int fromRow, int toRow) {
        return true;
    }

    /**
     * An optional method for external callers to query whether a row is
     * removable. The default implementation always returns true.
     * @param row
     * @return 
     */
    public boolean isRowRemoveable(int row) {
        return true;
    }
}
