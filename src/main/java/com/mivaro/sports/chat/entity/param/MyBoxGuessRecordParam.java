/*
 * GET parameters for a paged guess order list filtered by matchId and extGroupId, sent to
 * currentOrderListUrl and parsed as MyBoxGuessResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.MyBoxGuessResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class MyBoxGuessRecordParam extends BaseChatGetParams {

    /**
     * pageNo and pageSize default to 0 unless callers set them.
     */
    public int pageNo;

    public int pageSize;

    /**
     * An int defaulting to 1, whereas BoxDetailParam's source is a String.
     */
    public int source = 1;

    public String matchId;

    public String extGroupId;

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentOrderListUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MyBoxGuessResult.class;
    }
}
