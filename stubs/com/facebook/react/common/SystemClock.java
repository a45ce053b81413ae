/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: the clock that stamps view events.
 */
package com.facebook.react.common;

public class SystemClock {
    public static long nanoTime() {
        return System.nanoTime();
    }
}
