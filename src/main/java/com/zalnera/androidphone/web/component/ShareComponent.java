/*
 * Opens the native share dialog from a page's `share` call and maps each platform's result onto
 * the web callback. A `ShareParam` parsed from the JSON supplies both the content and the
 * platforms to display. No URLs are claimed.
 */
package com.zalnera.androidphone.web.component;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

/**
 * 分享
 * 
 */
public class ShareComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }

    @InjectedMethod(jsName = "share")
    public void share(final String paramsJson, final WebNativeContext nativeContext, final WebCallback listener) {
        try {
            final ShareParam param = new ShareParam(paramsJson);
            final ShareDialog shareDlg = new ShareDialog(nativeContext.context, param, new ShareResultListener() {

                public void onOAuthResult(int platform, String message) {
                    
                }

                @Override
                public void onShareResult(int platform, int result, String message) {

                    // 200 is success and 0 is cancel. On platforms 1 and 2 any other result except
                    // 11 is an error. All other combinations send no callback, but the result is
                    // still shown to the user below.
                    if (result == 200) {
                        listener.onSuccess("{}");
                    } else if (result == 0) {
                        listener.onCancel();
                    } else if ((platform == 2 || platform ==1) && result != 11) {
                        listener.onError(100, "share failure!");
                    }
                    ShareHelper2.showShareResult(nativeContext.context, platform, result);
                }
            }, param.getDisplayPlatforms());
            shareDlg.show();
        } catch (Exception e) {
            listener.onError(100, e.getMessage());
        }
    }

}
