/*
 * Defines a GET request to UrlConfig.commonWordsUrl plus a fixed cache-list path, parsed as
 * CommonWordsResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.CommonWordsResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GetCommonWordsParam extends JGetParams {
    public String group;

    @Override
    public String getHost() {
        // GiftBillboardParam and GiftSenderRankParam also return this host, each with its own
        // path, so changing it moves all three requests.
        return UrlConfig.commonWordsUrl;
    }

    @Override
    public String getAction() {
        return "/chat/sentence/common/cacheList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommonWordsResult.class;
    }
}
