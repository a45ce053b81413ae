/*
 * Response wrapper exposing its RoomInfoData payload only through getData and setData rather than
 * a public field.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class GetRoomInfoResult extends BaseResult {
    /**
     * 聊天室基础信息实体
     */
    private RoomInfoData data;

    public RoomInfoData getData() {
        return data;
    }

    public void setData(RoomInfoData data) {
        this.data = data;
    }

}
