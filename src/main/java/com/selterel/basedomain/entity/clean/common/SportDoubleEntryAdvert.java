/*
 * Advert slot shown either as one full image or as a left and right half-image pair, each image
 * with its own link. It also holds a platform type and a display position. getAdvertNumber derives
 * the image count from which image strings are filled, so callers should pick a layout from it.
 */
package com.selterel.basedomain.entity.clean.common;

import android.text.TextUtils;

public class SportDoubleEntryAdvert {

    private int platformType;
    /**
     * Starts at -1 rather than 0, so an instance whose position is never set is distinct from one
     * set to position 0.
     */
    private int showPostion = -1;
    private String fullImg;
    private String rightHalfImg;
    private String fullImgHrefLink;
    private String leftHalfImgHrefLink;
    private String leftHalfImg;
    private String rightHalfImgHrefLink;

    /**
     * Returns 1 if fullImg is non-empty, whatever the halves hold. Otherwise it returns 2 only
     * when both half images are non-empty, else 0. TextUtils.isEmpty treats null and "" alike.
     * Example: fullImg null, leftHalfImg "a" and rightHalfImg "b" gives 2; with rightHalfImg ""
     * instead it gives 0. Link fields are never checked here.
     */
    public int getAdvertNumber() {
        int advertNumber = 0;
        if (!TextUtils.isEmpty(fullImg)) {
            advertNumber = 1;
        } else if (!TextUtils.isEmpty(leftHalfImg) && !TextUtils.isEmpty(rightHalfImg)) {
            advertNumber = 2;
        }
        return advertNumber;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getShowPostion() {
        return showPostion;
    }

    public void setShowPostion(int showPostion) {
        this.showPostion = showPostion;
    }

    public String getFullImg() {
        return fullImg;
    }

    public void setFullImg(String fullImg) {
        this.fullImg = fullImg;
    }

    public String getRightHalfImg() {
        return rightHalfImg;
    }

    public void setRightHalfImg(String rightHalfImg) {
        this.rightHalfImg = rightHalfImg;
    }

    public String getFullImgHrefLink() {
        return fullImgHrefLink;
    }

    public void setFullImgHrefLink(String fullImgHrefLink) {
        this.fullImgHrefLink = fullImgHrefLink;
    }

    public String getLeftHalfImgHrefLink() {
        return leftHalfImgHrefLink;
    }

    public void setLeftHalfImgHrefLink(String leftHalfImgHrefLink) {
        this.leftHalfImgHrefLink = leftHalfImgHrefLink;
    }

    public String getLeftHalfImg() {
        return leftHalfImg;
    }

    public void setLeftHalfImg(String leftHalfImg) {
        this.leftHalfImg = leftHalfImg;
    }

    public String getRightHalfImgHrefLink() {
        return rightHalfImgHrefLink;
    }

    public void setRightHalfImgHrefLink(String rightHalfImgHrefLink) {
        this.rightHalfImgHrefLink = rightHalfImgHrefLink;
    }
}
