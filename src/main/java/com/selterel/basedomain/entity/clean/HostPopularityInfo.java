/*
 * Carries a host popularity result: one FavoriteBean entry and a list of RanksBean entries, each
 * describing a user by avatar, nickname, live flag, rank, grade, room id, score and uid. The types
 * only hold values put in through their setters. Nothing here computes or sorts the ranking, so
 * the list order is whatever the caller supplies. toString renders the favorite and every list
 * entry through their own toString methods and prints null for any part that is missing.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one favorite entry and a ranked list; it and its nested beans are Serializable.
 */
public class HostPopularityInfo implements Serializable{

    /**
     * Null until setFavorite runs; toString then prints favorite=null.
     */
    private FavoriteBean favorite;
    /**
     * Holds the very list object the caller passes, so later changes the caller makes to that list
     * show here; it may be null or empty.
     */
    private List<RanksBean> ranks;

    public FavoriteBean getFavorite() {
        return favorite;
    }

    public void setFavorite(FavoriteBean favorite) {
        this.favorite = favorite;
    }

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBean> ranks) {
        this.ranks = ranks;
    }

    @Override
    public String toString() {
        // String concatenation calls the nested toString of favorite and, through the list's
        // toString, of each RanksBean in order.
        return "HostPopularityInfo{" +
                "favorite=" + favorite +
                ", ranks=" + ranks +
                '}';
    }

    /**
     * Serializable, so a HostPopularityInfo carrying one can go through ObjectOutputStream.
     */
    public static class FavoriteBean implements Serializable {

        /**
         * Primitive fields default to 0 or false, so an unset rank, score or uid reads 0 rather
         * than being missing.
         */
        private String avatar;
        private boolean live;
        private String nickname;
        /**
         * rank, grade and score are plain ints with no range check, so negative or zero values are
         * stored exactly as given.
         */
        private int rank;
        private int grade;
        private int roomid;
        private int score;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null avatar or nickname prints as
            // 'null'.
            return "FavoriteBean{" +
                    "avatar='" + avatar + '\'' +
                    ", live=" + live +
                    ", nickname='" + nickname + '\'' +
                    ", rank=" + rank +
                    ", grade=" + grade +
                    ", roomid=" + roomid +
                    ", score=" + score +
                    ", uid=" + uid +
                    '}';
        }
    }

    /**
     * Has the same eight fields as FavoriteBean but declares grade second. toString follows this
     * declaration order, so the strings of the two beans list their fields differently.
     */
    public static class RanksBean implements Serializable {

        private String avatar;
        private int grade;
        private boolean live;
        private String nickname;
        private int rank;
        private int roomid;
        private int score;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Like FavoriteBean.toString, this prints fields in declaration order and quotes
            // avatar and nickname.
            return "RanksBean{" +
                    "avatar='" + avatar + '\'' +
                    ", grade=" + grade +
                    ", live=" + live +
                    ", nickname='" + nickname + '\'' +
                    ", rank=" + rank +
                    ", roomid=" + roomid +
                    ", score=" + score +
                    ", uid=" + uid +
                    '}';
        }
    }

}
