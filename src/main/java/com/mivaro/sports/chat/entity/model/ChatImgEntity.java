/*
 * An image's width and height as ints, with its URL.
 */
package com.mivaro.sports.chat.entity.model;

public class ChatImgEntity {
    public int width;
    public int height;
    public String url;
}
