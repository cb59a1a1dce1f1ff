package com.torlaren.util;

/**
 * A typed property that also has a name, used to identify it apart from its display label.
 */
public interface NamedTypedProperty<V> extends TypedProperty<V> {

    /**
     * getValueAt and setValueAt name it in their unknown-column messages.
     */
    public String getName();
}
