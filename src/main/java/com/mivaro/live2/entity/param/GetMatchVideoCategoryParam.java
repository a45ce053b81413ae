/*
 * Defines a GET request to ApiHosts.matchVideoCategoryUrl with an empty action, holding a single
 * type field and parsed as MatchVideoCategoryResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MatchVideoCategoryResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * 视频类型
 *
 */
public class GetMatchVideoCategoryParam extends JGetParams {

    /**
     * type has no default and stays null unless the caller sets it.
     */
    public String type;

    @Override
    public String getHost() {
        return ApiHosts.matchVideoCategoryUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchVideoCategoryResult.class;
    }

}
