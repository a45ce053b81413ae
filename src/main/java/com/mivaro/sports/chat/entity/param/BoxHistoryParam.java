/*
 * GET parameters for a box's chat history, where boxId and timestamp are not separate fields but
 * are built into the action path.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class BoxHistoryParam extends BaseChatGetParams {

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
        // For boxId "b1" and timestamp 500 this yields "b1_500msg.do"; there is no separator
        // between the timestamp and "msg", and a null boxId becomes "null".
        return boxId + "_" + timestamp + "msg.do";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxChatHistoryListUrl;
    }

    @Override
    public int getTimeOut() {
        return 3000;
    }
}
