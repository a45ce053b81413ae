/*
 * GET parameters for one prop's details, identified by group and propId, with
 * currentPropsDetailUrl as the host and an empty action.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.PropInfoResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class PropInfoParam extends BaseChatGetParams{

    public String group;
    public String propId;
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentPropsDetailUrl;
    }

    @Override
    public int getTimeOut() {
        // Overrides the timeout with 3000, whereas PropListParam keeps the inherited value.
        return 3000;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PropInfoResult.class;
    }
}
