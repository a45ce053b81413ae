/*
 * A video album whose content type is always "5". It holds the album's list of
 * InfoItemModelMipVideoSItem entries, a collection id and an async flag. The list field is
 * package-private, so other classes in this package can read it directly as well as through
 * getmList.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

public class InfoItemModelMipVideoS extends InfoItemModelBaseContent {
    List<InfoItemModelMipVideoSItem> mList;
    private String collectionId;
    /**
     * Defaults to false; this class stores it but never reads it.
     */
    private boolean asyncFlag;

    public boolean isAsyncFlag() {
        return asyncFlag;
    }

    public void setAsyncFlag(boolean asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    @Override
    public String getContentType() {
        return "5";//视频专辑：5
    }

    @Override
    public String getCollectionId() {
        return collectionId;
    }

    public List<InfoItemModelMipVideoSItem> getmList() {
        return mList;
    }

    @Override
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setmList(List<InfoItemModelMipVideoSItem> mList) {
        this.mList = mList;
    }
}
