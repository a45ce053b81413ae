/*
 * Queries comment counts for up to 50 refs in one GET. fetchRawResponse checks the names and runs
 * executeGet, whose resolveUrl fills the platform and adds a refNames query. fetchCounts then maps
 * the data object back onto the input order.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论数量查询
 */
public class RefCountHandler extends BaseCommentsHandler {

    private String[] refNames;

    public RefCountHandler(Context context, String[] refNames) {
        this.context = context;
        this.url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/ref/refName/feed/multQuery/count";
        this.refNames = refNames;
    }

    @Override
    protected String resolveUrl(String url) {
        // Empty names are dropped and the rest are joined with commas, so {"a","","b"} gives
        // refNames=a,b. Only {platform} is a placeholder, always filled with "zalnera"; the
        // refName path segment is literal.
        StringBuilder commaSepValueBuilder = new StringBuilder();
        if (refNames != null) {
            for (String refName : refNames) {
                if (!TextUtils.isEmpty(refName)) {
                    commaSepValueBuilder.append(refName).append(",");
                }
            }
            if (commaSepValueBuilder.length() > 0) {
                commaSepValueBuilder.deleteCharAt(commaSepValueBuilder.length() - 1);
            }
        }
        // Adding '?' here means the bip parameters appended later keep their own leading
        // separator.
        return CommentsUtils.fillPlaceholders(url, "zalnera") + "?refNames=" + commaSepValueBuilder.toString();
    }

    @Nullable
    public int[] fetchCounts() {
        String data = fetchRawResponse();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataJson = new JSONObject(data);
                int err = dataJson.optInt("err");
                String msg = dataJson.optString("msg");
                if (err != 0) {
                    LogUtils.error(msg);
                    return null;
                }
                dataJson = dataJson.optJSONObject("data");
                // One slot per input name, in input order; a name missing from data, or an empty
                // name, gets 0.
                int[] number = new int[refNames.length];
                for (int i = 0; i < refNames.length; i++) {
                    number[i] = dataJson.optInt(refNames[i]);
                }
                return number;
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return null;
    }

    public String fetchRawResponse() {
        // Checked before any request: null throws NullPointerException and more than 50 names
        // throw IllegalArgumentException, while an empty array is allowed.
        if (refNames == null) {
            throw new NullPointerException("refNames = null");
        } else if (refNames.length > 50) {
            throw new IllegalArgumentException("refNames too many, no more than " + 50);
        }
        BaseLocalModel local = super.executeGet();
        return local.getData();
    }
}
