/*
 * Describes one thing to play, such as a channel episode, live video, file URI or QUDIAN item, and
 * tags it with a mode fixed by the chosen constructor. Equality, validity, title generation and
 * episode navigation all branch on that mode. Navigation works only when channelInfo is a
 * ChannelDetailInfo: the current video is found in its video list by comparing getVid values, and
 * the neighbouring entries give the next or previous episode.
 */
package com.zalnera.videoplayer.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.videoplayer.LiveList;

import java.io.Serializable;

public class PlayItem implements Serializable {
    public enum PLAYMODE {
        PLAYMODE_UNKNOWN,
        PLAYMODE_CHANNEL,
        PLAYMODE_LIVE,
        PLAYMODE_FILE,
        PLAYMODE_HISTORY,
        PLAYMODE_DOWNLOADINFO,
        PLAYMODE_QUDIAN,
    }

    public String fileUri;
    public ChannelInfo channelInfo;
    public LiveList.LiveVideo liveVideo;
    public Video video;
    public VideoInfo videoInfo;
    public int position;
    public String source;
    public String viewFrom = "36";

    /**
     * Set only by the constructors and never changed afterwards, since there is no setter.
     */
    private PLAYMODE playMode;

    public PlayItem(VideoInfo videoInfo, ChannelInfo channelInfo, Video video) {
        // Clearing every source first leaves only the fields this constructor then assigns
        // non-null, which the mode checks below rely on.
        reset();
        this.videoInfo = videoInfo;
        this.channelInfo = channelInfo;
        this.video = video;
        playMode = PLAYMODE.PLAYMODE_QUDIAN;
    }

    public PlayItem(Uri uri) {
        reset();
        fileUri = uri.toString();
        playMode = PLAYMODE.PLAYMODE_FILE;
    }

    public PlayItem(LiveList.LiveVideo video) {
        reset();
        liveVideo = video;
        playMode = PLAYMODE.PLAYMODE_LIVE;
    }

    public PlayItem(ChannelInfo info, Video video) {
        reset();
        channelInfo = info;
        this.video = video;
        playMode = PLAYMODE.PLAYMODE_CHANNEL;
    }

    private void reset() {
        channelInfo = null;
        video = null;
        liveVideo = null;
        fileUri = null;
        videoInfo = null;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null || !(o instanceof PlayItem)) {
            return ret;
        }
        PlayItem item = (PlayItem) o;
        // Items of different modes never match, even when they share a video id.
        if (item.getPlayMode() != playMode) {
            return ret;
        }

        if (isValidLive() && item.isValidLive() && liveVideo.getVid() == item.liveVideo.getVid()) {
            return true;
        }

        // This branch runs in any mode, so two channel items with the same episode id are equal
        // even if their channelInfo differs; a video id of 0 never matches here.
        if (isValidSubChannelVideo() && item.isValidSubChannelVideo() && video.getVid() == item.video.getVid()) {
            return true;
        }

