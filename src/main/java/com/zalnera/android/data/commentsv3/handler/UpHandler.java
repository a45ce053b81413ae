/*
 * Sends an "up" (like) action for one feed item as a POST. UpParams fills the {platform} and {id}
 * URL slots, and no headers or body are prepared here. fetchUp wraps the raw result in a
 * StateResponseModel whose id comes from the response's "data" field.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class UpHandler extends BaseCommentsHandler {


    /**
     * Request settings; platform defaults to "zalnera" unless set.
     */
    public static final class UpParams {
        private String platform = "zalnera";
        private String feedId;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }

    private UpParams params;


    public UpHandler(Context context, UpParams params) {
        this.context = context;
        this.params = params;
        this.url = "http://comments-api.example/sc/v3/{platform}/feed/{id}/invoke/up";
    }

    @Override
    protected String resolveUrl(String url) {
        url = CommentsUtils.fillPlaceholders(url, params.platform, params.feedId);
        return url;
    }

    /**
     * 解析body部的返回数据.
     */
    public boolean parseUp(PostNewStateV3Handler.StateResponseModel model, String json) {

        boolean result = false;
        // Returns false only when json is null or cannot be read as a JSON object. A missing
        // "data" still gives true, with an empty id.
        if (json != null) {

            super.parseResponse(model, json);

            try {
                JSONObject jsonObj = new JSONObject(json);
                model.setId(jsonObj.optString("data"));
                result = true;
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
        return result;
    }

    public PostNewStateV3Handler.StateResponseModel fetchUp() {
        // The raw expType and error code are copied before parseUp runs, so the model keeps them
        // even when parsing fails.
        BaseLocalModel blm = executePost();
        PostNewStateV3Handler.StateResponseModel model = new PostNewStateV3Handler.StateResponseModel();
        model.setExpType(blm.getExpType());
        model.setErrorCode(blm.getErrorCode());
        parseUp(model, blm.getData());
        return model;
    }

}
