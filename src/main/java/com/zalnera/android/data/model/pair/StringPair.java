/*
 * Pair of strings fixed at construction, with no setters. The one-argument constructor leaves
 * second null, so getSecond returns null for such pairs.
 */
package com.zalnera.android.data.model.pair;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first) {
        this.first = first;
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
