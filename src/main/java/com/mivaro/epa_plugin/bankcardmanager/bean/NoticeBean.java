/*
 * Reads a notice's title, body text and URL after the base ResponseBean parsing, from a reply
 * whose ResponseData value is itself JSON text. Setters and a no-argument constructor let a notice
 * be built without any JSON.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import android.text.TextUtils;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBean extends ResponseBean implements Serializable {

    private String noticeInfo;
    private String noticeTitle;

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getUrl() {
        return url;
    }


    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public NoticeBean(JSONObject json) {
        super(json);
    }


    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);

        // ResponseData is read as a string and parsed a second time. An absent or empty value
        // leaves all three fields untouched, and text that is not a JSON object throws
        // JSONException.
        if (json.has("ResponseData")) {
            if(!TextUtils.isEmpty(json.getString("ResponseData"))) {
                JSONObject object = new JSONObject(json.getString("ResponseData"));
                if (object.has("noticeInfo")) {
                    noticeInfo = object.getString("noticeInfo");
                }
                if (object.has("url")) {
                    url = object.getString("url");
                }
                if (object.has("noticeTitle")) {
                    noticeTitle = object.getString("noticeTitle");
                }
            }
        }
    }

    /**
     * Builds a notice without going through the JSON constructor, so the three notice fields stay
     * null until the setters run.
     */
    public NoticeBean() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;


}
