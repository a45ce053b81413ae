/*
 * GET parameters for syncing a room's messages by group and timestamp, both built into the action
 * path, sent to currentRoomHistorySyncUrl and parsed as HistoricalMsgResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class SyncMsgParam extends BaseChatGetParams {

    @JsonIgnore
    public String group;

    @JsonIgnore
    public long timestamp;

    @Override
    public Class<? extends IResult> getResultClass() {
        return HistoricalMsgResult.class;
    }

    @Override
     @JsonIgnore
    public String getAction() {
        // Group "g7" and timestamp 500 give "g7__500msg.htm"; GetHistoricalMsgParam uses the same
        // double underscore without a timestamp.
        return group + "__" + timestamp + "msg.htm";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentRoomHistorySyncUrl;
    }

    @Override
    public int getTimeOut() {
        return 3000;
    }

}
