package com.torlaren.swing.table;

import com.torlaren.util.Objects;

import java.text.DateFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Rudimentary {@link javax.swing.table.TableCellRenderer} for
 * date values that uses a {@link DateFormat} to convert a {@link java.util.Date} to a
 * display {@link String}.
 * <p/>
 * Note that the underlying {@link DateFormat} instance is not cloned, just
 * referenced. If modification of the {@link DateFormat} internal properties
 * while displaying date values is a concern, then the caller
 * should use a clone via
 * {@link DateFormat#clone()}. Therefore,
 * {@link #dateFormat} is declared <code>final</code> in order to enforce
 * immutability.
 * </p>
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Shared, not copied; format is called on every render, and a DateFormat is not thread-safe.
     */
    protected final DateFormat dateFormat;

    public DateTableCellRenderer(DateFormat dateFormat) {

        this.dateFormat = Objects.checkNotNull(dateFormat, "Date format cannot be null.");
    }

    @Override
    public void setValue(Object value) {

        // A value that is not a Date or Number makes format throw IllegalArgumentException.
        setText((value == null) ? "" : dateFormat.format(value));
    }
}
