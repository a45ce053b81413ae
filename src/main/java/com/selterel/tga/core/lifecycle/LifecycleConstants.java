/*
 * Holds one public static string, LIFECYCLE, set to "lifecycle".
 */
package com.selterel.tga.core.lifecycle;

public class LifecycleConstants {
    public static String LIFECYCLE = "lifecycle";
}
