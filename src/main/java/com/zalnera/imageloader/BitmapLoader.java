package com.zalnera.imageloader;

/**
 * ImageLoader under the name the vip templates use.
 */
public class BitmapLoader extends ImageLoader {
}
