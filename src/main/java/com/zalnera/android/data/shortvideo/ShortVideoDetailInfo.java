/*
 * Holds the detail of one short item (picture-text, video or picture series) as filled by
 * ShortVideoApi.parseDetailInfo. Its helpers derive a cover image, a reference name and a validity
 * check from those fields.
 */
package com.zalnera.android.data.shortvideo;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseModel;

import java.util.List;

/**
 * 短视频详情页接口实体类
 */
public class ShortVideoDetailInfo extends BaseModel {
    /**
     * 1-图文
     */
    public static final int TYPE_PICTEXT = 1;
    /**
     * 2-视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 3-系列图
     */
    public static final int TYPE_PICS = 3;
    private static final long serialVersionUID = -8061625283104739647L;
    /**
     * Not set by ShortVideoApi.parseDetailInfo, and neither are categoryName and from.
     */
    public String requestUUID;

    public int err;

    public String msg;

    // id（图文、视频、系列图的id）
    public int id;

    // 1-图文 2-视频 3-系列图
    public int type;

    // 关联id
    public long relatedId;

    // 标题
    public String title;

    // 描述
    public String description;

    // 栏目id
    public int cataId;

    // 栏目名
    public String cataName;

    // 子栏目名称
    public String categoryName;

    // 封面图类型
    public int coverPicType;

    // 状态
    public int status;

    // 来源
    public String from;

    // 作者账号
    public String author;

    // 昵称
    public String nickName;

    // 头像
    public String profilePhoto;

    // 源数据创建时间
    public String sourceCreateTime;

    public long playCount; //播放数

    // 标签
    public String tags;

    // 关联的视频id
    public long bppChannelId;

    // 关联视频的时长
    public long duration;

    /**
     * Starts true for every new instance, and the parser does not change it.
     */
    public boolean requestFollow = true; //是否需要设置关注状态

    // 封面图列表
    public List<CoverPicture> coverPictureList;

    public String getImg() {
        // Returns the first picture's url, or "" when the list is null or empty.
        if (coverPictureList != null && coverPictureList.size() > 0) {
            return coverPictureList.get(0).pictureUrl;
        }
        return "";
    }

    /**
     * Builds a reference by type: a video with bppChannelId 12345 gives "vod_12345", and a
     * picture-text item with id 7 gives "news_7". A zero id, a picture series or any other type
     * gives "".
     */
    public String getRefName() {
        String ref_name = "";
        if (type == TYPE_VIDEO) {
            if (bppChannelId != 0) {
                ref_name = "vod_" + bppChannelId;
            }
        } else if (type == TYPE_PICTEXT) {
            if (id != 0) {
                ref_name = "news_" + id;
            }
        }

        return ref_name;
    }

    public boolean isValid() {
        // Accepts only a non-empty author other than the text "null".
        return !TextUtils.isEmpty(author) && !"null".equals(author);
    }

    @Override
    public String toString() {
        return "ShortVideoDetailInfo{" +
                "err=" + err +
                ", msg='" + msg + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", relatedId=" + relatedId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", cataId=" + cataId +
                ", cataName='" + cataName + '\'' +
                ", coverPicType=" + coverPicType +
                ", status=" + status +
                ", author='" + author + '\'' +
                ", nickName='" + nickName + '\'' +
                ", profilePhoto='" + profilePhoto + '\'' +
                ", sourceCreateTime='" + sourceCreateTime + '\'' +
                ", playCount=" + playCount +
                ", tags='" + tags + '\'' +
                ", bppChannelId=" + bppChannelId +
                ", duration=" + duration +
                ", requestFollow=" + requestFollow +
                ", coverPictureList=" + coverPictureList +
                '}';
    }

    /**
     * Filled from the coverPictureList elements. orderNo is stored but not used for ordering here,
     * so getImg takes the first picture in list order.
     */
    public static class CoverPicture {
        // 排序号
        public long orderNo;
        // 图片url
        public String pictureUrl;
        // 图片id
        public long pictureId;
    }

}
