/*
 * Plain data holder for one danmu item parsed by DanmuDataLoader; isVip is 1 for VIP-only items.
 */
package com.zalnera.androidphone.danmuv2;

public class DanmuItem {
    public int id;
    public String type;
    public String identifier;
    public String picUrl;
    public int isVip;
}
