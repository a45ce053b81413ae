/*
 * GET parameters listing props for a group at currentPropsListUrl, with an empty action and a
 * PropListResult reply; it keeps the inherited timeout.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.PropListResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class PropListParam extends BaseChatGetParams {

    public String group;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentPropsListUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PropListResult.class;
    }

}
