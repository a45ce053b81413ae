/*
 * Sends actType to /goldGuess/sendProduct.do; unlike the other classes here, the host comes from
 * CommentConstants.goldCountHost rather than ServerUrls, and the reply parses as
 * GetFreePropResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.GetFreePropResult;
import com.mivaro.sports.comment.config.CommentConstants;

/**
 * 领取免费道具
 */
public class GetFreePropParam extends BaseChatGetParams {

    public String actType;
    @Override
    public String getAction() {
        return "/goldGuess/sendProduct.do";
    }

    @Override
    public String getHost() {
        return CommentConstants.goldCountHost;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetFreePropResult.class;
    }
}
