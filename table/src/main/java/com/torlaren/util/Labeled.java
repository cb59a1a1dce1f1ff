package com.torlaren.util;

/**
 * A value that shows itself by a label rather than by toString.
 */
public interface Labeled {

    /**
     * Column and Kind in the example return the label given to their constructor.
     */
    public String getLabel();
}
