/*
 * Parcelable rank menu for one competition: a preselected rank id, the list of Rank entries, and
 * the competition's id and label, passed between Android components. writeToParcel and the Parcel
 * constructor walk the same four fields in the same order, and CREATOR rebuilds instances through
 * that constructor. A field added to one side must be added to the other at the same position, or
 * every later value is read into the wrong field.
 */
package com.mivaro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankListEntity implements Parcelable {
    /**
     * The default rank id when rank list initialize
     */
    public String selectRankId;

    /**
     * list of rank
     */
    public ArrayList<Rank> list;

    public String competitionId;

    public String competitionLabel;

    /**
     * Reads in writeToParcel's order. The list here is always a fresh ArrayList, filled using
     * Rank's class loader so each element can be restored through Rank.CREATOR.
     */
    public RankListEntity(Parcel in) {
        selectRankId = in.readString();
        list = new ArrayList<>();
        in.readList(list, Rank.class.getClassLoader());
        competitionId = in.readString();
        competitionLabel = in.readString();
    }

    /**
     * Leaves selectRankId and list null until they are assigned.
     */
    public RankListEntity(String competitionId, String competitionLabel) {
        this.competitionId = competitionId;
        this.competitionLabel = competitionLabel;
    }

    public static final Creator<RankListEntity> CREATOR = new Creator<RankListEntity>() {
        @Override
        public RankListEntity createFromParcel(Parcel in) {
            return new RankListEntity(in);
        }

        @Override
        public RankListEntity[] newArray(int size) {
            return new RankListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectRankId);
        dest.writeList(list);
        dest.writeString(competitionId);
        dest.writeString(competitionLabel);
    }

    /**
     * One entry, parcelled as two strings: rankId first, then rankLabel.
     */
    public static class Rank implements Parcelable {
        public String rankId;

        public String rankLabel;

        protected Rank(Parcel in) {
            rankId = in.readString();
            rankLabel = in.readString();
        }

        public Rank(String rankId, String rankLabel) {
            this.rankId = rankId;
            this.rankLabel = rankLabel;
        }

        public static final Creator<Rank> CREATOR = new Creator<Rank>() {
            @Override
            public Rank createFromParcel(Parcel in) {
                return new Rank(in);
            }

            @Override
            public Rank[] newArray(int size) {
                return new Rank[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rankId);
            dest.writeString(rankLabel);
        }
    }
}
