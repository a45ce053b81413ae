/*
 * Holds one online user read from the list response and orders users by a rank worked out from the
 * id, admin flag, guard info and VIP type. compareTo hands off to compareRank, which breaks rank
 * ties by VIP type for rank 4 and by join time, then user id, for the others. equals counts two
 * users as equal when their ids match, and also when both are flagged.
 */
package com.selterel.onlinelist;

import android.support.annotation.NonNull;

import com.selterel.basedomain.entity.MedalBean;

public class OnlineUser implements Comparable {

    private int userId;  //用户id
    private String username;  //用户名
    private int grade;  //用户当前等级
    private int newGrade;  //用户当前等级
    private String avatar;  //用户头像
    private int vipType;  //vip种类
    private boolean admin;  //是否为房间管理员
    private boolean host;  //是否为房间主播
    private long joinTime;  //用户进入直播间的时间
    private int guardInfo;  //守护信息
    /**
     * Two flagged users are equal under equals whatever their ids.
     */
    private boolean flagged;
    /**
     * Stays null when the response had no medal object.
     */
    private MedalBean medal;

    public int getUserId() {
        return userId;
    }

    /**
     * Lower rank sorts first; equal ranks compare VIP type for rank 4, otherwise join time and then
     * user id, giving 0 there only for the same user id.
     */
    public int compareRank(@NonNull OnlineUser o) {
        // Stays 1 for a null argument, so this user sorts after it.
        int result = 1;
        if (o != null) {
            int diff = this.getRank() - o.getRank();
            if (diff == 0) {
                //vip的继续比较vip类型, 其他的继续比较入场时间
                if (this.getRank() == 4) {
                    // Example: two rank-4 users with VIP types 3 and 1 give 2, so the higher VIP
                    // type sorts later.
                    result = this.getVipType() - o.getVipType();
                } else if (this.getJoinTime() != o.getJoinTime()) {
                    // The user who joined earlier sorts first.
                    result = this.getJoinTime() > o.getJoinTime() ? 1 : -1;
                } else {
                    result = this.getUserId() == o.getUserId() ? 0 : this.getUserId() > o.getUserId() ? 1 : -1;
                }
            } else {
                // Example: an admin (rank 1) against a plain user (rank 5) gives -4.
                result = diff;
            }
        }
        return result;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public int getVipType() {
        return vipType;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException for any argument that is not an OnlineUser.
        return compareRank((OnlineUser) o);
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setGuardInfo(int guardInfo) {
        this.guardInfo = guardInfo;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OnlineUser) {
            OnlineUser another = (OnlineUser) obj;
            return this.getUserId() == another.getUserId() || (this.isFlagged() && another.isFlagged());
        }
        return false;
    }

    public long getJoinTime() {
        return joinTime;
    }

    /**
     * Ranks are 1 for an admin, 2 for guardInfo 2, 3 for guardInfo 1, 4 for any positive VIP type
     * and 5 for the rest; id 0 gives 1000 even for an admin, so such users sort last. Example: a
     * non-admin with guardInfo 1 and vipType 2 is rank 3, since guard info is checked before VIP
     * type.
     */
    public int getRank() {
        int rank = 1;
        if (this.getUserId() == 0) {
            rank = 1000;
        } else if (!admin) {
            rank = guardInfo == 2 ? 2 : guardInfo == 1 ? 3 : vipType > 0 ? 4 : 5;
        }
        return rank;
    }

}
