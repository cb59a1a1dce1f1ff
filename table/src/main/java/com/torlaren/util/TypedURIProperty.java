package com.torlaren.util;

import java.net.URI;

/**
 * A typed property identified by a URI.
 */
public interface TypedURIProperty<V> extends TypedProperty<V> {

    /**
     * The URI by which this property is identified.
     */
    public URI getURI();
}
