/*
 * Holds one emoji's name, remote image address, resource id (0 when unset) and type (-1 when
 * unset). EmojiTool.getList sets only the name, using the emoji code, and the resource id.
 */
package com.selviren.liveroom.face;

/**
 * 表情使用实体类
 */
public class FaceEntity {

    //    表情名
    private String name;

    //    表情图片网址，远程获取时用
    private String resUrl;

    //    图片ID
    private int resId = 0;

    //    表情类型
    private int vipType = -1;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
