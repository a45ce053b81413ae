/*
 * Carries whether follow info needs refreshing, the follow state and the user id for a user space
 * update. All three fields are primitives or a String, so they serialize with no custom handling.
 */
package com.selterel.tga.event;

import java.io.Serializable;

public class UpdateUserSpaceEvent implements Serializable {
    public boolean mNeedRefresh; // 是否需要刷新关注信息
    public boolean mIsFollow; // 是否关注
    public String userId;

    public UpdateUserSpaceEvent(boolean needRefresh, boolean isFollow, String userId) {
        this.mNeedRefresh = needRefresh;
        this.mIsFollow = isFollow;
        this.userId = userId;
    }
}
