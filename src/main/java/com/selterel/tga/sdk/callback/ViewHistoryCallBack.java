/*
 * Callback that receives ViewHistoryData when loading view history succeeds, or the Throwable when
 * it fails.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.tga.sdk.data.ViewHistoryData;

public interface ViewHistoryCallBack extends BaseCallback {
    void onSuccess(ViewHistoryData viewHistoryData);

    void onError(Throwable e);
}
