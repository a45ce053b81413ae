/*
 * GET parameters for a room's message history, with the group placed in the action path rather
 * than sent as a field.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class GetHistoricalMsgParam extends BaseChatGetParams {

    @JsonIgnore
    public String group;

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }

    @Override
    public String getAction() {
        // Group "g7" gives "g7__msg.htm"; a null group gives "null__msg.htm" through string
        // concatenation.
        return group + "__msg.htm";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentRoomHistoryListUrl;
    }
}
