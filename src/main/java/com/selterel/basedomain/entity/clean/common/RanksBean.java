/*
 * Serializable entry in a ranking list, which the class comment names the world ranking. It holds
 * user id, rank position, score, grade, nickname, avatar, domain, room id and a live flag, each
 * with plain accessors.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 世界排行榜
 */
public class RanksBean implements Serializable {

    /**
     * All numeric fields are primitive int, so any value left unset reads as 0 and a rank of 0
     * cannot be told apart from a missing one.
     */
    private int uid;
    private int rank;
    private String nickname;
    private String domain;
    private boolean live;
    private int roomid;
    private int score;
    private String avatar;
    private int grade;

    public String getAvatar() {
        return avatar;
    }

    public String getDomain() {
        return domain;
    }

    public int getGrade() {
        return grade;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getScore() {
        return score;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The isLive and setLive pair maps to a property named live, matching the field, so bean-based
     * and field-based mappers agree here.
     */
    public boolean isLive() {
        return live;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
