package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * What a page shares: title, text, link, icon, and a picture as a file path or bytes.
 */
public class ShareEntity implements Serializable {
    public boolean isShowComplain;
    public String icon;
    public String picPath;
    public String title;
    public String content;
    public String url;
    public byte[] imgsBytes;
}
