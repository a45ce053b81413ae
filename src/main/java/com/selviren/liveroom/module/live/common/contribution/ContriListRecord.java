/*
 * Data types for the contribution rankings: a list of entries paired with the rank it belongs to.
 * The getters never return null, falling back to an empty list and to DAY. Each rank carries a
 * request path and a display label, and the label is the key the presenter uses to store each
 * list.
 */
package com.selviren.liveroom.module.live.common.contribution;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomStealthy;

import java.util.ArrayList;
import java.util.List;

public class ContriListRecord extends BaseRecord {

    private List<ContriListRecord.ContriRecord> mList;
    private Rank rank;

    public ContriListRecord(List<ContriListRecord.ContriRecord> mList, Rank rank){
        this.rank = rank;
        this.mList = mList;
    }

    /**
     * A null list yields a new empty list each call, without storing it.
     */
    public List<ContriListRecord.ContriRecord> getContriList(){
        return mList == null ? new ArrayList<ContriListRecord.ContriRecord>() : mList;
    }

    public Rank getRank(){
        return rank == null ? Rank.DAY : rank;
    }

    public final static class ContriRecord extends BaseRecord {
        public String avatar;
        public String count;
        public String grade;
        public String guardType;
        public String isGuardExpired;
        public String isYearGuard;
        public String newGrade;
        public RoomStealthy stealthy;
        public String trend;
        public String userId;
        public String userName;
        public String vipType;

        /**
         * True only when the entry has hide set and its userId differs from the room's user id as
         * text, so the room's own user never counts as hidden.
         */
        public boolean isStealthy(){
            if(stealthy!=null && stealthy.isHide && !String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(userId)){
                return true;
            }
            return false;
        }
    }

    public enum Rank{

        DAY("ranklist/GetSessionRankList"),
        WEEK("ranklist/GetWeeklyRankList"),
        MONTH("ranklist/GetMonthlyRankList");

        public String mURLPath;

        Rank(String urlPath){
            this.mURLPath = urlPath;
        }

        public String getRankString() {
            // Labels name the day, 7-day and 30-day rankings and double as map keys in the
            // presenter.
            return this == DAY ? "本场贡献榜" : this == WEEK ? "7天贡献榜" : this == MONTH ? "30天贡献榜" : null;
        }

        public String getRankUrl(){
            return this.mURLPath;
        }
    }
}
