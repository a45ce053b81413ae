/*
 * Callback contract for reporting load-status changes and retry requests, each carrying a
 * LoadDataStatus.Status int.
 */
package com.mivaro.live.view;

import com.zalnera.androidphone.sport.common.LoadDataStatus;

public interface LoadStatusListener {
    /**
     * 页面状态变化时的回调
     * @param status
     */
    void onStatusChanged(@LoadDataStatus.Status int status);

    /**
     * 请求重试
     * @param status
     */
    void onRetryRequested(@LoadDataStatus.Status int status);
}
