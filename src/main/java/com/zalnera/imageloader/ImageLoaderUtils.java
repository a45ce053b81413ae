package com.zalnera.imageloader;

/**
 * ImageLoader under the name some screens use.
 */
public class ImageLoaderUtils extends ImageLoader {
}
