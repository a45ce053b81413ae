/*
 * Sends a reply to a comment feed as an authenticated POST. ReplyParams supplies the URL
 * placeholders and the token, and its nested ReplyTarget supplies the JSON body fields. The
 * overrides resolveUrl, prepareHeaders and prepareBody turn these into the URL, header map and
 * body of the request. fetchReply runs executePost, copies its expType and error code into a
 * StateResponseModel, then lets parseReply fill the id. The handler reads both params objects only
 * at request time, so they must be filled in before fetchReply is called.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReplyHandler extends BaseCommentsHandler {


    /**
     * Request settings; platform defaults to "zalnera" unless set.
     */
    public static final class ReplyParams {
        /**
         * Stays "zalnera" unless setPlatform is called; it fills the {platform} slot of the URL
         * template.
         */
        private String platform = "zalnera";
        private String feedId;
        private String refName;
        private String token;

        /**
         * Must be set before the body is built. buildBody reads it with no null check, so a
         * missing target throws a NullPointerException, which the JSONException catch does not
         * stop.
         */
        private ReplyTarget replyTarget;

        public void setReplyTarget(ReplyTarget replyTarget) {
            this.replyTarget = replyTarget;
        }

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static final class ReplyTarget {
        private String userName;
        private String atUserId;
        private String atUserName;
        private String atNickName;
        private String content;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAtUserId(String atUserId) {
            this.atUserId = atUserId;
        }

        public void setAtUserName(String atUserName) {
            this.atUserName = atUserName;
        }

        public void setAtNickName(String atNickName) {
            this.atNickName = atNickName;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private ReplyParams params;


    public PostReplyHandler(Context context, ReplyParams params) {
        this.context = context;
        this.params = params;
        this.url = "http://comments-api.example/sc/v3/{platform}/ref/{ref_name}/feed/{feedid}/reply";
    }

    /**
     * Returns the reply as a JSON object string, or null if a JSONException is thrown. org.json's
     * put drops a key whose value is null, so an unset target field is left out of the body rather
     * than sent as null.
     */
    private String buildBody() {
        String body = null;
        try {
            JSONObject json = new JSONObject();

            json.put("user_name", params.replyTarget.userName);
            json.put("at_id", "");
            json.put("at_user_name", params.replyTarget.atUserName);
            json.put("at_nick_name", params.replyTarget.atNickName);
            json.put("content", params.replyTarget.content);

            body = json.toString();

        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }

        return body;

    }

    @Override
    protected String resolveUrl(String url) {
        // Fill values follow the placeholder order: platform, ref_name, feedid.
        url = CommentsUtils.fillPlaceholders(url, params.platform, params.refName, params.feedId);
        return url;
    }

    /**
     * 解析body部的返回数据.
     */
    public boolean parseReply(PostNewStateV3Handler.StateResponseModel model, String json) {

        // Ends up false when json is null or cannot be read as a JSON object.
        boolean result = false;
        if (json != null) {

            super.parseResponse(model, json);

            try {
                JSONObject jsonObj = new JSONObject(json);
                // The "data" field carries the new reply's id. optString gives an empty string
                // when the field is absent, and result is still true in that case.
                model.setId(jsonObj.optString("data"));
                result = true;
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
        return result;
    }

    @Override
    protected void prepareHeaders() {
        // The Authorization header carries the user's token.
        headers = CommentsUtils.buildAuthHeaders(params.token);
    }

    @Override
    protected void prepareBody() {
        this.postBody = buildBody();
    }

    public PostNewStateV3Handler.StateResponseModel fetchReply() {
        BaseLocalModel blm = executePost();
        PostNewStateV3Handler.StateResponseModel model = new PostNewStateV3Handler.StateResponseModel();
        // Status is copied from the raw result before parsing, so the model carries expType and
        // error code even when the body is null and parseReply returns false.
        model.setExpType(blm.getExpType());
        model.setErrorCode(blm.getErrorCode());
        parseReply(model, blm.getData());
        return model;
    }

}
