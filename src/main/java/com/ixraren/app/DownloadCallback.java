/*
 * Declares how a finished download reports success, cost and MeasureSpeedInfo.
 */
package com.ixraren.app;

import com.ixraren.measure.config.MeasureSpeedInfo;

public interface DownloadCallback {
    public void onDownloadResult(boolean success, long cost, MeasureSpeedInfo result) ;
}
