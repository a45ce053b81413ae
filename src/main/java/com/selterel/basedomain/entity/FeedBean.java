/*
 * Holds the outcome of a follow or unfollow request, plus a user's follow state and fan count, and
 * turns result codes into display messages. A caller sets code from a response. It then calls
 * handleResult with the same direction flag to derive isSuccess, and getMessage with that flag to
 * pick text from FOLLOW_MSG or UNFOLLOW_MSG. Only isSuccess, code and fansCount travel through a
 * Parcel; the other fields come back at their defaults.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBean implements Parcelable {

    public static final String FREQ_MSG = "频繁操作";
    public static final String NET_MSG = "网络错误";
    public final static int STATUS_UNFOLLOW = 0;
    public final static int STATUS_FOLLOW = 1;
    public final static int STATUS_EACH_FOLLOW = 2;
    /**
     * NET_ERR has no slot in either message array, so getMessage maps it, like any other
     * out-of-range code, to NET_MSG.
     */
    public final static int NET_ERR = -100;
    /**
     * getMessage checks CODE_FREQUNET before the array lookup, so this code yields FREQ_MSG
     * whatever the direction flag is.
     */
    public final static int CODE_FREQUNET = -1000;


    public final static int CODE_FOLLOW_SUCC = 0;
    public final static int CODE_FOLLOW_SYS = 1;
    public static final int CODE_FOLLOWED = 2;
    public static final int CODE_FOLLOW_LIMIT = 3;
    public static final int CODE_FOLLOW_TODAY_LIMIT = 4;
    public static final int CODE_FOLLOW_SELF = 5;
    public static final int CODE_FOLLOW_ERR_USER = 6;

    public final static int CODE_UNFOLLOW_SUCC = 0;
    public final static int CODE_UNFOLLOW_SYS = 1;
    public static final int CODE_UNFOLLOWED = 2;
    public static final int CODE_UNFOLLOWED_TODAY_LIMIT = 3;
    public static final int CODE_UNFOLLOWED_SELF = 4;
    public static final int CODE_UNFOLLOW_ERR_USER = 5;

    /**
     * Indexed directly by the CODE_FOLLOW_* values 0 to 6, so the entry order must match those
     * constants.
     */
    public static final String[] FOLLOW_MSG = {
            "成功",
            "系统错误",
            "已经关注过",
            "关注已经达到上限",
            "今天关注已达到上限",
            "不能关注自己",
            "用户不存在"
    };

    /**
     * Indexed by the CODE_UNFOLLOW_* values 0 to 5. The same number means different results here
     * and in FOLLOW_MSG: 3 is CODE_FOLLOW_LIMIT when following but CODE_UNFOLLOWED_TODAY_LIMIT
     * when unfollowing.
     */
    public static final String[] UNFOLLOW_MSG = {
            "成功",
            "系统错误",
            "未关注过",
            "今天取消关注已达到上限",
            "不能取消关注自己",
            "用户不存在"
    };

    private boolean isFollow;
    private boolean isEmpty;
    private boolean isSuccess;
    private int code;
    private int fansCount;


    private int followStatus;
    private String[] roomIds;

    public static String getMessage(boolean isFollow, int code) {
        if (code == CODE_FREQUNET) {
            return FREQ_MSG;
        }
        String[] messages = isFollow ? FOLLOW_MSG : UNFOLLOW_MSG;
        // The bounds check guards the lookup. getMessage(true, 3) returns FOLLOW_MSG[3], while
        // getMessage(false, 6) fails 6 < 6 and returns NET_MSG.
        return code >= 0 && code < messages.length ? messages[code] : NET_MSG;
    }

    /**
     * Reads in the exact order writeToParcel writes: a byte, then code, then fansCount.
     */
    protected FeedBean(Parcel in) {
        isSuccess = in.readByte() != 0;
        code = in.readInt();
        fansCount = in.readInt();
    }

    public static final Creator<FeedBean> CREATOR = new Creator<FeedBean>() {
        @Override
        public FeedBean createFromParcel(Parcel in) {
            return new FeedBean(in);
        }

        @Override
        public FeedBean[] newArray(int size) {
            return new FeedBean[size];
        }
    };

    public int getCount() {
        return fansCount;
    }

    public void setCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
        // isFollow is derived here: true for STATUS_FOLLOW or STATUS_EACH_FOLLOW, false for
        // STATUS_UNFOLLOW or any other value. setFollow can later change it without touching
        // followStatus.
        this.isFollow = followStatus == STATUS_FOLLOW || followStatus == STATUS_EACH_FOLLOW;
    }

    public String[] getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String[] roomIds) {
        this.roomIds = roomIds;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * A code saying the target state already holds, CODE_FOLLOWED or CODE_UNFOLLOWED, counts as
     * success along with the success codes. Pass the direction of the request that produced code,
     * since code numbers overlap between directions.
     */
    public boolean handleResult(boolean isFollow) {
        if (isFollow) {
            isSuccess = (code == CODE_FOLLOW_SUCC || code == CODE_FOLLOWED);
        } else {
            isSuccess = (code == CODE_UNFOLLOW_SUCC || code == CODE_UNFOLLOWED);
        }
        return isSuccess;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FeedBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0, and the constructor reads any nonzero byte
        // as true.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeInt(code);
        dest.writeInt(fansCount);
    }
}