        if (isFilePlay() && item.isFilePlay() && fileUri.equals(item.fileUri)) {
            return true;
        }
        return false;
    }

    public boolean equalsChannel(PlayItem item) {
        // Unlike equals, only the channel ids are compared, so two different episodes of one
        // channel count as the same channel.
        if(item == null || getPlayMode() != PLAYMODE.PLAYMODE_CHANNEL || getPlayMode()!=item.getPlayMode() ) return false;
        if(channelInfo==null || item.channelInfo == null) return false;
        return channelInfo.getVid() == item.channelInfo.getVid();

    }



    public String generateTitle(Context context) {
        String name = "";
        if (playMode == PLAYMODE.PLAYMODE_LIVE) {
            if(liveVideo!=null ){
                name =liveVideo.getNowPlayName();
                if(TextUtils.isEmpty(name)) name = liveVideo.getTitle();
            }
        } else if (playMode == PLAYMODE.PLAYMODE_QUDIAN) {
            if(videoInfo != null){
                name = videoInfo.getTitle();
            }
        } else if (name.equalsIgnoreCase("") || getFileName() != null || fileUri != null) {
            name = getFileName();
            // Outside file mode getFileName is null, so the raw URI is used instead, and with no
            // URI at all the method returns null.
            if((name == null || name.length()<=0) && fileUri!=null) name = fileUri.toString();
            if(name != null) {
                int index = name.lastIndexOf('/');
                // Keeps the text after the last slash only when that slash is neither first nor
                // last: "dir/a.mp4" becomes "a.mp4", while "/a.mp4" and "dir/" stay as they are.
                if(index>0 && index < name.length() - 1) {
                    name = name.substring(index + 1);
                }
            }
        }
        return name;
    }

    public String getFileName() {
        if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
            Uri uri = Uri.parse(fileUri);
            return uri.getLastPathSegment();
        }
        return null;
    }

    public Video getNextVideo() {
        boolean isSecond = false;
        Video nextVideo = null;

        if (playMode == PLAYMODE.PLAYMODE_LIVE) {
            return null;
        } else if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
            return null;
        }

        // Neighbours exist only in a ChannelDetailInfo's video list and only for a current video
        // with a nonzero id.
        if (channelInfo == null || !(channelInfo instanceof ChannelDetailInfo) || !isValidSubChannelVideo()) {
            return null;
        }

        for (Video video : ((ChannelDetailInfo) channelInfo).getVideoList()) {
            // The element after the match is returned: with list A, B, C and current B the result
            // is C; with current C, or no match, it is null.
            if (isSecond) {
                nextVideo = video;
                break;
            }
            if (video.getVid() != 0 && video.getVid() == this.video.getVid()) {
                isSecond = true;
            }
        }

        if (nextVideo == null) {
            return null;
        }

        return nextVideo;
    }

    public PLAYMODE getPlayMode() {
        return playMode;
    }

    public Video getPreVideo() {
        Video lastVideo = null;
        Video preVideo = null;

        if (playMode == PLAYMODE.PLAYMODE_LIVE) {
            return null;
        } else if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
            return null;
        }

        if (channelInfo == null || !(channelInfo instanceof ChannelDetailInfo) || !isValidSubChannelVideo()) {
            return null;
        }

        for (Video video : ((ChannelDetailInfo) channelInfo).getVideoList()) {

            // The element seen just before the match is returned, so a match on the first element
            // gives null.
            if (video.getVid() != 0 && video.getVid() == this.video.getVid()) {
                preVideo = lastVideo;
                break;
            }

            lastVideo = video;
        }

        return preVideo;
    }

    public String getUri() {
        if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
            return fileUri;
        }
        return null;
    }

    public boolean isCanNext() {
        // Navigation is offered only in channel mode, although getNextVideo itself also runs for
        // file and QUDIAN items.
        if (playMode != PLAYMODE.PLAYMODE_CHANNEL) {
            return false;
        }

        Video nextVideo = getNextVideo();
        return nextVideo != null;
    }

    public boolean isCanPre() {
        if (playMode != PLAYMODE.PLAYMODE_CHANNEL) {
            return false;
        }
        Video lastVideo = getPreVideo();
        return lastVideo != null;
    }

    public boolean isFilePlay() {
        // Download-info items count as file playback even when fileUri is null.
        return (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) || (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO);
    }

    public boolean isLast() {
        // Returns true whenever no following episode can be established; QUDIAN and download-info
        // items are always treated as last.
        if (playMode == PLAYMODE.PLAYMODE_QUDIAN) {
            return true;
        } else if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
            return true;
        }
        if (!isValidSubChannelVideo()) {
            return true;
        }
        if (!(channelInfo instanceof ChannelDetailInfo)) {
            return true;
        }
        ChannelDetailInfo detailInfo = (ChannelDetailInfo) channelInfo;

        if (!isValidSubChannelVideo()) {
            return true;
        }
        // A list of at most one entry is treated as ending at the current video.
        if (detailInfo.getVideoList().size() <= 1) {
            return true;
        }
        Video lastVideo = detailInfo.getVideoList().get(detailInfo.getVideoList().size() - 1);
        // Episodes are matched on play code, ignoring case; for a virtual video the id of the
        // final entry is also checked, while a non-virtual one with a different code is not last.
        if (this.video.getPlayCode().equalsIgnoreCase(lastVideo.getPlayCode()))
            return true;

        if (this.video.isVirtual())
            return lastVideo.getVid() != 0 && lastVideo.getVid() == this.video.getVid();

        return false;
    }

    public boolean isValid() {
        // Each mode has its own requirement; channel mode accepts a detail channel, a cloud-play
        // channel, or an entertainment video even when channelInfo is null.
        if (getPlayMode() == PLAYMODE.PLAYMODE_FILE && fileUri != null)
            return true;
        if (getPlayMode() == PLAYMODE.PLAYMODE_LIVE && liveVideo != null)
            return true;
        if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null
                && (channelInfo instanceof ChannelDetailInfo))
            return true;
        if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsCloudPlay)
            return true;
        if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && video != null && video.isEntertainment())
            return true;
        if (getPlayMode() == PLAYMODE.PLAYMODE_QUDIAN && videoInfo != null) {
            return true;
        }
        return false;
    }

    public boolean isValidLive() {
        return (playMode == PLAYMODE.PLAYMODE_LIVE && liveVideo != null);
    }

    public boolean isValidSubChannelVideo() {
        return (video != null && video.getVid() != 0);
    }
}
