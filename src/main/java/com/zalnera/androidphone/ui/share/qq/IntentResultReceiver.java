/*
 * Sends text, video and web-page shares to Qzone through the Tencent SDK, calling shareToQzone and
 * passing images as a one-element string list under imageUrl. shareByType first stores the
 * caller's listener in the shared QzoneShareListener and then dispatches. Results of any later
 * share, direct calls included, therefore go to the last listener set. The context is kept in its
 * own mContext field and cast to Activity for each SDK call. handleActivityResult feeds the
 * returned Intent back to the SDK, which then calls the wrapper's callbacks.
 */
package com.zalnera.androidphone.ui.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.share.ShareChannel;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shares content to Qzone through the Tencent SDK.
 */
public class IntentResultReceiver extends ShareChannel implements ShareResourceReleaser {

    private QzoneShareListener listener = new QzoneShareListener();

    private Context mContext;

    private Tencent mTencent;

    public IntentResultReceiver(Context context) {
        this.mContext = context;

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.mContext);
    }

    @Override
    public int share(ShareParam data) {
        return 0;
    }

    @Override
    public int shareByType(ShareParam data, ShareResultListener l) {
        listener.setListener(l);
        // Only types 0, 1 and 4 are handled; type 2 and any other type send nothing, and 0 is
        // returned either way.
        switch (data.getShareType()) {
            case 0:
                shareText(data.getText());
                break;
            case 1:
                shareVideoToQzone(data);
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
        // Unlike the QQ text share, the target URL comes from getLinkUrl() rather than a fixed
        // address.
        params.putString("targetUrl", getLinkUrl());

        // Qzone takes its images as an ArrayList even for a single picture, and getDescription()
        // supplies that picture here, as it does in shareLink.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(getDescription());
        params.putStringArrayList("imageUrl" , imageUrls);
        mTencent.shareToQzone((Activity)mContext, params, listener);
        return 0;
    }

    @Override
    public int shareVideo(String url, String content) {
        return 0;
    }


    public int shareWebPage(ShareParam data) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // The title falls back to getTitle() when empty, and the image list holds data.getImage()
        // or, when that is empty, getDescription().
        params.putString("title", TextUtils.isEmpty(data.getTitle()) ?
                getTitle() : data.getTitle());
        params.putString("summary", data.getComment());
        params.putString("targetUrl", data.getUrl());

        ArrayList<String> imgUrls = new ArrayList<>();
        if (TextUtils.isEmpty(data.getImage())) {
            imgUrls.add(getDescription());
        } else {
            imgUrls.add(data.getImage());
        }
        params.putStringArrayList("imageUrl" , imgUrls);
        mTencent.shareToQzone((Activity) mContext, params, listener);
        return 0;
    }

    @Override
    public int shareImage(String url, String content) {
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

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(getDescription());
        params.putStringArrayList("imageUrl" , imageUrls);

        mTencent.shareToQzone((Activity)mContext, params, listener);
        return 0;
    }

    @Override
    public void requestListener() {
        // Queries UIListenerManager for the listener registered under request code 10104.
        UIListenerManager.getInstance().getListnerWithRequestCode(10104);
    }

    public void handleActivityResult(Intent data, int resultCode){
        if(listener != null){
            // A returned Intent goes to the SDK for parsing. A null Intent counts as a cancel only
            // when resultCode is RESULT_CANCELED, and otherwise nothing is reported.
            if(data != null){
                Tencent.handleResultData(data, listener);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            }
        }
    }

    /**
     * Reports results with share type 5, using status 200 on success, 0 on cancel and -1 on
     * failure, and stays silent until a listener is set.
     */
    private class QzoneShareListener implements IUiListener {

        private ShareResultListener listener;

        public void setListener(ShareResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            if (null != listener) {
                listener.onShareResult(5, 0, "CANCELLED");
            }
        }

        @Override
        public void onComplete(Object arg0) {
            JSONObject response = (JSONObject) arg0;
            // A missing ret field becomes -1, so only an explicit ret of 0 is reported as success.
            int ret = response.optInt("ret", -1);
            if (null != listener) {
                if (ret == 0) {
                    listener.onShareResult(5, 200, "SUCCESSED");
                } else {
                    listener.onShareResult(5, -1, "ERROR_OTHER");
                }
            }
        }

        @Override
        public void onError(UiError arg0) {
            // The UiError details are not passed on; every SDK error is reported as ERROR_OTHER.
            if (null != listener) {
                listener.onShareResult(5, -1, "ERROR_OTHER");
            }
        }

    }

    /**
     * Builds the same fields as the QQ video share from getVideo() and VideoExtras, which must not
     * be null, but wraps the cover image in a list.
     */
    private void shareVideoToQzone(ShareParam data) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", data.getVideoExtras().videoTitle);
        params.putString("summary", data.getComment());
        params.putString("targetUrl", data.getVideo());
        ArrayList<String> imgUrls = new ArrayList<>();
        String image = data.getVideoExtras().videoPic;
        if (TextUtils.isEmpty(image)) {
            imgUrls.add(getDescription());
        } else {
            imgUrls.add(image);
        }
        params.putStringArrayList("imageUrl", imgUrls);
        mTencent.shareToQzone((Activity)mContext, params, listener);
    }

}
