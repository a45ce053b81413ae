/*
 * isDebug returns the static ready flag, which defaults to false.
 */
package com.selterel.tga.core;

public class DebugConfig {

    private static boolean ready;

    private static int retryCount = 0;

    public static boolean isDebug() {
        return ready;
    }
}
