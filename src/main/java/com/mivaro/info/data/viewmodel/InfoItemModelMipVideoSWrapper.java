/*
 * Wrapper model for a mixed video set. It holds a display type, a grid count, a set id, an index
 * and the list of wrapper items. It also holds a vid and a content type for a single custom-album
 * entry. Unlike the grid model it does not override getAction. setItemList pushes the set id into
 * each item in the same way as InfoItemModelMipVideoSGrid.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

public class InfoItemModelMipVideoSWrapper extends InfoItemModelBase {

    private int vedioDisType;//垂直滚动模式项
    private int vedioDisNum;//网格模式项
    private int vedioSetId;//混排集Id

    private int indexs;//混排视频序号
    private List<InfoItemModelMipVideoSWrapperItem> vedioDetailArray;


    public int getIndexs() {
        return indexs;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }

    public int getVedioDisType() {
        return vedioDisType;
    }

    public int getVedioDisNum() {
        return vedioDisNum;
    }

    public int getVedioSetId() {
        return vedioSetId;
    }

    public List<InfoItemModelMipVideoSWrapperItem> getItemList() {
        return vedioDetailArray;
    }

    public void setItemList(List<InfoItemModelMipVideoSWrapperItem> vedioDetailArray) {
        this.vedioDetailArray = vedioDetailArray;
        // The set id is copied into each item only here, so setVedioSetId has to come first. If it
        // does not, every item gets "0", and a later setVedioSetId leaves the items as they are. A
        // null list is stored and skipped.
        if (vedioDetailArray != null) {
            for (InfoItemModelMipVideoSWrapperItem item : vedioDetailArray) {
                item.setVedioSetId(String.valueOf(vedioSetId));
            }
        }
    }

    public void setVedioDisType(int vedioDisType) {
        this.vedioDisType = vedioDisType;
    }

    public void setVedioDisNum(int vedioDisNum) {
        this.vedioDisNum = vedioDisNum;
    }

    public void setVedioSetId(int vedioSetId) {
        this.vedioSetId = vedioSetId;
    }


    //精彩定制专辑混排视频
    private String vid;
    /**
     * A plain stored field, unlike the content types that other models compute in their getters.
     */
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String mWContentType) {
        this.contentType = mWContentType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

}
