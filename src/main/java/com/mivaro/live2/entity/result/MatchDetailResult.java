/*
 * Carries a match detail response whose data groups chat, pre-match support, the section list,
 * gold-guess activity, match data and comment paging values. cover() turns this data into a
 * LiveDetialEntity, so code built around that entity can reuse the response. The nested types
 * describe the section info and gold-guess activity payloads. Every type declared here implements
 * Serializable.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.ActGoldenGuessEntity;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.livedetial.LiveDetialEntity;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.entity.result.GuessListBean;

import java.io.Serializable;
import java.util.List;

public class MatchDetailResult extends BaseResult implements Serializable {
    public MatchDetail data;

    public static class MatchDetail implements Serializable {
        public ActGoldenGuessEntity actGoldGuessData;//活动竞猜，取不到的话为null
        public LiveDetialEntity.LiveChatEntity chat;//聊天组,点赞组,公告,观看人数
        public MatchSupportData matchSupportData;//赛前竞猜
        public SectionInfo sectionInfo;//看点播放列表
        /**
         * Starts as an empty string rather than null, so a read before any assignment gets no
         * null.
         */
        public String utc_time = ""; //添加评论时候，用到的utc时间
        /**
         * Stays zero until it is set, and cover() passes it on unchanged.
         */
        public long timestamp = 0;//添加评论时候，上拉加载更多用到的时间戳
        public MatchDataEntity matchData;

        public LiveDetialEntity.LiveChatEntity getChat() {
            return chat;
        }

        public void setChat(LiveDetialEntity.LiveChatEntity chat) {
            this.chat = chat;
        }

        public MatchSupportData getMatchSupportData() {
            return matchSupportData;
        }

        public void setMatchSupportData(MatchSupportData matchSupportData) {
            this.matchSupportData = matchSupportData;
        }

        public SectionInfo getSectionInfo() {
            return sectionInfo;
        }

        public void setSectionInfo(SectionInfo sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        /**
         * This field and type below stay on this class only, because cover() copies neither of
         * them into LiveDetialEntity.
         */
        public String matchStatus;

        public String type;


        public String getUtc_time() {
            return utc_time;
        }

        public void setUtc_time(String utc_time) {
            this.utc_time = utc_time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public MatchDataEntity getMatchData() {
            return matchData;
        }

        public void setMatchData(MatchDataEntity matchData) {
            this.matchData = matchData;
        }

        public ActGoldenGuessEntity getActGoldGuessData() {
            return actGoldGuessData;
        }

        public void setActGoldGuessData(ActGoldenGuessEntity actGoldGuessData) {
            this.actGoldGuessData = actGoldGuessData;
        }

        /**
         * Builds a new LiveDetialEntity and assigns seven fields by reference rather than copying
         * them. A change made later to the chat, support, section or match objects therefore shows
         * through both this object and the entity.
         */
        public LiveDetialEntity cover() {
            LiveDetialEntity entity = new LiveDetialEntity();
            entity.actGoldGuessData = actGoldGuessData;
            entity.chat = chat;
            entity.matchSupportData = matchSupportData;
            entity.sectionInfo = sectionInfo;
            entity.utc_time = utc_time;
            entity.timestamp = timestamp;
            entity.matchData = matchData;
            return entity;
        }
    }

    public static class SectionInfo extends SectionInfoBean implements Serializable {
    }

    public static class ActGoldenGuessResult implements Serializable {
        public String showFlag;//活动开关
        public GoldGuessData data;//竞猜列表
    }

    /**
     * Payload under ActGoldenGuessResult.data. rollingSeconds and both flags are Strings, so any
     * numeric or boolean use needs parsing by the caller.
     */
    public static class GoldGuessData implements Serializable {
        public GuessListBean goldGuessInfo;
        public String goldGuessUrl;
        public List<String> guessTitleList;
        public String queryEventUrl;//查询所有猜中事件的url地址
        public String rollingSeconds;
        public String sendGoldFlag;
        public String sendGoldMsg;
    }
}
