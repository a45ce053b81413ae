/*
 * Adds or removes a launcher shortcut that opens a page through `JumpProxyActivity`. The flow
 * first loads the icon image asynchronously. The shortcut is then built in the load callback, so
 * all results arrive after the image request finishes. `target`, `link`, `icon` and `title` are
 * required. `action` defaults to "1".
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalnera.android.data.image.CachedImage;
import com.zalnera.androidphone.ui.JumpProxyActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

import org.json.JSONObject;

/**
 * 创建快捷方式
 * 
 */
public class ShortcutComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }

    @InjectedMethod(jsName = "createShortcut")
    public void createShortcut(final String paramsJson, final WebNativeContext nativeContext,
            final WebCallback listener) {

        if (TextUtils.isEmpty(paramsJson)) {
            listener.onError(100, "请求参数不合法");
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(paramsJson);
            // `getString` throws on a missing key, so any absent required field ends in the catch
            // with code 100.
            final String target = json.getString("target");
            final String link = json.getString("link");
            final String icon = json.getString("icon");
            final String title = json.getString("title");
            final String action = json.optString("action", "1");

            ImageLoader.loadBitmap(nativeContext.context, icon, new ImageLoadListener() {

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {

                    // The result is computed after the async image load, so a host activity that
                    // has begun finishing in the meantime yields code 101.
                    if (nativeContext.context instanceof Activity && ((Activity)nativeContext.context).isFinishing()) {
                        listener.onError(101, "创建快捷方式失败");
                        return;
                    }

                    Intent startIntent = new Intent(nativeContext.context, JumpProxyActivity.class);
                    // `NEW_TASK` lets the shortcut start the proxy from the launcher without an
                    // existing task.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startIntent.putExtra("startExtra", "action_shortcut");
                    startIntent.putExtra("link", link);
                    startIntent.putExtra("target", target);

                    // The action is stored in `img.url` and the title in `img.path`. The branches
                    // below read the action back from `url`.
                    CachedImage img = new CachedImage();
                    img.url = action;
                    img.bitmap = bitmap;
                    img.loaded = false;
                    img.path = title;

                    // Action "0" removes any existing matching shortcut before adding it, replying
                    // `{"result":1}` on success. Action "1" only removes it and sends no callback.
                    // Any other value is code 100.
                    if ("0".equals(img.url)) {
                        AppUtils.removeLauncherShortcut(nativeContext.context, startIntent, img);
                        if (AppUtils.addLauncherShortcut(nativeContext.context, startIntent, img)) {
                            listener.onSuccess("{\"result\":1}");
                        } else {
                            listener.onError(100, "请求参数错误");
                        }
                    } else if ("1".equals(img.url)) {
                        AppUtils.removeLauncherShortcut(nativeContext.context, startIntent, img);
                    } else {
                        listener.onError(100, "请求参数错误");
                    }

                }

                @Override
                public void onLoadingFail(String imageUri) {
                    // A failed icon load means no shortcut is touched and reports code 103.
                    listener.onError(103, "获取快捷方式图片失败");
                }
            });
        } catch (Exception e) {
            listener.onError(100, "请求参数错误");
        }

    }
}
