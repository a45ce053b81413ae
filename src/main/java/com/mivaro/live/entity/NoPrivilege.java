/*
 * Implements NoPrivilegable by reading every value from a VideoModel. When that model is null it
 * falls back to an empty string, or to true for the two live flags. The LiveSectionModel is held
 * as a public field alongside it, and getReason hands back the same set reference the constructor
 * received.
 */
package com.mivaro.live.entity;

import com.zalnera.androidphone.sport.api.model.epg.LiveSectionModel;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.sport.player.NoPrivilegeReason;

import java.util.HashSet;

public class NoPrivilege implements NoPrivilegable {
    public LiveSectionModel liveSectionModel;
    public VideoModel videoModel;
    public HashSet<NoPrivilegeReason> noPrivilegeReasons;

    public NoPrivilege(VideoModel videoModel, LiveSectionModel liveSectionModel, HashSet<NoPrivilegeReason> reasons) {
        this.videoModel = videoModel;
        this.liveSectionModel = liveSectionModel;
        this.noPrivilegeReasons = reasons;
    }

    @Override
    public boolean isFromLive() {
        // Reads the same isLive flag as isLive(), so the two methods always agree; with no
        // VideoModel, both report true.
        return videoModel != null ? videoModel.isLive : true;
    }

    @Override
    public String getStartTime() {
        return videoModel != null ? videoModel.startTime : "";
    }

    @Override
    public String getEndTime() {
        return videoModel != null ? videoModel.endTime : "";
    }

    @Override
    public String getEpgcata_id() {
        return videoModel != null ? videoModel.epgcata_id : "";
    }

    @Override
    public String getCP() {
        return videoModel != null ? videoModel.cp : "";
    }

    @Override
    public boolean isLive() {
        return videoModel != null ? videoModel.isLive : true;
    }


    @Override
    public String getId() {
        // Picks the id by live state: live gives sectionId, otherwise videoId. With videoModel
        // null, isLive() is true and the inner check yields an empty string.
        return isLive() ? (videoModel != null ? videoModel.sectionId : "") : (videoModel != null ? videoModel.videoId : "");
    }

    @Override
    public String getTitle() {
        return videoModel != null ? videoModel.title : "";
    }

    @Override
    public String getOutLink() {
        return videoModel != null ? videoModel.outlink : "";
    }

    @Override
    public HashSet<NoPrivilegeReason> getReason() {
        return noPrivilegeReasons;
    }
}
