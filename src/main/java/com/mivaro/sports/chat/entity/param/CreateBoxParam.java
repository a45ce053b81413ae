/*
 * GET parameters for creating a box in a group; the reply parses as CreateBoxResult, the same
 * class that JoinBoxParam and QueryBoxParam use.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.CreateBoxResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class CreateBoxParam extends BaseChatGetParams {

    public String group;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxCreateUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CreateBoxResult.class;
    }
}
