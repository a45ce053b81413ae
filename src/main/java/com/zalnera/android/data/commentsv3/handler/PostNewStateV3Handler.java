/*
 * Posts a new comment as JSON and returns the id the server assigns. fetchState runs executePost,
 * which resolves the URL from platform and refName, builds the body from StateContent through
 * prepareBody, and sets the Authorization header from the token through prepareHeaders, in that
 * order. The reply's err and msg are read by the base parser, and its data field is stored as the
 * id.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表新帖
 */
public class PostNewStateV3Handler extends BaseCommentsHandler {

    private StateRequest request;

    public PostNewStateV3Handler(Context context, StateRequest request) {
        this.context = context;
        this.request = request;
        this.url = "https://api.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/info";
    }

    private String buildPostBody() {
        String postBody = null;
        try {
            JSONObject bodyJson = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null userName or content is
            // left out of the body.
            bodyJson.put("user_name", request.body.userName);
            bodyJson.put("content", request.body.content);
            // addition is sent only when non-empty, while type is always sent; sendComment uses 0.
            if (!Strings.isNullOrEmpty(request.body.addition)) {
                bodyJson.put("addition", request.body.addition);
            }
            bodyJson.put("type", request.body.type);
            postBody = bodyJson.toString();
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }
        return postBody;
    }

    @Override
    protected String resolveUrl(String url) {
        return CommentsUtils.fillPlaceholders(url, request.platform, request.refName);
    }

    public boolean parseStateResponse(StateResponseModel responseModel, String data) {
        if (data != null) {
            super.parseResponse(responseModel, data);
            try {
                JSONObject stateObj = new JSONObject(data);
                // optString returns "" when data is missing and renders a numeric id as text, so
                // 123 becomes "123".
                String id = stateObj.optString("data");
                responseModel.setId(id);
                return true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return false;
    }

    @Override
    protected void prepareHeaders() {
        // A null or empty token yields an empty header map, so the post is sent without
        // Authorization.
        headers = CommentsUtils.buildAuthHeaders(request.token);
    }

    @Override
    protected void prepareBody() {
        postBody = buildPostBody();
    }

    public StateResponseModel fetchState() {
        // On a transport failure executePost leaves data null, so parsing is skipped and errorCode
        // stays -1.
        BaseLocalModel local = super.executePost();
        StateResponseModel remote = new StateResponseModel();
        remote.setExpType(local.getExpType());
        remote.setErrorCode(local.getErrorCode());
        parseStateResponse(remote, local.getData());
        return remote;
    }

    /**
     * 新帖响应model
     */
    public static final class StateResponseModel extends BaseCommentsModel {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static final class StateRequest {
        private String refName;
        /**
         * Defaults to "zalnera" when setPlatform is never called.
         */
        private String platform = "zalnera";
        private String token;
        private StateContent body;

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setBody(StateContent body) {
            this.body = body;
        }
    }

    public static final class StateContent {
        private String userName;
        private String content;
        private String addition;
        private int type;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
