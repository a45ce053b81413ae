/*
 * Response holding room information in a private RoomInfoData field, which getData and setData
 * read and write.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class GetRoomInfoResult extends BaseResult {
    private RoomInfoData data;

    public RoomInfoData getData() {
        return data;
    }

    public void setData(RoomInfoData data) {
        this.data = data;
    }
}
