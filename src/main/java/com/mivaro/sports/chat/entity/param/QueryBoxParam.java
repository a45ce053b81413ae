/*
 * GET parameters for looking up a group's box at currentBoxQueryInfoUrl; the reply parses as
 * CreateBoxResult, the type shared with creating and joining.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.CreateBoxResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class QueryBoxParam extends BaseChatGetParams {

    public String group;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxQueryInfoUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CreateBoxResult.class;
    }
}
