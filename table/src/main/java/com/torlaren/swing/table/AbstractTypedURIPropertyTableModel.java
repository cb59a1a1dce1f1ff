/*
 * Adds lookup of a column property by its URI to the typed property table model.
 */
package com.torlaren.swing.table;

import com.torlaren.util.TypedURIProperty;

import java.net.URI;
import java.util.List;

public abstract class AbstractTypedURIPropertyTableModel<P extends TypedURIProperty<?>>
        extends AbstractTypedPropertyTableModel<P> {

    public AbstractTypedURIPropertyTableModel(List<P> columnProperties) {

        super(columnProperties);
    }

    @Override
    public P getColumnProperty(int columnIndex) {

        return super.getColumnProperty(columnIndex);
    }

    @Override
    public List<P> getColumnProperties() {

        return super.getColumnProperties();
    }

    public P getColumnProperty(URI uri) {

        for (P property : getColumnProperties()) {
            // Scans columns in order and returns the first whose URI equals the argument, or null
            // when none matches; a null uri throws NullPointerException here.
            if (uri.equals(property.getURI())) {
                return property;
            }
        }

        return null;
    }
}
