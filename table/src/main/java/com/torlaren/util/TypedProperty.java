package com.torlaren.util;

import javax.swing.Icon;

/**
 * A property whose values all belong to one class, such as a table column. Implementations are
 * handed in by the library's caller.
 */
public interface TypedProperty<V> {

    public String getLabel();

    /**
     * The class that every value of this property belongs to.
     */
    public Class<V> getValueClass();

    /**
     * @return The icon shown beside the label, or null for none.
     */
    public Icon getGlyph();
}
