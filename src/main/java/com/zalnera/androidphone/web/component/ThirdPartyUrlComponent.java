package com.zalnera.androidphone.web.component;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

/**
 * 第三方URL 模块
 * 
 */
public class ThirdPartyUrlComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "^(weixin|alipay|alipays|intent)://.*";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        if (nativeContext == null || nativeContext.context == null) {
            return false;
        }

        try {
            Intent intent;
            if (url != null && url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // 只允许浏览器可打开的目标，不允许网页指定组件
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                // The selector is cleared as well, since it could otherwise direct the intent to a
                // component of the page's choosing.
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            }

            nativeContext.context.startActivity(intent);
            if (listener != null) {
                listener.onSuccess("{}");
            }
            return true;
        } catch (Exception e) {
            LogUtils.error("jdoe ThirdPartyUrlComponent handle url error : " + url, e);
            if (listener != null) {
                listener.onError(100, "" + e);
            }
        }
        return false;
    }
}
