/*
 * Aggregates what one live match detail carries: the gift, gold-guess and guess activities, match
 * and section data, support counts, chat room settings and timing values. The constructor builds a
 * default instance of each nested object, so a fresh entity can be walked through its getters
 * until a setter or direct field assignment replaces one. findPraisableByCommentatorable links a
 * commentator to the support and against counts held in the section support program list, and it
 * falls back to an inert object when none matches. The nested LiveChatEntity, LiveRoom and OnLines
 * classes describe the chat room and its online count.
 */
package com.mivaro.live.entity.livedetial;

import com.mivaro.live.entity.ActGoldenGuessEntity;
import com.mivaro.live.entity.Commentatorable;
import com.mivaro.live.entity.InteractRedBagEntity;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.Praisable;
import com.mivaro.live.entity.PraiseOrUnPraiseEntity;
import com.mivaro.live2.entity.LiveDetailEntity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class LiveDetialEntity implements Serializable {
    public InteractRedBagEntity actGiftData;
    public ActGoldenGuessEntity actGoldGuessData;
    public ActGuessData actGuessData;
    /**
     * timestamp and utc_time have no accessors here, so they are read and written only as public
     * fields. They start at 0 and "".
     */
    public long timestamp;
    public LiveDetialEntity.LiveChatEntity chat;
    public MatchDataEntity matchData;
    public MatchSupportData matchSupportData;
    public int realDataRequestSecond;
    public SectionInfoBean sectionInfo;
    public SectionSupportData sectionSupportData;
    public String utc_time;

    public LiveDetialEntity() {
        this.actGiftData = new InteractRedBagEntity();
        this.sectionInfo = new SectionInfoBean();
        this.sectionSupportData = new SectionSupportData();
        this.matchSupportData = new MatchSupportData();
        this.realDataRequestSecond = 0;
        this.actGuessData = new ActGuessData();
        this.matchData = new MatchDataEntity();
        this.actGoldGuessData = new ActGoldenGuessEntity();
        this.chat = new LiveDetialEntity.LiveChatEntity();
        this.utc_time = "";
        this.timestamp = 0L;
    }

    /**
     * Walks the section support program list in order and returns the first entry whose programId
     * equals the commentator's id, as a Praisable. When there are duplicate ids, the earliest
     * entry wins. A null list, an empty list or no match all lead to a newly built fallback, so
     * the caller never receives null.
     */
    public Praisable findPraisableByCommentatorable(Commentatorable commentatorable) {
        List<PraiseOrUnPraiseEntity> programList;
        // A null list skips straight to the fallback. sectionSupportData itself must be non-null
        // here. The constructor provides it, but setSectionSupportData can replace it.
        if ((programList = this.sectionSupportData.getProgramList()) != null) {
            Iterator<PraiseOrUnPraiseEntity> iterator = programList.iterator();

            while (iterator.hasNext()) {
                PraiseOrUnPraiseEntity entity;
                // equals is called on the entry's programId, so each entry needs a non-null
                // programId. A null commentator id simply matches nothing.
                if ((entity = iterator.next()).programId.equals(commentatorable.getId())) {
                    return entity;
                }
            }
        }

        // No matching program: fall back to an empty praisable
        return new Praisable() {
            // The fallback reports zero counts and empty display strings and ignores both setters.
            // Counts applied to it are therefore dropped, and each miss builds a new object.
            @Override
            public int getAgainstNum() {
                return 0;
            }

            @Override
            public String getAgainstShowNum() {
                return "";
            }

            @Override
            public int getSupportNum() {
                return 0;
            }

            @Override
            public String getSupportShowNum() {
                return "";
            }

            @Override
            public void setAgainstNum(int againstNum) {
            }

            @Override
            public void setSupportNum(int supportNum) {
            }
        };
    }

    public InteractRedBagEntity getActGiftData() {
        return this.actGiftData;
    }

    public ActGoldenGuessEntity getActGoldGuessData() {
        return this.actGoldGuessData;
    }

    public ActGuessData getActGuessData() {
        return this.actGuessData;
    }

    public MatchDataEntity getMatchData() {
        return this.matchData;
    }

    public MatchSupportData getMatchSupportData() {
        return this.matchSupportData;
    }

    public int getRealDataRequestSecond() {
        return this.realDataRequestSecond;
    }

    public SectionInfoBean getSectionInfo() {
        return this.sectionInfo;
    }

    public SectionSupportData getSectionSupportData() {
        return this.sectionSupportData;
    }

    public void setActGiftData(InteractRedBagEntity actGiftData) {
        this.actGiftData = actGiftData;
    }

    public void setActGoldGuessData(ActGoldenGuessEntity actGoldGuessData) {
        this.actGoldGuessData = actGoldGuessData;
    }

    public void setActGuessData(ActGuessData actGuessData) {
        this.actGuessData = actGuessData;
    }

    public void setMatchData(MatchDataEntity matchData) {
        this.matchData = matchData;
    }

    public void setMatchSupportData(MatchSupportData matchSupportData) {
        this.matchSupportData = matchSupportData;
    }

    public void setRealDataRequestSecond(int realDataRequestSecond) {
        this.realDataRequestSecond = realDataRequestSecond;
    }

    public void setSectionInfo(SectionInfoBean sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    public void setSectionSupportData(SectionSupportData sectionSupportData) {
        this.sectionSupportData = sectionSupportData;
    }

    /**
     * Chat settings for the match: content id and type plus comment and show flags. The
     * constructor creates an empty LiveRoom, so chat.liveRoom is non-null by default.
     */
    public static class LiveChatEntity implements Serializable {
        public String commentFlag;
        public String contentId;
        public String contentType;
        public LiveDetialEntity.LiveRoom liveRoom;
        public String showFlag;

        public LiveChatEntity() {
            this.commentFlag = "";
            this.contentId = "";
            this.contentType = "";
            this.showFlag = "";
            this.liveRoom = new LiveDetialEntity.LiveRoom();
        }
    }

    /**
     * channels is the only field left null until assigned, and onlines starts as an empty OnLines.
     * Channel entries are typed by LiveDetailEntity in the live2 package, not by this class.
     */
    public static class LiveRoom implements Serializable {
        public List<LiveDetailEntity.Channel> channels;
        public String endTime;
        public String group;
        public LiveDetialEntity.OnLines onlines;
        public String startTime;

        public LiveRoom() {
            super();
            this.endTime = "";
            this.group = "";
            this.onlines = new LiveDetialEntity.OnLines();
            this.startTime = "";
        }
    }

    /**
     * Pairs the online count as an int with a separate String form. They start as 0 and "" and are
     * set independently.
     */
    public static class OnLines implements Serializable {
        public String string;
        public int value;

        public OnLines() {
            this.string = "";
            this.value = 0;
        }
    }
}
