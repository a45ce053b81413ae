/*
 * Returns a fixed version string rather than reading it from the installed package.
 */
package com.zalnera.androidphone.sport.utils.version;

public class AppVersion {

    public static String getVersion() {
        return "1.0";
    }
}
