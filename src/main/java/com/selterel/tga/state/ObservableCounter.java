/*
 * Integer holder that calls one optional listener on every setValue.
 */
package com.selterel.tga.state;

public class ObservableCounter {
    /**
     * This field is static, so all instances share one value, and constructing any
     * ObservableCounter resets it to 0.
     */
    private static int value;

    public ObservableCounter() {
        value = 0;
    }

    public int getValue() {
        return value;
    }

    public CounterListener listener;


    public interface CounterListener {
        void onValueChanged(ObservableCounter oc);
    }

    public void setValue(int newValue) {
        ObservableCounter.value = newValue;
        // The listener is called even when newValue equals the old value; while it is null, no one
        // is notified.
        if (listener != null) {
            listener.onValueChanged(this);
        }
    }
}
