/*
 * Serializable user record whose public fields are read and written directly, with no accessors.
 * FANS is 0 and STARS, defined as FANS + 1, is 1.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class RelationBean implements Serializable {


    public String avatar;
    public int gameID;
    public String nickname;
    public int vipType;
    public int followStatus;
    public int grade;
    public String domain;
    public boolean isCertified;
    public long intimacy;
    public long starsCount;
    public int userID;
    public long fansCount;
    public int roomID;
    public int stream_cid;
    public boolean isLive;
    public static final int FANS = 0;
    public static final int STARS = FANS + 1;
}
