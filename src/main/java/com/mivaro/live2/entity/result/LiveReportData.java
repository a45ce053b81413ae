/*
 * Report lists for a live page: news items and forwarded video items, both subclasses of
 * LiveReportBaseEntity.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class LiveReportData extends IResult {

    // 资讯
    public List<LiveReportNewsEntity> newsList;

    // 视频
    public List<LiveForwardReportEntity> forwardVideoList;
}
