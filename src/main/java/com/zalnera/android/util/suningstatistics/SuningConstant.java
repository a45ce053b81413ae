/*
 * Shared string constants for the statistics reporting: the app key given when the SDK starts,
 * terminal-type labels, of which the manager reports the Android phone one, and start-type codes.
 */
package com.zalnera.android.util.suningstatistics;

public class SuningConstant {

    public static final String APP_KEY = "";

    public static final String TERMINAL_TYPE_APHONE = "androidphone";
    public static final String TERMINAL_TYPE_APAD = "androidpad";
    public static final String TERMINAL_TYPE_WINDOWS = "Windows";
    public static final String TERMINAL_TYPE_LAUNCHER = "Launcher";
    public static final String TERMINAL_TYPE_ANDROIDTV = "androidtv";

    public static final String START_TYPE_COMMON = "0";
    public static final String START_TYPE_PUSH = "1";
    public static final String START_TYPE_WAKE = "2";
    public static final String START_TYPE_RESERVE = "3";
}
