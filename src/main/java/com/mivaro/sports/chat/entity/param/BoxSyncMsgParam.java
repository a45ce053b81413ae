/*
 * GET parameters for box chat sync, built exactly like BoxHistoryParam's action and result type
 * but sent to currentBoxChatHistorySyncUrl instead.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class BoxSyncMsgParam extends BaseChatGetParams {

    @JsonIgnore
    public String boxId;

    @JsonIgnore
    public long timestamp;

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }

    @Override
    public String getAction() {
        // For boxId "b1" and timestamp 500 this yields "b1_500msg.do", the same path format as the
        // history request.
        return boxId + "_" + timestamp + "msg.do";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxChatHistorySyncUrl;
    }

    @Override
    public int getTimeOut() {
        return 3000;
    }
}
