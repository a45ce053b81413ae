/*
 * Layout settings for one emoji grid: columns, rows, icon size, spacing, whether a delete button
 * and GIF items are used, and the items themselves. Two factories build the ordinary and the VIP
 * preset, and any field a factory leaves alone keeps its declared default.
 */
package com.selviren.liveroom.face;

import java.util.ArrayList;
import java.util.List;

/**
 * 面单页面配置类
 */
public class FaceConfigRecord {

    //    每排列数
    private int perCol = 3;

    //    每页行数
    private int perRow = 7;

    //  每行最后一列和第一列距离中心距离
    private int offsetPerCol = 1;

    //  表情图标尺寸
    private int faceSize = 30;

    //  各行间的一个垂直距离，表情文字的高度
    private int verticalSpacing = 10;

    //  是否含有删除按钮
    private boolean hasDel = true;
    /**
     * False by default; only the VIP preset sets it to true.
     */
    private boolean isGif = false;
    private List<FaceEntity> faceList = new ArrayList<>();

    /**
     * Ordinary preset: size 30 in a grid of 4 and 9, offset 2, with delete button; spacing stays
     * 10 and isGif stays false.
     */
    public static FaceConfigRecord createCommonFaceRecord(List<FaceEntity> faceList) {
        FaceConfigRecord record = new FaceConfigRecord();
        record.faceSize = 30;
        record.perCol = 4;
        record.perRow = 9;
        record.offsetPerCol = 2;
        record.hasDel = true;
        // The caller's list is stored as given, so later changes to that list show up here.
        record.faceList = faceList;
        return record;
    }

    /**
     * VIP preset: size 70 in a grid of 2 and 4, no delete button, GIF items; offsetPerCol stays at
     * its default of 1.
     */
    public static FaceConfigRecord createVipFaceRecord(List<FaceEntity> faceList) {
        FaceConfigRecord record = new FaceConfigRecord();
        record.faceSize = 70;
        record.verticalSpacing = 10;
        record.perCol = 2;
        record.perRow = 4;
        record.hasDel = false;
        record.isGif = true;
        record.faceList = faceList;
        return record;
    }



    public List<FaceEntity> getFaceList() {
        // A null list gives a new empty list that is not stored, so items added to it are lost.
        return faceList == null ? new ArrayList<FaceEntity>() : faceList;
    }

    public int getFaceSize() {
        return faceSize;
    }

    public int getOffsetPerCol() {
        return offsetPerCol;
    }

    public int getPerCol() {
        return perCol;
    }

    public int getPerRow() {
        return perRow;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isHasDel() {
        return hasDel;
    }

    public void setFaceList(List<FaceEntity> faceList) {
        this.faceList = faceList;
    }

    public void setPerCol(int perCol) {
        this.perCol = perCol;
    }

    public void setPerRow(int perRow) {
        this.perRow = perRow;
    }
}
