/*
 * Decodes callback URLs from the H5 page into calls on an H5NativeNotifier. The query after the
 * first '?' is split into name, value, owner and event. name selects the callback, and value
 * carries its argument, URL-decoded after splitting. click_area values are parsed from JSON into
 * H5ClickArea rectangles, which the web view uses to decide which touches it handles.
 */
package com.zalnera.androidphone.ad.adH5Player;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5CallbackHandler {
    public static void dispatch(final String url, H5NativeNotifier notifier) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(H5_CALLBACK_PROTOCOL) && notifier != null) {
            // Without a '?', indexOf returns -1 and the whole URL is taken as the query.
            String pairs = url.substring(url.indexOf("?") + 1);

            if (TextUtils.isEmpty(pairs)) {
                return;
            }

            String name = null;
            String value = null;
            String owner = null;
            String event = null;
            // 解析参数
            String[] params = pairs.split("&");
            if (params != null) {
                for (String param : params) {
                    // A pair with no '=', or with nothing after it, is skipped. A later pair with
                    // the same key overwrites the earlier one.
                    String[] nameValue = param.split("=");
                    if (nameValue != null && nameValue.length >= 2) {
                        if ("name".equals(nameValue[0])) {
                            name = nameValue[1];
                        } else if ("value".equals(nameValue[0])) {
                            value = nameValue[1];
                        } else if ("owner".equals(nameValue[0])) {
                            owner = nameValue[1];
                        } else if ("event".equals(nameValue[0])) {
                            event = nameValue[1];
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(name)) {
                return;
            }

            // Decoding after splitting lets an encoded '&' or '=' survive inside the value. A
            // malformed escape is logged and the raw value is kept.
            if (!TextUtils.isEmpty(value)) {
                try {
                    value = URLDecoder.decode(value);
                } catch (IllegalArgumentException e) {
                    LogUtils.error("adlog: H5 player decode error: " + e.getMessage());
                }
            }

            // Unknown names are ignored. For example, ascallback:x?name=do_pause calls pause().
            if ("do_play".equals(name)) {
                notifier.play();
            } else if ("do_pause".equals(name)) {
                notifier.pause();
            } else if ("get_time".equals(name)) {
                notifier.getTime();
            } else if ("show_view".equals(name)) {
                notifier.showView();
            } else if ("hide_view".equals(name)) {
                notifier.hideView();
            } else if ("click_area".equals(name) && value != null) {
                // Missing keys read as 0. Any entry that is not an object aborts the whole list,
                // so the notifier keeps its earlier areas. For example,
                // [{"left":10,"top":20,"width":100,"height":50}] yields one area spanning x 10 to
                // 110 and y 20 to 70.
                try {
                    JSONArray array = new JSONArray(value);
                    int len = array.length();
                    ArrayList<H5CallbackHandler.H5ClickArea> areas = new ArrayList<H5CallbackHandler.H5ClickArea>();
                    for (int i = 0; i < len; i++) {
                        H5ClickArea area = new H5ClickArea();
                        JSONObject json = array.getJSONObject(i);
                        area.left = json.optInt("left");
                        area.width = json.optInt("width");
                        area.top = json.optInt("top");
                        area.height = json.optInt("height");
                        areas.add(area);
                    }
                    notifier.setInteractiveAreas(areas);
                } catch (JSONException e) {
                    LogUtils.error("adlog: H5 player jsonexception: " + e.getMessage());
                }
            } else if ("monitorurl".equals(name)) {
                notifier.monitorUrl(owner, value, event);
            } else if ("renewTimer".equals(name)) {
                notifier.renewTimer();

            } else if ("popupAdvert".equals(name)) {
                notifier.showPopupAdvert(value);
            } else if ("end".equals(name)) {
                notifier.onAdEnd();
            }
        }
    }

    public static class H5ClickArea {
        public float left;
        public float top;
        public float width;
        public float height;

        public boolean contains(float x, float y) {
            // Edges are excluded: with left 10 and width 100, x 10 and x 110 fall outside while x
            // 11 falls inside.
            boolean result = (x > left && x < left + width && y > top && y < top + height);
            return result;
        }
    }

    /**
     * Prefix marking page-to-native calls, checked by the web view client and again in dispatch.
     */
    static final String H5_CALLBACK_PROTOCOL = "ascallback:";
}
