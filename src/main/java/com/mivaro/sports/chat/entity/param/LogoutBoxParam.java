/*
 * GET parameters for leaving a box, carrying only boxId beyond the base fields, with an empty
 * action, the host currentBoxLogoutUrl and a LogoutBoxResult reply.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.LogoutBoxResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class LogoutBoxParam extends BaseChatGetParams {

    public String boxId;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxLogoutUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LogoutBoxResult.class;
    }
}
