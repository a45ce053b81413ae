/*
 * GET request with no fields of its own, sent to ServerUrls.currentUserBagUrl with an empty
 * action, its reply parsed as PropBackResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.PropBackResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class PropBackListParam extends BaseChatGetParams{

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentUserBagUrl;
    }


    @Override
    public Class<? extends IResult> getResultClass() {
        return PropBackResult.class;
    }
}
