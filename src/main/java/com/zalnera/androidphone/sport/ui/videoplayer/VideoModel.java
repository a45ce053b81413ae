/*
 * Playable video descriptor that extends BaseVideoModel with rotation timing, push, EPG, playlist
 * and playback-state fields. A video counts as rotation-type once rotationParam is set, and as
 * live rotation when its endTime is -1. clone and copyTo carry only a subset of the fields to
 * another instance.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import com.zalnera.androidphone.sport.api.model.epg.EpgVideoModel;
import com.mivaro.live.entity.Commentatorable;
import com.mivaro.sport.player.BaseVideoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 视频实体类
 */
public class VideoModel extends BaseVideoModel implements Serializable, Cloneable {

    /**
     * 判断视频是否rotation类型的
     *
     * @return 是否rotation类型视频
     */
    public boolean isRotationType() {
        // True whenever rotationParam is set, whatever its times hold.
        return rotationParam != null;
    }

    /**
     * 是否rotation直播视频
     *
     * @return 是否rotation直播视频
     */
    public boolean isRotationLive() {
        // Needs endTime of exactly -1; a fresh RotationParam has endTime 0 and so does not count
        // as live.
        return rotationParam != null && rotationParam.endTime == -1;
    }

    /**
     * Timing for a rotation video; the three values default to 0 until assigned.
     */
    public static class RotationParam implements Serializable {
        public long startTime = 0;
        public long endTime = 0; // -1代表未结束
        //轮播类型视频如果是点播需要调seek
        public int seekTime = 0;

        @Override
        public String toString() {
            return "{VideoModel.RotationParam startTime =" + startTime + ", endTime=" + endTime + ", seekTime=" + seekTime +'}';
        }
    }

    public int isRm;//是否来自rm,填入值0为未知，1为epg，2为rm
    public String imageUrl;
    public String pushId; //orderId or studioId
    public int fromChannel; //用户点击push时传
    public int status; //视频播放的时的状态，1播放中，2播放暂停,3播放完成
    public RotationParam rotationParam;
    public String amv;
    public EpgVideoModel epgModel;
    public int videoType;//0 普通， 1 场次

    public String reviewId;//回顾Id
    public String epgcata_id;

    public boolean autoPlay;
    public boolean isAutoNext;
    public String multiSections; //按逗号分割的多个ID

    public List<Commentatorable> commentatorables;
    /**
     * Nested list of further models; clone does not copy it.
     */
    public List<VideoModel> videoModels;

    @Override
    public Object clone() {
        // Builds a new VideoModel and fills it through copyTo instead of Object.clone, so the
        // result is always a plain VideoModel holding only the fields copyTo sets.
        VideoModel clone = new VideoModel();
        this.copyTo(clone);
        return clone;
    }

    /**
     * Copies title, the live flag, the ids, the start position, epgModel, multiSections and
     * isAutoNext. Every other field on the target, including rotationParam, status, imageUrl and
     * both lists, keeps its current value.
     */
    public void copyTo(VideoModel clone) {
        clone.title = this.title;
        clone.isLive = this.isLive;
        clone.undefinedId = this.undefinedId;

        clone.sectionId = this.sectionId;
        clone.channelId = this.channelId;
        clone.videoId = this.videoId;
        clone.startTimePosition=this.startTimePosition;

        // Assigned by reference, so both models share one EpgVideoModel.
        clone.epgModel = this.epgModel;
        clone.multiSections = this.multiSections;
        clone.isAutoNext = this.isAutoNext;
    }


    @Override
    public String toString() {
        // Only the three ids and isLive are printed.
        String channelId = "channelId : " + this.channelId + "     ";
        String sectionId = "sectionId : " + this.sectionId + "     ";
        String videoId = "videoId : " + this.videoId + "     ";
        String isLive = "isLive : " + this.isLive;
        StringBuilder builder = new StringBuilder();
        builder.append("VideoModel ")
                .append(channelId)
                .append(sectionId)
                .append(videoId)
                .append(isLive);
        return builder.toString();
    }
}
