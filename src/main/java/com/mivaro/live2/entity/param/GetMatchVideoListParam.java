/*
 * Defines a GET request to ApiHosts.matchVideoListUrl with an empty action, parsed as
 * MatchVideoPlayListResult; its seven filter and paging fields are all strings with no defaults.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MatchVideoPlayListResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * 视频列表
 *
 */
public class GetMatchVideoListParam extends JGetParams {

    public String videoType;//类型
    public String timeSort;//时间排序
    public String competitionId;//赛事id
    /**
     * pageIndex is a String rather than an int, so the caller formats the page number itself.
     */
    public String pageIndex;//页码
    public String seasonId;//赛季
    public String stageId;//阶段
    public String roundId;//轮次

    @Override
    public String getHost() {
        return ApiHosts.matchVideoListUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchVideoPlayListResult.class;
    }

}
