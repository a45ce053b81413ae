/*
 * Asks the server for the online status of a batch of room ids. fetchRoomStatus stores the ids in
 * a field, and getPlatformParams builds the query from them before the inherited fetchData runs.
 * Each RoomStatus in the result pairs an id with an online flag.
 */
package com.zalnera.android.data.selterel.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomStatusRequest extends SelteRelBaseRequest {

    private List<Integer> roomIds;

    public RoomStatusRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getBaseUrl() {
        return "http://isliving.api.streaming.example/room/v1/selterel/status";
    }

    /**
     * Builds a comma-separated id list, then drops the trailing comma. For example, [7, 12]
     * becomes "ids=7,12," and then "ids=7,12", after which the base parameters are appended. A
     * null or empty list returns "", which leaves out the base parameters too.
     */
    @Override
    protected String getPlatformParams() {
        String params = "";
        if (roomIds != null && !roomIds.isEmpty()) {
            params += "ids=";
            int len = roomIds.size();
            for (int i = 0; i < len; i++) {
                params += roomIds.get(i) + ",";
            }
            params = params.substring(0, params.length() - 1);
            params += super.getPlatformParams();
        }
        return params;
    }

    /**
     * Returns null without a request when the ids are null or empty. It also returns null for an
     * empty response, a code other than 200, or a parse exception.
     */
    public List<SelteRelRoomModel.RoomStatus> fetchRoomStatus(List<Integer> roomIds) {
        if (roomIds == null || roomIds.isEmpty())
            return null;

        this.roomIds = roomIds;
        String data = super.fetchData();
        if (TextUtils.isEmpty(data))
            return null;

        List<SelteRelRoomModel.RoomStatus> roomStatusList = null;

        try {
            JSONObject object = new JSONObject(data);
            int errorCode = object.optInt("code");
            if (errorCode != 200) {
                return null;
            }

            // getJSONArray throws when data is absent or not an array, so those cases go to the
            // catch and return null.
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null) {
                List<SelteRelRoomModel.RoomStatus> statuses = new ArrayList<SelteRelRoomModel.RoomStatus>();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SelteRelRoomModel.RoomStatus status = new SelteRelRoomModel.RoomStatus();
                    // Missing keys give id 0 and online false.
                    status.id = jsonObject.optInt("id");
                    status.online = jsonObject.optBoolean("online");
                    statuses.add(status);
                }
                roomStatusList = statuses;
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }

        return roomStatusList;
    }

}
