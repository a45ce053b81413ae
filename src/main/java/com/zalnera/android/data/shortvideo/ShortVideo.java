/*
 * Models one short-video list item, which is either content or, when id is 0, an ad. The getters
 * for title, image, duration and link branch on id. For an ad they read from adInfo and its first
 * non-null material; for content they read the item's own fields and cover pictures. When adInfo,
 * a material or a cover picture is missing, they fall back to "" or 0.
 */
package com.zalnera.android.data.shortvideo;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 短视频列表项，id为0时表示广告
 */
public class ShortVideo implements Serializable {
    /**
     * 1-图文
     */
    public static final int TYPE_PICTEXT = 1;
    /**
     * 2-视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 3-系列图片
     */
    public static final int TYPE_PICS = 3;
    /**
     * 1张图片
     */
    public static final int PIC_TYPE_1PIC = 1;
    /**
     * 3张图片
     */
    public static final int PIC_TYPE_3PIC = 2;
    /**
     * 无图片
     */
    public static final int PIC_TYPE_NOPIC = 3;
    /**
     * 列表为视频，图文，系列
     */
    public static final int LIST_TYPE_ALL_VIDEO = 1;
    /**
     * 列表视频图文混排
     */
    public static final int LIST_TYPE_PICTEXT_VIDEO = 2;
    public static final int LIST_TYPE_PICTEXT = 3;
    public String recstats;
    public int listType;
    public String requestUUID;
    public String algorithm;
    public String categoryName;
    public int src;
    /**
     * Defaults to -1; this class never assigns it.
     */
    public int indexExcludeAd = -1;
    public double score;
    /**
     * 0 marks an ad entry: each ad-aware getter below checks id == 0 before touching adInfo.
     */
    public int id;
    public int clickcount;
    public int top;
    public int type;
    public String title;
    public int duration;
    public String authorid;
    public String author;
    public String nickname;
    public String profilephoto;
    public String releasetime;
    public int coverpictype;
    public long sourceId;
    public int contentType;
    public long bppchannelid;
    public int commentCount;
    public List<Coverpic> coverpiclist;
    /**
     * Read only for ad items, that is when id is 0.
     */
    public AdInfo adInfo;
    /**
     * 是否收藏
     */
    public boolean isFavorite;
    /**
     * Private, so setAuto is its only writer; within this class it is read by isAuto and toString.
     */
    private boolean isAuto;

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getAdLink() {
        String url = "";
        if (id == 0) {
            AdMaterial mAdMaterial = getAdMaterial();
            if (mAdMaterial != null) {
                url = mAdMaterial.getLink();
            }
        }
        return url;
    }

    public AdMaterial getAdMaterial() {
        // Returns null for content items and for ads without adInfo, so a non-ad never yields a
        // material.
        if (this.id != 0 || this.adInfo == null) {
            return null;
        }
        ArrayList<AdMaterial> materialList = this.adInfo.getMaterialList();
        // Skips null entries and returns the first non-null material; a list holding only nulls
        // gives null.
        if (!(materialList == null || materialList.isEmpty())) {
            Iterator<AdMaterial> iterator = materialList.iterator();
            while (iterator.hasNext()) {
                AdMaterial mAdMaterial = iterator.next();
                if (mAdMaterial != null) {
                    return mAdMaterial;
                }
            }
        }
        return null;
    }

    public int getDuration() {
        int mduration = 0;
        if (id == 0) {
            if (adInfo != null) {
                // For ads the duration comes from the ad's time text parsed by ParseUtil.parseInt,
                // not from the duration field.
                mduration = ParseUtil.parseInt(adInfo.getTime());
            }
        } else {
            mduration = duration;
        }
        return mduration;
    }

    public String getImageUrl() {
        String url = "";
        if (id == 0) {
            AdMaterial mAdMaterial = getAdMaterial();
            if (mAdMaterial != null) {
                url = mAdMaterial.getAdImg();
            }
        } else {
            // Content items show their first cover picture; a null first entry yields "" even if
            // later pictures exist.
            if (this.coverpiclist != null && !this.coverpiclist.isEmpty()) {
                Coverpic coverpic = this.coverpiclist.get(0);
                if (coverpic != null) {
                    url = coverpic.url;
                }
            }
        }
        return url;
    }

    public String getTitle() {
        String mTitle = "";
        if (id == 0) {
            AdMaterial mAdMaterial = getAdMaterial();
            if (mAdMaterial != null) {
                mTitle = mAdMaterial.title;
            }
        } else {
            mTitle = title;
        }
        return mTitle;
    }

    @Override
    public String toString() {
        return "ShortVideo{" +
                "requestUUID='" + requestUUID + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", src=" + src +
                ", indexExcludeAd=" + indexExcludeAd +
                ", score=" + score +
                ", id=" + id +
                ", clickcount=" + clickcount +
                ", top=" + top +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", authorid='" + authorid + '\'' +
                ", author='" + author + '\'' +
                ", nickname='" + nickname + '\'' +
                ", profilephoto='" + profilephoto + '\'' +
                ", releasetime='" + releasetime + '\'' +
                ", coverpictype=" + coverpictype +
                ", sourceid=" + sourceId +
                ", contentType=" + contentType +
                ", bppchannelid=" + bppchannelid +
                ", commentCount=" + commentCount +
                ", coverpiclist=" + coverpiclist +
                ", adInfo=" + adInfo +
                ", isAuto=" + isAuto +
                '}';
    }

    public boolean isValid() {
        // Requires an author that is non-empty and not the four-letter text "null".
        return !TextUtils.isEmpty(author) && !"null".equals(author);
    }

    public boolean isTop() {
        // Only the exact value 1 counts as top; 0, 2 or any other value gives false.
        return 1 == top;
    }

    /**
     * 封面图片
     */
    public static class Coverpic implements Serializable {
        public String url;
        public int id;
        public int orderno;
        public String title;
    }
}
