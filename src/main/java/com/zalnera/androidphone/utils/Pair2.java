/*
 * Holds two public, mutable values; equalsPair compares both by reference with ==, not equals(),
 * and gives false for null.
 */
package com.zalnera.androidphone.utils;

public class Pair2<FIRST, SECOND> {

    public FIRST first;
    public SECOND second;

    public Pair2(FIRST first, SECOND second) {
        this.first = first;
        this.second = second;
    }

    public boolean equalsPair(Pair2<FIRST, SECOND> pair2) {
        return pair2 != null && first == pair2.first && second == pair2.second;
    }
}
