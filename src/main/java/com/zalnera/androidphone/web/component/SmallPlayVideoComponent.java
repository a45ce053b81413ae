/*
 * Turns a page's `openSmallPlayer` call into an EventBus event carrying the video id. Native
 * subscribers to "app_event_media_info_player" open the small player. No URLs are claimed.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 小窗播放
 * 
 */
public class SmallPlayVideoComponent extends BaseWebComponent {

    @Override
    public String getUrlPattern() {
        return "";
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }

    @InjectedMethod(jsName = "openSmallPlayer")
    public void openSmallPlayer(final String paramsJson, final WebNativeContext nativeContext,
            final WebCallback listener) {

        // Empty params, or params whose `vid` cannot be read, only log and return without calling
        // the listener.
        if (TextUtils.isEmpty(paramsJson)) {
            LogUtils.info("openSmallPlayer func need video id");
            return;
        }

        JSONObject json = null;
        long vid = 0;
        try {
            json = new JSONObject(paramsJson);
            // `vid` is read as a string and parsed, so the page sends it as text such as
            // `{"vid":"123"}`.
            vid = ParseUtil.parseLong(json.getString("vid"));
        } catch (Exception e) {
            LogUtils.error("openSmallPlayer func: " + e.getMessage());
            return;
        }

        // Posted on the default EventBus. Success is reported right after posting, without waiting
        // for any subscriber.
        EventBus.getDefault().post(new KeyValuePair<Object>("app_event_media_info_player", vid));

        if (listener != null) {
            listener.onSuccess("{}");
        }
    }
}
