/*
 * Callback for a load that reports either a user-info string on success or the failure's
 * Throwable.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface ApiSelteRelCB extends BaseCallback {
    void onLoadSuccessCalled(String userInfo);
    void onLoadFailureCalled(Throwable e);
}
