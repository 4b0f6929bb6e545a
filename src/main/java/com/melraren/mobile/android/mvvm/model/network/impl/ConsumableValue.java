package com.melraren.mobile.android.mvvm.model.network.impl;

/**
 * Wraps a value that can be read only once.
 */
public final class ConsumableValue<T> {

    private final T value;

    private boolean consumed;

    /**
     * @param value value to be consumed once
     */
    public ConsumableValue(T value) {
        this.value = value;
    }

    /**
     * Consumes the wrapped value.
     *
     * @return the wrapped value or {@code null} if it has already been consumed
     */
    public final T take() {
        // A wrapped null cannot be told apart from an already consumed value.
        if (consumed) {
            return null;
        }

        // The flag is set before returning, so every later take() returns null.
        consumed = true;

        return value;
    }
}
