/*
 * Holds a serializable snapshot of an account, including identity, VIP flags, review statuses,
 * tokens and error details. Most fields are public and set directly. The String setters for level,
 * score and time do nothing on an empty string, parse through ParseUtil.parseLong, and for score
 * also divide by 100. Status fields are read against the NICKNAME_CHECK_* and FACE_CHECK_*
 * constants.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;

public class User implements Serializable
{

    private static final long serialVersionUID = 1L;
    /**
     * Values for nicknameStatus.
     */
    public static final int NICKNAME_CHECK_SUCCESS = 0;
    public static final int NICKNAME_CHECK_FAILURE = 1;
    public static final int NICKNAME_CHECK_PENDING = 2;

    /**
     * Values for facePicStatus.
     */
    public static final int FACE_CHECK_PENDING = 0;
    public static final int FACE_CHECK_SUCCESS = 1;
    public static final int FACE_CHECK_FAILURE = 2;
    public static final int MALICIOUS_REGISTER = 3;
    /**
     * 1高危账号 2疑似高危账号
     */
    public static final int HIGH_RISK_ACCOUNT = 1;
    public static final int SUSPECTED_HIGH_RISK_ACCOUNT = 2;
    private int epgOpenStatus;
    public String email;
    // uid
    public String ppuid;
    // 昵称
    public String nickname;
    // 用户注册名称
    public String loginName;
    public String snId;
    public String ppid;
    public long score;
    // 星级
    public long level;
    // 有效时间
    public long time;
    // 密文
    public String MD5;
    // VIP是否有效
    public boolean isVip;
    public boolean isSportVip;
    public boolean isSvip;
    // 用户名
    public String name;
    // 账号过期时间
    public long expiredTime;
    // 昵称状态，0=正常，1=破违禁，2=待审核
    public int nicknameStatus = 1;
    // 头像状态，0=待审核，1=正常, 2=模型破，3=恶意注册模型
    public int facePicStatus = 1;
    public String province;
    public String city;
    public String ip;
    public String token;
    // 性别
    public String gender;
    // 生日
    public String birthday;
    // 用户头像
    public String facePic;
    public int isUpFlag = 0;
    public String snapshotId;
    public String userType;
    public int suningCode = 0;

    /**
     * Pairs a display label with an integer kind.
     */
    public static class UserAttribute
    {
        public String label;
        public int kind;

        public void setKind(int kind)
        {
            this.kind = kind;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

    }

    // 是否绑定邮箱
    public boolean isEmailBound;

    // token是否过期标识
    public boolean isDfpTokenExpired;
    // token刷新字段
    public String refreshToken;

    // 是否绑定手机号
    public boolean isPhoneBound;

    // 手机号
    public String phone;

    public boolean phoneBindingAvailable;

    // 错误码
    public int errorCode = 0;
    // 错误信息
    public String errorMsg = "";
    // 登陆状态
    public int loginStatus;
    // 登陆时间
    public long loginTime;

    public boolean isVipMonthly;

    // 会员过期时间
    public String vipValidDate;

    // 最后签到时间
    public long latestSignMillis = 0;

    public String yunzuanNum = "";

    public boolean isMvip = false;
    public String mvipValidDate;

    public String svipValidDate;

    public int syncStatus;

    public int getEpgOpenStatus()
    {
        return epgOpenStatus;
    }

    public long getLevel()
    {
        return level;
    }

    public String getMD5()
    {
        return MD5;
    }

    public String getName()
    {
        return name;
    }

    public long getScore()
    {
        return score;
    }

    public long getTime()
    {
        return time;
    }

    public String getToken()
    {
        return token;
    }

    public void setLevel(long level)
    {
        this.level = level;
    }

    /**
     * An empty string leaves level unchanged. A null argument throws NullPointerException on the
     * length() call.
     */
    public void setLevel(String level)
    {
        if (level.length() > 0)
        {
            setLevel(ParseUtil.parseLong(level));
        }
    }

    public void setMD5(String MD5)
    {
        this.MD5 = MD5;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setScore(long score)
    {
        this.score = score;
    }

    public void setScore(String score)
    {
        if (score.length() > 0)
        {
            // Applies integer division by 100, which truncates. For example, "12345" stores 123.
            // An empty string leaves score unchanged.
            setScore(ParseUtil.parseLong(score) / 100);
        }
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setTime(String time)
    {
        // An empty string leaves time unchanged, and any other value is parsed as a long.
        if (time.length() > 0)
        {
            setTime(ParseUtil.parseLong(time));
        }
    }

    public void setToken(String token)
    {
        this.token = token;
    }

}
