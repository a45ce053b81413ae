/*
 * GET parameters for a room's initial info; unlike its siblings it keeps group and realFlag
 * private behind setters, and both should be set before getAction builds the path from them.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.GetRoomInfoResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class GetRoomInfoParam extends BaseChatGetParams {

    @JsonIgnore
    private String group;

    @JsonIgnore
    private String realFlag;

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetRoomInfoResult.class;
    }

    @Override
    public String getAction() {
        // realFlag comes first: realFlag "1" and group "g7" give "init_1_g7.htm", and either one
        // left null appears as "null".
        return "init_" + realFlag + "_" + group  + ".htm";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentRoomInfoUrl;
    }

    @Override
    public int getTimeOut() {
        // The same 3000 timeout value as the history, sync and prop detail requests.
        return 3000;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getRealFlag() {
        return realFlag;
    }

    public void setRealFlag(String realFlag) {
        this.realFlag = realFlag;
    }
}
