/*
 * Common base for the live tab requests, built on BaseFansTabHandler. It returns a null base URL
 * and null sign headers, so every concrete request must override getBaseUrl. It also provides
 * parseListItem, which fills the fields shared by every list item.
 */
package com.zalnera.android.data.selterel.request;

import android.content.Context;

import com.zalnera.android.data.fans.tab.BaseFansTabHandler;
import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class SelteRelBaseRequest extends BaseFansTabHandler {

    protected SelteRelBaseRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getBaseUrl() {
        return null;
    }

    @Override
    protected Map<String, String> getSignHeaders() {
        return null;
    }

    /**
     * Returns null if either argument is null; otherwise it fills and returns the same item. If an
     * exception happens partway, fields set earlier keep their values and the item is still
     * returned. Missing string keys become empty strings.
     */
    protected BaseSelteRelLiveModel.BaseListItem parseListItem(JSONObject object, BaseSelteRelLiveModel.BaseListItem item) {
        if (object == null || item == null)
            return null;

        try {
            item.id = object.optString("id");
            item.title = object.optString("title");
            item.image = object.optString("image");
            item.target = object.optString("target");
            item.link = object.optString("link");
            item.onlinecount = object.optLong("onlinecount");
            item.lzroomid = object.optInt("lzroomid");
            item.cid = object.optString("cid");

            // tag stays null unless the key is present. A tag value that is not an object throws
            // and leaves tag null.
            if (object.has("tag")) {
                JSONObject jsonObject = object.getJSONObject("tag");
                BaseSelteRelLiveModel.Tag tag = new BaseSelteRelLiveModel.Tag();
                tag.name = jsonObject.optString("name");
                tag.charcolor = jsonObject.optString("charcolor");
                tag.bgcolor = jsonObject.optString("bgcolor");
                item.tag = tag;
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }

        return item;
    }
}
