/*
 * Shows one downloaded banner ad, either as a local bitmap in an image view or as HTML in a web
 * view, and shows or hides the parent container to match. showAd lets the base class check and
 * change the status first, then branches on the mode of the ad's first material. An image ad is
 * revealed at once. An HTML ad keeps the parent hidden until the web view's load callback swaps
 * the views and reveals it. Results are posted to handler2 as message codes, each tagged with
 * requestCount.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

/**
 * banner页面layout
 */
public class BannerPageAdView extends PageAdView {

    private Context viewContext;

    private ImageView adImage;

    private HtmlSupportWebView htmlWebView;

    /**
     * Web view callbacks that drive the HTML branch: a finished load reveals the ad, an
     * intercepted link opens it, and an error hides the container.
     */
    private HtmlSupportWebView.LoadCallback webViewListener = new HtmlSupportWebView.LoadCallback() {
        @Override
        public void onLoaded() {
            try {
                // With no parent, or with a parent that is not a ViewGroup, the cast or the
                // visibility call throws. The exception is only logged and nothing is shown.
                ViewGroup parent = (ViewGroup) getParent();
                // Only a load that finds the parent hidden reveals it, so later loads while it is
                // visible do nothing.
                if (parent.getVisibility() != View.VISIBLE) {
                    adImage.setVisibility(View.GONE);
                    htmlWebView.setVisibility(View.VISIBLE);
                    // Message 5 carries requestCount as arg1, the same code the image branch posts
                    // once its bitmap is set.
                    handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
                    parent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.info("parent cast to viewGroup error");
            }
        }

        @Override
        public void onUrlIntercepted(String url) {
            if(!TextUtils.isEmpty(url)) {
                showAdLink(url);
            }
        }

        @Override
        public void onError() {
            // The parent is hidden only when it is attached and is a view group.
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                parent.setVisibility(View.GONE);
            }
        }
    };

    public BannerPageAdView(final Context context) {
        super(context);
        viewContext = context;

        inflate(context, R.layout.banner_ad_view, this);
        adImage = (ImageView) findViewById(R.id.ad_image);
        // A tap on the image posts message 11. Links from the HTML ad arrive through
        // onUrlIntercepted instead.
        adImage.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendHandlerMessage(11);
                    }
                }
        );

        htmlWebView = (HtmlSupportWebView) findViewById(R.id.html_webview);
        htmlWebView.setNeedListener(webViewListener);
    }

    @Override
    protected boolean showAd() {
        // The base call moves the status from PREPARED to PLAYING. When it refuses, nothing is
        // shown and false is returned.
        boolean result = super.showAd();
        if (result) {
            AdInfo adInfo = adData.getDownloadedAd();
            // With no downloaded ad, message 10 is posted, but true is still returned because the
            // status has already changed.
            if (adInfo == null) {
                sendHandlerMessage(10);
                return result;
            }
            // Only the first material is used. A mode other than image or native falls through to
            // message 10.
            AdMaterial adMaterial = adInfo.getMaterialList().get(0);
            String filePath = adMaterial.localPath;
            int mode = adMaterial.mtrMode;
            if (mode == AdMaterial.MaterialMode.modeImage) {
                htmlWebView.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
                // The bitmap is decoded from the material's local path on the calling thread. A
                // null result posts message 10 and leaves the parent as it was.
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(viewContext, filePath);
                if (bitmap != null) {
                    adImage.setImageBitmap(bitmap);
                    sendHandlerMessage(5);
                    ViewGroup parent = (ViewGroup) getParent();
                    parent.setVisibility(View.VISIBLE);
                } else {
                    sendHandlerMessage(10);
                }
            } else if (mode == AdMaterial.MaterialMode.modeNative) {
                try {
                    // The parent is hidden before the HTML loads, so the load callback's
                    // hidden-parent check passes and reveals the ad only once the page has loaded.
                    ViewGroup parent = (ViewGroup) getParent();
                    parent.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogUtils.info("parent cast to viewGroup error");
                }
                htmlWebView.loadDataWithBaseURL(null, adMaterial.getHtmlStr(), "text/html", "utf-8", null);
            } else {
                sendHandlerMessage(10);
            }
        }
        return result;
    }

    @Override
    protected void onAdClick() {
        openAdLink(false);
    }

    @Override
    protected void onAdShown() {

    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdStopped() {

    }

    @Override
    protected int getAdTotalLoop() {
        return 1;
    }

    /**
     * Every message carries requestCount as arg1, so the receiver can tell which load request it
     * came from.
     */
    private void sendHandlerMessage(int what) {
        Message msg = Message.obtain(handler2, what, requestCount, 0);
        msg.sendToTarget();
    }
}
