package com.zalnera.android.util;

/**
 * The app's version name and code: the video player's PackageUtils, under the library's name.
 */
public class PackageUtils extends com.zalnera.videoplayer.utils.PackageUtils {
}
