/*
 * Posts a report against one feed item. ReportParams fills the {platform} and {id} URL slots, and
 * its ReportInfo supplies the actionReason and actionDesc body fields. The overrides build the
 * URL, header map and JSON body used by executePost. fetchReport copies the raw status into a
 * StateResponseModel and hands the body to the inherited parseResponse; it reads no returned id.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHandler extends BaseCommentsHandler {

    public static final class ReportInfo {
        private String actionReason;
        private String actionDesc;

        public void setActionReason(String actionReason) {
            this.actionReason = actionReason;
        }

        public void setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
        }
    }

    /**
     * Request settings; platform defaults to "zalnera" unless set.
     */
    public static final class ReportParams {
        private String platform = "zalnera";
        private String feedId;
        private String refName;

        /**
         * Must be set before the body is built; buildBody reads its fields with no null check.
         */
        private ReportInfo report;

        public void setReport(ReportInfo info) {
            this.report = info;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRefName(String refName) {
            this.refName = refName;
        }

    }

    private ReportParams params;


    public ReportHandler(Context context, ReportParams params) {
        this.context = context;
        this.params = params;
        this.url = "http://comments-api.example/sc/v3/{platform}/feed/{id}/invoke/report";
    }

    /**
     * Produces {"actionReason":...,"actionDesc":...}. A null field is omitted by put, and a
     * JSONException leaves the body null.
     */
    private String buildBody() {
        String body = null;
        try {
            JSONObject json = new JSONObject();

            json.put("actionReason", params.report.actionReason);
            json.put("actionDesc", params.report.actionDesc);

            body = json.toString();
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }
        return body;
    }

    @Override
    protected String resolveUrl(String url) {
        // platform and feedId fill {platform} and {id} in that order; this URL has no ref_name
        // slot.
        url = CommentsUtils.fillPlaceholders(url, params.platform, params.feedId);
        return url;
    }

    @Override
    protected void prepareHeaders() {
        headers = CommentsUtils.buildAuthHeaders(params.refName);
    }

    @Override
    protected void prepareBody() {
        this.postBody = buildBody();
    }

    public PostNewStateV3Handler.StateResponseModel fetchReport() {
        BaseLocalModel blm = executePost();
        PostNewStateV3Handler.StateResponseModel model = new PostNewStateV3Handler.StateResponseModel();
        model.setExpType(blm.getExpType());
        model.setErrorCode(blm.getErrorCode());
        // Uses the base-class parser only; unlike fetchReply and fetchUp, it takes no id from
        // "data".
        parseResponse(model, blm.getData());
        return model;
    }

}
