package com.mivaro.data.entity;

/**
 * Plain holder for one ad; the jump type decides how advJumpUrl is opened.
 */
public class AdInfo {
    /**
     * 广告图的url: "http://www.baidu.com/1.jpg"
     */
    public String advImgUrl;
    /**
     * 跳转的Url: "http://www.baidu.com/1.html"
     */
    public String advJumpUrl;
    /**
     * 跳转个数：1  内页，2 H5地址到广告页 3 pas内页到另一个的pas页面，4 广告页点击关闭按钮
     */
    public int advJumpType;
}
