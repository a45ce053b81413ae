/*
 * Fetches one room group. fetchRoomGroup stores the id in a field, and getPlatformParams appends
 * it to the query that fetchData sends. Because the id travels through instance state, each
 * instance should serve one request at a time. The response becomes a BaseSelteRelLiveModel with a
 * banner, a title and a list of RoomItemModel.
 */
package com.zalnera.android.data.selterel.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomGroupRequest extends SelteRelBaseRequest {

    private String roomId;

    public RoomGroupRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getBaseUrl() {
        return "http://isliving.api.streaming.example/roomgroup/v1/detail";
    }

    @Override
    protected String getPlatformParams() {
        // Appends the stored id unencoded; before any fetchRoomGroup call this gives "&id=null".
        return super.getPlatformParams() + "&id=" + this.roomId;
    }

    public BaseSelteRelLiveModel fetchRoomGroup(String id) {
        this.roomId = id;
        String data = fetchData();
        return parseRoomGroup(data);
    }

    /**
     * Returns null for empty data, a code other than 200, a missing data object, or an exception
     * anywhere in parsing. A group without roomlist is still returned, with list left null.
     */
    private BaseSelteRelLiveModel parseRoomGroup(String data) {
        if (TextUtils.isEmpty(data))
            return null;

        BaseSelteRelLiveModel baseModel = null;
        try {
            JSONObject object = new JSONObject(data);
            int errorCode = object.optInt("code");
            if (errorCode != 200) {
                return null;
            }

            JSONObject resultObject = object.optJSONObject("data");
            if (resultObject == null) {
                return null;
            }

            // Generic base model with no module name, so moduleType is 0.
            BaseSelteRelLiveModel groupModel = new BaseSelteRelLiveModel();
            groupModel.setImage(resultObject.optString("banner"));
            groupModel.setTitle(resultObject.optString("title"));

            if (resultObject.has("roomlist")) {
                // If roomlist is present but is not an array, getJSONArray throws and the whole
                // result becomes null.
                JSONArray roomlist = resultObject.getJSONArray("roomlist");
                List<SelteRelRoomModel.RoomItemModel> modelList = new ArrayList<SelteRelRoomModel.RoomItemModel>();
                for (int i = 0; i < roomlist.length(); i++) {
                    JSONObject itemObject = roomlist.getJSONObject(i);
                    SelteRelRoomModel.RoomItemModel model = new SelteRelRoomModel.RoomItemModel();
                    model.type = itemObject.optInt("type");
                    model.imagetype = itemObject.optInt("imagetype");
                    model.isRoomGroup = model.type == 1;
                    model.roomcount = itemObject.optLong("roomcounts");
                    model.rectangleImage = itemObject.optString("rectangleimage");
                    model.squareImage = itemObject.optString("squareimage");
                    // Fills the shared fields (id, title, image, tag and others) into the same
                    // model instance.
                    parseListItem(itemObject, model);
                    modelList.add(model);
                }

                groupModel.list = modelList;
            }
            baseModel = groupModel;
        } catch (Exception e) {
            LogUtils.error(e + "");
        }

        return baseModel;
    }

}
