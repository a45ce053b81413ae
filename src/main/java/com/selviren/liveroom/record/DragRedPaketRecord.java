package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * One user's draw of a drag red packet: who (or the stealthy name a hidden user shows), the gift's
 * name and how many.
 */
public class DragRedPaketRecord extends BaseRecord {
    private String avatar;
    private String userName;
    /**
     * The gift's name; userName is the user who drew it.
     */
    private String name;
    private int count;
    /**
     * When set, stealthy's nickname is the name to show in place of userName.
     */
    private boolean isStealthy;
    private RedUserChatStealthy stealthy;

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isStealthy() {
        return isStealthy;
    }

    public RedUserChatStealthy getStealthy() {
        return stealthy;
    }

    public static class RedUserChatStealthy extends BaseRecord {
        public String nickname;
    }
}
