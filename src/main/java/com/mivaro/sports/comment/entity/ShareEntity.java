/*
 * Serializable bundle of share data: title, text, link, icon, picture path, raw image bytes and a
 * complain flag.
 */
package com.mivaro.sports.comment.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public boolean isShowComplain;
    public String icon;
    public String picPath;
    public String title;
    public String content;
    public String url;
    public byte[] imgsBytes;
}
