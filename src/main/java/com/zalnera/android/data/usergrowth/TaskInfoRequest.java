/*
 * Fetches a task list as JSON and turns it into an AccountGroup of AccountItem entries. getUrl
 * builds the request from the AccountLogin params, using password as the last path segment and
 * adding a forbidden value in the getTask case. parseResponse hands the body to parseTaskList.
 * That method puts the decoded top-level message into the group title and turns each element of
 * the result array into one item.
 */
package com.zalnera.android.data.usergrowth;

import com.zalnera.android.data.model.account2.AccountGroup;
import com.zalnera.android.data.model.account2.AccountItem;
import com.zalnera.android.data.model.account2.AccountLogin;
import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoRequest extends RequestTask {
    
    public TaskInfoRequest(AccountLogin params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String result) throws JSONException {
        return parseTaskList(result);
    }

    /**
     * Returns null for a null body or when the text is not a JSON object. Any later failure, such
     * as an array element that is not an object, is logged, and the group is returned with the
     * items added before that point.
     */
    protected AccountGroup parseTaskList(String value) throws JSONException {
        AccountGroup accountGroup = null;
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                accountGroup = new AccountGroup();
                // A missing key gives an empty string rather than null, and the same rule holds
                // for every item field below.
                accountGroup.title = json.has("message") ? URLDecoder
                        .decode(json.optString("message"))
                        : "";
                if (json.has("result")) {
                    JSONArray records = json.getJSONArray("result");
                    int len = records.length();
                    for (int i = 0; i < len; i++) {
                        AccountItem accountItem = new AccountItem();
                        JSONObject record = (JSONObject) records.get(i);
                        // Item fields take differently named keys: policyName goes to name,
                        // policyCode to icon, policyDescribe to url, and so on down to timeStamp
                        // into label; all of these values are URL-decoded.
                        accountItem.name = record.has("policyName") ? URLDecoder
                                .decode(record.getString("policyName"))
                                : "";
                        accountItem.icon = record.has("policyCode") ? URLDecoder
                                .decode(record.getString("policyCode"))
                                : "";
                        accountItem.url = record.has("policyDescribe") ? URLDecoder
                                .decode(record.getString("policyDescribe"))
                                : "";
                        accountItem.status = record.has("taskType") ? URLDecoder
                                .decode(record.getString("taskType"))
                                : "";
                        accountItem.date = record.has("taskPicSmall") ? URLDecoder
                                .decode(record.getString("taskPicSmall"))
                                : "";
                        accountItem.time = record.has("taskPicBig") ? URLDecoder
                                .decode(record.getString("taskPicBig"))
                                : "";
                        accountItem.price = record.has("taskTarget") ? URLDecoder
                                .decode(record.getString("taskTarget"))
                                : "";
                        accountItem.duration = record.has("doTaskUrl") ? URLDecoder
                                .decode(record.getString("doTaskUrl"))
                                : "";
                        accountItem.sortKey = record.has("status") ? URLDecoder
                                .decode(record.getString("status"))
                                : "";
                        accountItem.label = record.has("timeStamp") ? URLDecoder
                                .decode(record.getString("timeStamp"))
                                : "";
                        // award and progress are copied as they arrive, without URL decoding.
                        accountItem.desc = record.has("award") ? record
                                .getString("award") : "";
                        accountItem.extra = record.has("progress") ? record
                                .getString("progress") : "";
                        // Items keep the order of the array.
                        accountGroup.items.add(accountItem);
                    }
                }
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
        return accountGroup;
    }

    @Override
    protected String getUrl() {
        // Stays null if encoding fails, so callers then receive a null URL.
        String caption = null;
        try {
            // Only username and token are URL-encoded as UTF-8. password, username2, token3, from
            // and version are joined as they are, with username2 sent as type and token3 sent as
            // format.
            caption = "http://api.tasks.example/otherTaskInfo/" + ((AccountLogin) params).password + "?username=" + URLEncoder.encode(((AccountLogin) params).username, "UTF-8") + "&type="
                    + ((AccountLogin) params).username2 + "&token=" + URLEncoder.encode(((AccountLogin) params).token, "UTF-8") + "&format=" + ((AccountLogin) params).token3 + "&from="
                    + ((AccountLogin) params).from + "&version=" + ((AccountLogin) params).version+"";
            // The forbidden value is added only when password is getTask and loginType is
            // positive; a loginType of 2 adds &forbidden=2, while 0 adds nothing.
            if(((AccountLogin) params).password.equals("getTask")&&((AccountLogin) params).loginType>0)
            {
            	caption+="&forbidden="+((AccountLogin) params).loginType;
            	// the url carries the user's token, so only the flag is logged
            	LogUtils.error("gettask: forbidden="+((AccountLogin) params).loginType);
            }
           
        } catch (UnsupportedEncodingException e) {
            LogUtils.debug(e.getMessage());
        }
        return caption;
    }

}
