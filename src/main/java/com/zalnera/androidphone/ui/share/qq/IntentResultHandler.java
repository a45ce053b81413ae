/*
 * Sends text, video, image and web-page shares to QQ through the Tencent SDK and turns the SDK's
 * callbacks into ShareResultListener results. shareByType stores the caller's listener in the
 * single QqShareListener field and then dispatches on the share type. Because of that, later SDK
 * callbacks, including those for direct shareText or shareLink calls, go to the most recently set
 * listener. Each share builds a Bundle of SDK keys and calls shareToQQ with the context cast to
 * Activity. Results come back through handleActivityResult, which hands the returned Intent to
 * Tencent.handleResultData so the SDK can call onComplete, onError or onCancel.
 */
package com.zalnera.androidphone.ui.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.ShareChannel;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Shares content to QQ through the Tencent SDK.
 */
public class IntentResultHandler extends ShareChannel implements ShareResourceReleaser {

    /**
     * One wrapper is reused for every share; only the listener inside it changes.
     */
    private QqShareListener listener = new QqShareListener();

    private Tencent mTencent;

    public IntentResultHandler(Context context) {
        // The context is stored in the inherited field and must be an Activity, because the share
        // methods cast it before calling the SDK.
        this.context = context;

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
    }

    @Override
    public int share(ShareParam data) {
        return 0;
    }

    @Override
    public int shareByType(ShareParam data, ShareResultListener l) {
        listener.setListener(l);
        // Types 0, 1, 2 and 4 are handled; any other type sends nothing and still returns 0, so
        // the return value never tells whether a share was started.
        switch (data.getShareType()) {
            case 0:
                shareText(data.getText());
                break;
            case 1:
                shareVideoToQq(data);
                break;
            case 2:
                // Type 2 passes the image string, which shareImage sends to the SDK as a local
                // image path.
                shareImage(data.getImage(), data.getComment());
                break;
            case 4:
                shareWebPage(data);
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int shareText(String content) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("summary", content);
        params.putString("targetUrl", "http://www.video.example");
        // getDescription() from ShareChannel is used as the thumbnail image URL here and as the
        // fallback in the other link-style shares.
        params.putString("imageUrl", getDescription());
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity) context, params, listener);
        return 0;
    }

    @Override
    public int shareVideo(String url, String content) {
        return 0;
    }


    public int shareWebPage(ShareParam data) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // An empty title falls back to the channel's getTitle(), and an empty image falls back to
        // getDescription().
        params.putString("title", TextUtils.isEmpty(data.getTitle()) ?
                getTitle() : data.getTitle());
        params.putString("summary", data.getComment());
        params.putString("targetUrl", data.getUrl());
        if (TextUtils.isEmpty(data.getImage())) {
            params.putString("imageUrl", getDescription());
        } else {
            params.putString("imageUrl", data.getImage());
        }
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity) context, params, listener);
        return 0;
    }

    @Override
    public int shareImage(String url, String content) {
        Bundle params = new Bundle();
        // Image shares use a different req_type and send only the local path key, with no title,
        // summary or target URL.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", url);
        params.putInt("cflag", 0x00);
        mTencent.shareToQQ((Activity) context, params, null);

        return 0;
    }

    @Override
    public int shareLocalImage(String url, String content) {
        return 0;
    }

    @Override
    public int shareLink(String url, String content) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        params.putString("imageUrl", getDescription());
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity)context, params, listener);
        return 0;
    }

    @Override
    public void requestListener() {
        // Queries UIListenerManager for the listener registered under request code 10103.
        UIListenerManager.getInstance().getListnerWithRequestCode(10103);

    }

    public void handleActivityResult(Intent data, int resultCode){
        if(listener != null){
            // A non-null Intent is parsed by the SDK, which then calls back into the wrapper. A
            // null Intent with RESULT_CANCELED is reported as a cancel, and any other null-Intent
            // result reports nothing.
            if(data != null){
                Tencent.handleResultData(data, listener);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            }
        }
    }

    private void shareVideoToQq(ShareParam data) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Video shares take the title and cover from VideoExtras and the link from getVideo(), the
        // fields ShareDialogFactory fills for share type 1; getVideoExtras() must not return null
        // here.
        params.putString("title", data.getVideoExtras().videoTitle);
        params.putString("summary", data.getComment());
        params.putString("targetUrl", data.getVideo());
        String image = data.getVideoExtras().videoPic;
        if (TextUtils.isEmpty(image)) {
            params.putString("imageUrl", getDescription());
        } else {
            params.putString("imageUrl", image);
        }
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity) context, params, listener);
    }

    /**
     * Adapts IUiListener callbacks to onShareResult, tagging each result with share type 4 and
     * using status 200 for success, 0 for cancel and -1 for failure; each callback does nothing
     * while no listener is set.
     */
    private class QqShareListener implements IUiListener {

        private ShareResultListener listener;

        public void setListener(ShareResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            if (null != listener) {
                listener.onShareResult(4, 0, "CANCELLED");
            }
        }

        @Override
        public void onComplete(Object arg0) {
            LogUtils.info("testuser qq share onComplete => " + arg0);
            JSONObject response = (JSONObject) arg0;
            // A response without a ret field defaults to -1 and so is reported as an error; only
            // ret 0 counts as success.
            int ret = response.optInt("ret", -1);
            if (null != listener) {
                if (ret == 0) {
                    listener.onShareResult(4, 200, "SUCCESSED");
                } else {
                    listener.onShareResult(4, -1, "ERROR_OTHER");
                }
            }
        }

        @Override
        public void onError(UiError arg0) {
            if (null != arg0) {
                LogUtils.error("QQ 分享失败-->" + arg0.errorMessage);
            }
            if (null != listener) {
                // The SDK's error message is passed as extra when a UiError is present, otherwise
                // ERROR_OTHER is passed.
                listener.onShareResult(4, -1, arg0 != null ? arg0.errorMessage : "ERROR_OTHER");
            }
        }

    }

}
