/*
 * GET parameters for the box game list, carrying group and boxId, with an empty action and the
 * host read from ServerUrls.currentGameListUrl on each getHost call.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.BoxGameResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class BoxGameParam extends BaseChatGetParams {
    public String group;
    public String boxId;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentGameListUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxGameResult.class;
    }
}
