package com.zalnera.android.util;

/**
 * Base64 of bytes: the video player's Base64, under the library's name.
 */
public class Base64 extends com.zalnera.videoplayer.utils.Base64 {
}
