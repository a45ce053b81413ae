/*
 * GET parameters for joining a box by group and boxVcode, sent to currentBoxJoinUrl with an empty
 * action; the reply reuses CreateBoxResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.CreateBoxResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class JoinBoxParam extends BaseChatGetParams {

    public String group;
    public String boxVcode;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxJoinUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CreateBoxResult.class;
    }
}
