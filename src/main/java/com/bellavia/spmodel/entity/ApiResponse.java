package com.bellavia.spmodel.entity;

/**
 * A successful answer: value is the body converted to the requested type, or the raw body text.
 */
public class ApiResponse<T> {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Unchecked cast of the raw body to the listener's type, for listeners typed String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }
}
