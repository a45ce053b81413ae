/*
 * Video playback descriptor that extends BaseVideoModel with push, review, type, status and
 * rotation data. A non-null rotationParam marks a rotation stream, and an endTime of -1 further
 * marks it as live rotation. clone builds a new instance and fills it through copyTo, which copies
 * only some of the fields.
 */
package com.mivaro.info.data;

import com.mivaro.sport.player.BaseVideoModel;

import java.io.Serializable;
import java.util.List;

public class VideoModel extends BaseVideoModel implements Serializable, Cloneable {

    public String pushId;
    public String reviewId;
    public String amv;  // 直播防盗链

    public String epgcata_id;
    public String imageUrl;
    public int videoType;

    // 服务器返回状态码
    public int status;

    public int fromChannel;

    public boolean autoPlay;


    public int isRm;    // 复排字段
    public String multiSections;    // 复排专用

    public boolean isAutoNext;


    public List<VideoModel> videoModels;
    // 轮播参数
    public RotationParam rotationParam;
    public static class RotationParam implements Serializable {

        /**
         * Both times start at 0 until they are set, and isRotationLive checks endTime for -1.
         */
        public long startTime = 0;   // 均为服务器时间
        public long endTime = 0;
        public int seekTime = 0;  //单位 s
        @Override
        public String toString() {
            return "{" + "VideoModel.RotationParam startTime =" + startTime + ", endTime=" + endTime + ", seekTime=" + seekTime + "}";
        }
    }

    public boolean isRotationLive() {
        return rotationParam != null && rotationParam.endTime == -1;
    }

    /**
     * True for any rotation stream, live or not, because it checks only that rotationParam is
     * present.
     */
    public boolean isRotationType() {
        return rotationParam != null;
    }

    @Override
    public String toString() {
        return "VideoModel " + "channelId : " + channelId + "     sectionId : " + sectionId + "     videoId : " + videoId + "     isLive : " + isLive;
    }

    public VideoModel() {
        super();
    }

    @Override
    public Object clone() {
        // A new object is built here instead of calling super.clone, so no
        // CloneNotSupportedException can occur. Fields that copyTo does not touch, such as pushId,
        // status, videoModels and rotationParam, keep their default values in the copy.
        VideoModel cloneData = new VideoModel();
        copyTo(cloneData);
        return cloneData;
    }

    /**
     * The caller supplies the target; only title, live flag, ids, start position, multiSections
     * and isAutoNext are written into it.
     */
    public void copyTo(VideoModel cloneData) {
        cloneData.title = title;
        cloneData.isLive = isLive;
        cloneData.undefinedId = undefinedId;
        cloneData.sectionId = sectionId;
        cloneData.channelId = channelId;
        cloneData.videoId = videoId;
        cloneData.startTimePosition = startTimePosition;
        cloneData.multiSections = multiSections;
        cloneData.isAutoNext = isAutoNext;
    }

}
