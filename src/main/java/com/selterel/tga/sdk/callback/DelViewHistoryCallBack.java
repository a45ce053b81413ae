/*
 * Callback that reports whether deleting view history succeeded.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface DelViewHistoryCallBack extends BaseCallback {
    void onState(boolean isSuccess);
}
