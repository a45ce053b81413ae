/*
 * Serializable ranking entry for one user with count, grade, time, avatar, VIP type and nested
 * info. Its natural order puts the highest count first and breaks ties by time.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class RankItem implements Serializable, Comparable {
    /**
     * 单场榜
     */
    public static final int SESSION = 0;
    /**
     * 周榜
     */
    public static final int WEEKLY = 1;
    /**
     * 赛事榜
     */
    public static final int SPORT = 3;

    private int count;
    private String userId;
    private String userName;
    private int grade;

    private int newGrade;
    private long time;
    private String avatar;
    private int vipType;
    private StealthyInfo stealthy;

    /**
     * Expects another RankItem, and any other argument throws ClassCastException. The higher count
     * sorts first: for counts 5 versus 3 the result is 3 - 5 = -2, so this item comes first.
     */
    @Override
    public int compareTo(Object rankUserBean) {
        if (getCount() != ((RankItem) rankUserBean).getCount()) {
            return ((RankItem) rankUserBean).getCount() - getCount();
        }
        // On equal counts the larger time sorts first. For example, this time 100 and other time
        // 250 give 150, so the other item comes before this one.
        return new Long(((RankItem) rankUserBean).getTime() - getTime()).intValue();
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public int getGrade() {
        return grade;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public StealthyInfo getStealthy() {
        return stealthy;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setStealthy(StealthyInfo stealthy) {
        this.stealthy = stealthy;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
