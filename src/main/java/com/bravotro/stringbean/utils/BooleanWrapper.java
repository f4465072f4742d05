package com.bravotro.stringbean.utils;

/**
 * A mutable boolean that lambdas can share and change.
 */
public class BooleanWrapper {
    /**
     * A lambda captures the final wrapper, while the value inside it can still change.
     */
    private boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
