/*
 * Exposes one JavaScript-callable method, openApp, which opens a URL through an ACTION_VIEW intent
 * and reports the outcome through the WebCallback. If a package name is given, it first checks
 * that the package is installed. URL routing is unused here: no pattern is given and handleUrl
 * declines every URL.
 */
package com.zalnera.androidphone.web.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpAppComponent extends BaseWebComponent {
    @Override
    public String getUrlPattern() {
        return null;
    }

    @Override
    public boolean handleUrl(WebNativeContext context, String url, WebCallback callback) {
        return false;
    }

    // 跳转到第三方app
    @InjectedMethod(jsName = "openApp")
    public void openApp(String jsonParams, WebNativeContext context, WebCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject(jsonParams);
            // url is required, because getString throws JSONException when it is missing and that
            // ends as error 5; packagename is optional and defaults to an empty string.
            String url = paramsJson.getString("url");
            final String packagename = paramsJson.optString("packagename");
            // With no package name the install check is skipped, and whichever app handles the URL
            // is opened.
            if (!TextUtils.isEmpty(packagename)) {
                boolean installed = AppUtils.isAppInstalled(context.context, packagename);
                LogUtils.error(packagename + " installed --> " + installed);
                if (!installed) {
                    callback.onError(203, "app 未安装");
                    return;
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // If no activity handles the URI this throws ActivityNotFoundException, giving error
            // 100, so success is reported only after startActivity returns.
            context.context.startActivity(intent);
            callback.onSuccess("{\"result\":1}");           // 成功
        } catch (JSONException e) {
            callback.onError(5, "json解析错误");
        } catch (ActivityNotFoundException e) {
            callback.onError(100, "未找到可打开的activity");
        } catch (Exception e) {
            callback.onError(103, "内部错误");
            LogUtils.error("打开第三方app失败 " + e);
        }
    }
}
