/*
 * Describes a paged video list: data carries timestamp strings, a list of MatchVideoPlayItem and a
 * Next holding the next page index. Each item reports its pay code through getPay(), which it
 * reads from the nested VideoData icon. MatchVideoPlayItem, MatchData and VideoData define value
 * equality over their fields, and each builds hashCode from the same fields in the same order, so
 * equal content compares and hashes alike in collections.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live.support.PayTypes;

import java.io.Serializable;
import java.util.List;

/**
 * 历史回顾，获取视频列表
 */

public class MatchVideoPlayListResult extends BaseResult implements Serializable {

    public MatchVideoPlayListData data;

    public static class Next {
        public String pageIndex;
    }


    public static class MatchVideoPlayListData {
        public String timestamp;
        public String utc_time;
        public List<MatchVideoPlayItem> list;
        public Next next;

    }


    @SuppressWarnings("all")
    public static class MatchVideoPlayItem extends PayTypes.PayCodeType implements Serializable {
        public String sectionId;
        public String commentatorNum;
        public String cataLogo;

        public MatchData match;
        public VideoData video;

        public String viewerNum;

        /**
         * Returns video.icon as the pay code. With no video it returns an empty string, but if
         * video exists and icon is null it returns null.
         */
        @Override
        public String getPay() {
            if (video != null) {
                return video.icon;
            }
            return "";
        }

        /**
         * Checks six fields with null-safe comparisons: two nulls match, and a null against a
         * value does not. Requiring the same getClass() means an instance of a subclass never
         * equals a plain item. Fields inherited from PayCodeType take no part in the comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MatchVideoPlayItem that = (MatchVideoPlayItem) o;

            if (commentatorNum != null ? !commentatorNum.equals(that.commentatorNum) : that.commentatorNum != null)
                return false;
            if (cataLogo != null ? !cataLogo.equals(that.cataLogo) : that.cataLogo != null)
                return false;
            if (match != null ? !match.equals(that.match) : that.match != null) return false;
            if (sectionId != null ? !sectionId.equals(that.sectionId) : that.sectionId != null)
                return false;
            if (video != null ? !video.equals(that.video) : that.video != null) return false;
            // viewerNum is part of equality, so the same section with a different viewer count
            // counts as a different item.
            return viewerNum != null ? viewerNum.equals(that.viewerNum) : that.viewerNum == null;
        }

        /**
         * Folds the same six fields as equals, multiplying by 31 at each step and using 0 for
         * null. For example, if only cataLogo is set, with hash h, the result is h*31^4, because
         * each of the four null fields after it multiplies by 31 and adds 0; int overflow simply
         * wraps.
         */
        @Override
        public int hashCode() {
            int result = commentatorNum != null ? commentatorNum.hashCode() : 0;
            result = 31 * result + (cataLogo != null ? cataLogo.hashCode() : 0);
            result = 31 * result + (match != null ? match.hashCode() : 0);
            result = 31 * result + (sectionId != null ? sectionId.hashCode() : 0);
            result = 31 * result + (video != null ? video.hashCode() : 0);
            result = 31 * result + (viewerNum != null ? viewerNum.hashCode() : 0);
            return result;
        }
    }


    /**
     * Two MatchData are equal when matchDatetime and leftFooter both match, with null matching
     * only null.
     */
    public static class MatchData implements Serializable{
        public String matchDatetime;
        public String leftFooter;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MatchData matchData = (MatchData) o;

            if (matchDatetime != null ? !matchDatetime.equals(matchData.matchDatetime) : matchData.matchDatetime != null)
                return false;
            return leftFooter != null ? leftFooter.equals(matchData.leftFooter) : matchData.leftFooter == null;
        }

        /**
         * For example, a null matchDatetime and a leftFooter with hash f give 31*0+f = f.
         */
        @Override
        public int hashCode() {
            int result = matchDatetime != null ? matchDatetime.hashCode() : 0;
            result = 31 * result + (leftFooter != null ? leftFooter.hashCode() : 0);
            return result;
        }
    }

    /**
     * A value type over six strings: equals and hashCode both visit channel_id, coverImg, icon,
     * props, duration and title in that order, so equal objects hash alike.
     */
    public static class VideoData implements Serializable{
        public String coverImg;
        public String icon;
        public String channel_id;
        public String props;
        public String title;
        public String duration;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoData videoData = (VideoData) o;

            if (channel_id != null ? !channel_id.equals(videoData.channel_id) : videoData.channel_id != null)
                return false;
            if (coverImg != null ? !coverImg.equals(videoData.coverImg) : videoData.coverImg != null)
                return false;
            if (icon != null ? !icon.equals(videoData.icon) : videoData.icon != null) return false;
            if (props != null ? !props.equals(videoData.props) : videoData.props != null)
                return false;
            if (duration != null ? !duration.equals(videoData.duration) : videoData.duration != null)
                return false;
            return title != null ? title.equals(videoData.title) : videoData.title == null;
        }

        @Override
        public int hashCode() {
            int result = channel_id != null ? channel_id.hashCode() : 0;
            result = 31 * result + (coverImg != null ? coverImg.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            result = 31 * result + (props != null ? props.hashCode() : 0);
            result = 31 * result + (duration != null ? duration.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }
    }


}
