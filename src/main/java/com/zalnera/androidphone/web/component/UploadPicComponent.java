/*
 * Exposes a script-callable uploadPic method. It checks a JSON request from the web page, passes
 * avatar capture to the hosting PickViewActivity and reports the result through the WebCallback.
 * The URL hook does nothing: getUrlPattern returns an empty pattern and handleUrl always returns
 * false, so the page reaches this component only through the injected method. The request carries
 * an info object whose prod value is passed on as uid, a type where 0 means avatar, and an
 * optional size object.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.androidphone.web.WebCallback;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 自定义拍照（头像）
 */
public class UploadPicComponent extends BaseWebComponent {

    private final int TYPE_AVATAR = 0; //头像

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    private static final String URL_PATTERN = "";

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {

        return false;
    }


    @InjectedMethod(jsName = "uploadPic")
    public void uploadPic(String data, final WebNativeContext nativeContext, final WebCallback listener){

        // Empty or null input is rejected with code 5 before any JSON parsing.
        if(TextUtils.isEmpty(data)){
            listener.onError(5, "\u8bf7\u6c42\u53c2\u6570\u4e0d\u5408\u6cd5");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject userObj = jsonObject.optJSONObject("info");
            String uid = "";
            // A missing info object leaves uid as the empty string rather than failing the
            // request.
            if(userObj != null){
                uid = userObj.optString("prod");
            }
            int type = jsonObject.optInt("type", -1);//图片的类型, 0: 头像 (目前只支持这一种)

            //图片拍摄的尺寸
            int width = 0;
            int height = 0;
            JSONObject sizeObj = jsonObject.optJSONObject("size");
            // Without a size object, width and height stay 0 and are passed to startPick
            // unchanged. With one, both must be positive: width 200 with height 0 is rejected with
            // code 5.
            if(sizeObj != null){
                width = sizeObj.optInt("width");
                height = sizeObj.optInt("height");
                if(width <= 0 || height <= 0) {
                    listener.onError(5, "\u8bf7\u6c42\u53c2\u6570\u4e0d\u5408\u6cd5");
                    return;
                }
            }

            // Only type 0 is handled. Any other type, including the default -1 when type is
            // absent, returns without calling the listener.
            if(type == TYPE_AVATAR){
                // The picker can only be started when the page is hosted by PickViewActivity; any
                // other host gets code 100.
                if(nativeContext.context instanceof PickViewActivity) {
                    ((PickViewActivity) nativeContext.context).startPick(uid, width, height, new PickViewActivity.PickCallback() {
                        @Override
                        public void onSuccess(String url) {
                            // An empty url from the picker counts as an upload failure with code
                            // 100.
                            if (TextUtils.isEmpty(url)) {
                                listener.onError(100, "\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // The url is URL-encoded before it is placed in the reply
                                    // under the key url.
                                    jsonObject.put("url", URLEncoder.encode(url));
                                    listener.onSuccess(jsonObject.toString());
                                } catch (Exception e) {
                                    listener.onError(100, "\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The picker's own code and message are dropped, so the page always
                            // sees code 100 with a fixed message.
                            listener.onError(100, "\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }
                    });
                }else {
                    listener.onError(100, "native exception");
                }
            }
        }catch (Exception e){
            // JSON parse errors and runtime exceptions from the synchronous part end here with
            // code 100. Exceptions inside the picker callbacks are handled there instead.
            listener.onError(100, "native exception");
        }
    }
}
