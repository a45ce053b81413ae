/*
 * POST request description that serializes its key/value params into a URL-encoded form body. It
 * is built through Builder.build, since its constructors are private.
 */
package com.selviren.liveroom.base.http.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PluPostParamHandler extends BaseParamHandler {

    private PluPostParamHandler(Builder builder) {
        super(builder);
    }

    private PluPostParamHandler(String method, String... values) {
        super(method, values);
    }

    @Override
    public String getBodyParams() {
        if (mKeyValues != null) {
            boolean mFlag = false;
            StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> entry : mKeyValues
                    .entrySet()) {
                // The "xxform" entry is not encoded. Its presence only adds an "xxform" prefix and
                // its value is dropped; for example, {xxform=1, a=1} gives "xxforma=1".
                if ("xxform".equals(entry.getKey())) {
                    mFlag = true;
                    continue;
                }
                // Order follows HashMap iteration, not insertion, and keys and values are
                // URL-encoded as UTF-8. Example: a=1, b=2 gives "a=1&b=2".
                result.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
            }
            if (mFlag) {
                result.insert(0, "xxform");
            }
            // An empty map yields an empty string, while a null map falls through to the base
            // class and returns null.
            String ret = result.toString();
            // 去掉末尾多余的 "&"
            if (ret.endsWith("&")) {
                ret = ret.substring(0, ret.length() - 1);
            }
            return ret;
        }
        return super.getBodyParams();
    }

    @Override
    public String getRequestType() {
        return "post";
    }

    private static String encode(String s) {
        try {
            // A null key or value is encoded as the text "null".
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }
}
