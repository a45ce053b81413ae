/*
 * Callback that delivers a follow list as a string, or the Throwable of a failed request.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface GetFollowListCallback extends BaseCallback {
    void onGetFollowList(String userInfo);

    void onFailure(Throwable e);
}
