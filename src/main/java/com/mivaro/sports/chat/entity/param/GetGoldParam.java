/*
 * GET request with no fields beyond the base ones, aimed at ServerUrls.currentGoldCountUrl with an
 * empty action and parsed as GoldenResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.GoldenResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class GetGoldParam extends BaseChatGetParams {
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentGoldCountUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoldenResult.class;
    }
}
