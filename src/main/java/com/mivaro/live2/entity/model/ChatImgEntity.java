/*
 * Holds an image URL with its width and height as ints.
 */
package com.mivaro.live2.entity.model;

public class ChatImgEntity {
    public String url;
    public int width;
    public int height;
}
