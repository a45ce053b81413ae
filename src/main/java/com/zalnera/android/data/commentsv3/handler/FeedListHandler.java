/*
 * Fetches one page of comments for a ref and turns the JSON into a StateListV3Model. fetchList
 * runs executeGet, which fills the {platform}/{ref_name} template through resolveUrl and then
 * appends the bip parameters and the paging options from FeedListOptions. The body then goes to
 * parseListResponse, which reads err and msg through the base class and then the data object. It
 * builds one FeedBeanModel per entry with parseFeed, which recurses into nested replies.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.RefInfoBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论/跟帖列表
 */
public class FeedListHandler extends BaseCommentsHandler {

    private FeedListOptions options;

    public FeedListHandler(Context context, FeedListOptions options) {
        this.context = context;
        this.options = options;
        this.url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/list";
    }

    private RefInfoBeanModel parseRefInfo(int type, JSONObject refObj) {
        return null;
    }

    /**
     * Returns false on null data or on any parse error, but err and msg may already be set by
     * then. A missing data object leaves dataJson null, and the exception this raises is caught
     * below.
     */
    private boolean parseListResponse(StateListV3Model response, String data) {
        if (data != null) {
            super.parseResponse(response, data);
            try {
                JSONObject dataJson = new JSONObject(data);
                dataJson = dataJson.optJSONObject("data");
                response.setCount(dataJson.optInt("count"));
                response.setNt(dataJson.optString("nt"));
                response.setPt(dataJson.optString("pt"));

                JSONArray list = dataJson.optJSONArray("list");
                // An empty or absent list leaves the model's list unset rather than empty; entries
                // for which parseFeed returns null are skipped.
                if (list != null && list.length() > 0) {
                    List<FeedBeanModel> l = new ArrayList<FeedBeanModel>();
                    for (int i = 0; i < list.length(); i++) {
                        FeedBeanModel state = parseFeed(list.getJSONObject(i));
                        if (state != null)
                            l.add(state);
                    }
                    response.setCommentsList(l);
                }
                return true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return false;
    }

    private UserBeanModel parseUser(JSONObject userObj) {
        UserBeanModel user = null;
        // Returns null when the feed has no user object.
        if (userObj == null) {
            return user;
        }
        user = new UserBeanModel();
        user.setUser_name(userObj.optString("user_name"));
        user.setNick_name(userObj.optString("nick_name"));
        user.setIcon(userObj.optString("icon"));
        user.setVip(userObj.optString("vip"));
        user.setGender(userObj.optInt("gender"));
        return user;
    }

    protected FeedBeanModel parseFeed(JSONObject stateObj) {
        FeedBeanModel state = null;
        if (stateObj == null) {
            return state;
        }

        try {
            state = new FeedBeanModel();
            state.setId(stateObj.optLong("id"));
            state.setPid(stateObj.optLong("pid"));
            state.setRef_name(stateObj.optString("ref_name"));

            // Content is URL-decoded; if decoding fails, for example on a malformed % escape, the
            // raw text is kept.
            try {
                state.setContent(URLDecoder.decode(stateObj.optString("content")));
            } catch (Exception e) {
                state.setContent(stateObj.optString("content"));
            }
            state.setAddition(stateObj.optString("addition"));
            state.setUp_ct(stateObj.optInt("up_ct"));
            state.setReply_ct(stateObj.optInt("reply_ct"));
            state.setFree_report(stateObj.optInt("free_report"));
            state.setAppplt(stateObj.optString("appplt"));
            state.setAppver(stateObj.optString("appver"));
            state.setCreate_time(stateObj.optLong("create_time"));
            state.setType(stateObj.optInt("type"));
            state.setUser(parseUser(stateObj.optJSONObject("user")));

            // isNull is checked first because optString on a JSON null returns the text "null"; an
            // absent or null value becomes "".
            String userName = stateObj.isNull("at_user_name") ? "" : stateObj.optString("at_user_name");
            state.setAtUserName(userName);
            String nickName = stateObj.isNull("at_nick_name") ? "" : stateObj.optString("at_nick_name");
            state.setAtNickName(nickName);
            state.setRef(parseRefInfo(state.getType(), stateObj.optJSONObject("ref")));

            // Replies go through this same method, so nested replies follow the same rules; a
            // reply that parses to null is dropped while its parent is kept.
            JSONArray replys = stateObj.optJSONArray("replys");
            if (replys != null && replys.length() > 0) {
                List<FeedBeanModel> l = new ArrayList<FeedBeanModel>();
                for (int i = 0; i < replys.length(); i++) {
                    FeedBeanModel reply = parseFeed(replys.getJSONObject(i));
                    if (reply != null)
                        l.add(reply);
                }
                state.setReplys(l);
            }

        } catch (JSONException e) {
            // A JSONException, for example a replys element that is not an object, discards this
            // whole feed, and the caller then skips it.
            e.printStackTrace();
            state = null;
        }
        return state;
    }

    @Override
    protected String resolveUrl(String url) {
        // Arguments fill placeholders in order and empty ones are skipped. Platform "zalnera" with
        // refName "abc" gives .../v3/zalnera/ref/abc/feed/list, while an empty platform would let
        // refName take the {platform} slot.
        return CommentsUtils.fillPlaceholders(url, options.platform, options.refName);
    }

    @Override
    protected void appendBipParams() {
        // Runs after super, so url already contains '?' and every option can start with '&'.
        // Example: pageSize "20", nt empty and showTop true append &ps=20&isShowTop=1.
        super.appendBipParams();
        StringBuilder param = new StringBuilder();
        if (!Strings.isNullOrEmpty(options.pageSize)) {
            param.append("&ps=" + options.pageSize);
        }
        if (!Strings.isNullOrEmpty(options.nt)) {
            param.append("&nt=" + options.nt);
        }
        if (options.showTop) {
            param.append("&isShowTop=1");
        } else {
            param.append("&isShowTop=0");
        }
        url = url + param.toString();
    }

    public StateListV3Model fetchList() {
        BaseLocalModel local = super.executeGet();
        StateListV3Model remote = new StateListV3Model();
        // The transport expType and HTTP code are copied first, and a parsed err then replaces the
        // error code; a 200 reply with err 0 ends with errorCode 0.
        remote.setExpType(local.getExpType());
        remote.setErrorCode(local.getErrorCode());
        parseListResponse(remote, local.getData());
        return remote;
    }

    /**
     * Defaults are platform "zalnera" and showTop true; pageSize and nt are sent only when
     * non-empty.
     */
    public static final class FeedListOptions {
        private String refName;
        private String pageSize;
        private String nt;
        private String platform = "zalnera";
        private boolean showTop = true;

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setNt(String nt) {
            this.nt = nt;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setShowTop(boolean showTop) {
            this.showTop = showTop;
        }
    }

}
