/*
 * Pairs a string key with an optional value of any type; there are no setters, and the
 * one-argument constructor leaves the value null.
 */
package com.zalnera.android.data.event;

public class KeyValuePair<T> {
    private String key;
    private T value;

    public KeyValuePair(String key) {
        this(key, null);
    }

    public KeyValuePair(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

}
