/*
 * Holds the share payload; all four fields are plain strings and start as null.
 */
package com.mivaro.live.entity.result;

public class CashShareEntity {
    // 分享出去的标题
    public String shareTitle;
    // 分享出去的内容
    public String shareDesc;
    // 分享出去的URL链接
    public String shareUrl;
    // 分享出去的图片
    public String shareImg;
}
