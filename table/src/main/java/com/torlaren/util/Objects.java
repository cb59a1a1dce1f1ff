package com.torlaren.util;

public final class Objects {

    private Objects() {
    }

    /**
     * @return The value, when it is not null.
     * @throws NullPointerException with the given message when the value is null.
     */
    public static <T> T checkNotNull(T value, String message) {

        if (value == null) {
            // The message is used as given, and may be null.
            throw new NullPointerException(message);
        }

        return value;
    }

    /**
     * @return The value as the given class; null stays null.
     * @throws ClassCastException when the value is not of that class.
     */
    public static <V> V asType(Object value, Class<V> valueClass) {

        // Class.cast lets null through; for a primitive class such as int.class every non-null
        // value fails.
        return valueClass.cast(value);
    }
}
