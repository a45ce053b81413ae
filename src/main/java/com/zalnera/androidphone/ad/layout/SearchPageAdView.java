/*
 * Shows one downloaded search-page ad in one of three inflated views: a bitmap in an ImageView, an
 * MRAID creative in a MraidContainer, or an HTML string in an HtmlSupportWebView, chosen by the
 * first material's mtrMode. Progress and failures are reported by posting numbered messages,
 * tagged with the inherited requestCount, to the inherited handler2. The parent ViewGroup's
 * visibility reveals or hides the ad slot. In the HTML case the parent is hidden first and only
 * made visible from the web view's onLoaded callback, so the slot appears after the content has
 * rendered.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.mraid.ExpandProperties;
import com.zalnera.android.ad.mraid.MraidContainer;
import com.zalnera.android.ad.mraid.MraidFileUtils;
import com.zalnera.android.ad.mraid.MraidListener;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

public class SearchPageAdView extends PageAdView {

    private ImageView adImageView;
    private View closeButton;
    private HtmlSupportWebView htmlWebView;
    private MraidContainer mraidContainer;

    /**
     * Kept from the constructor because startDownloadIfAvailable inflates the layout with it; it
     * is assigned before that call.
     */
    private Context context11;

    /**
     * Set true by onExpand with a non-empty URL and by resetAd; onAdShown collapses the MRAID
     * container only while it is true.
     */
    private boolean htmlLoaded = false;
    /**
     * Handed to mraidContainer only in the MRAID branch of showAd; expand and open both route
     * their URL through showAdLink, and hide posts message 9, the same message the close button
     * posts.
     */
    private MraidListener mraidListener = new MraidListener() {
        @Override
        public void onExpand(String url, ExpandProperties properties) {
            if (!TextUtils.isEmpty(url)) {
                htmlLoaded = true;
                showAdLink(url);
            }
        }
        @Override
        public void onCollapse() {}
        @Override
        public void onHide() {handler2.sendMessage(handler2.obtainMessage(9, requestCount, 0, null));}
        @Override
        public void onCustomCloseChanged(boolean hasCustomClose) {
            // The native close button is shown only when the creative does not supply its own
            // close control.
            if (!hasCustomClose) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
        @Override
        public void onOpen(String url) {showAdLink(url);}
        @Override
        public void onCreateCalendarEvent() {}
    };

    /**
     * Registered on htmlWebView in startDownloadIfAvailable, so it receives callbacks for the HTML
     * branch of showAd.
     */
    private HtmlSupportWebView.LoadCallback webViewListener = new HtmlSupportWebView.LoadCallback() {
        @Override
        public void onLoaded() {
            try {
                // Acts only while the parent is not visible, which is the state the HTML branch of
                // showAd leaves it in; a second onLoaded after the slot is shown does nothing. A
                // null or non-ViewGroup parent throws here and lands in the catch.
                if (((ViewGroup) getParent()).getVisibility() != View.VISIBLE) {
                    handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
                    adImageView.setVisibility(View.GONE);
                    mraidContainer.setVisibility(View.GONE);
                    htmlWebView.setVisibility(View.VISIBLE);
                    ((ViewGroup) getParent()).setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.info("parent cast to viewGroup error");
            }
        }

        @Override
        public void onUrlIntercepted(String url) {
            if (!TextUtils.isEmpty(url))
                showAdLink(url);
        }

        @Override
        public void onError() {
            // Keeps the slot hidden on a load failure; the instanceof check also skips a null
            // parent.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup)getParent()).setVisibility(GONE);
            }
        }
    };

    /**
     * Inflation and listener wiring happen in the constructor, so the view fields are looked up
     * before showAd or resetAd can use them.
     */
    public SearchPageAdView(Context context) {
        super(context);
        this.context11 = context;
        startDownloadIfAvailable();
    }

    @Override
    protected boolean showAd() {
        // Proceeds only when the base class accepts the request; it then returns true even when
        // nothing could be displayed, the failure being reported as message 10.
        if (super.showAd()) {
            AdInfo adInfo = adData.getDownloadedAd();
            if (adInfo == null) {
                handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
            } else {
                // Assumes the downloaded ad has at least one material; only the first one is used.
                AdMaterial adMaterial = adInfo.getMaterialList().get(0);
                String localPath = adMaterial.localPath;
                int mode = adMaterial.mtrMode;

                if (mode == AdMaterial.MaterialMode.modeImage) {
                    Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, localPath);

                    // A local file that cannot be decoded into a bitmap is reported as message 10
                    // and the slot is left as it was.
                    if (bitmap != null) {
                        ((ViewGroup) getParent()).setVisibility(VISIBLE);
                        adImageView.setVisibility(View.VISIBLE);
                        mraidContainer.setVisibility(View.GONE);
                        htmlWebView.setVisibility(View.GONE);
                        adImageView.setImageBitmap(bitmap);
                        handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
                    } else {
                        handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                    }
                } else if (mode == AdMaterial.MaterialMode.modeVideo) {
                    // A local file without the MRAID script is reported as message 10 instead of
                    // being loaded.
                    if (MraidFileUtils.containsMraidScript(localPath)) {
                        adImageView.setVisibility(View.GONE);
                        mraidContainer.setVisibility(View.VISIBLE);
                        htmlWebView.setVisibility(View.GONE);
                        handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
                        // The listener is attached before loadAd so that callbacks raised while
                        // loading already reach mraidListener.
                        mraidContainer.setOuterListener(mraidListener);
                        mraidContainer.loadAd(adMaterial.getSrc(), localPath);
                        ((ViewGroup) getParent()).setVisibility(VISIBLE);
                    } else {
                        handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                    }
                } else if (mode == AdMaterial.MaterialMode.modeNative) {
                    // The parent stays hidden while the HTML loads; webViewListener.onLoaded later
                    // switches to the web view, posts message 5 and reveals it, while onError
                    // leaves it hidden.
                    try {
                        ((ViewGroup)getParent()).setVisibility(GONE);
                    } catch (Exception e) {
                        LogUtils.info("parent cast to viewGroup error");
                    }
                    htmlWebView.loadDataWithBaseURL(null, adMaterial.getHtmlStr(), "text/html", "utf-8", null);
                } else {
                    handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                }
            }

            return true;
        }
        return false;
    }

    @Override
    protected void onAdClick() {
        openAdLink(false);
    }

    @Override
    protected void onAdShown() {
        if (htmlLoaded && mraidContainer != null) {
            mraidContainer.collapse();
        }
    }

    @Override
    protected void onAdFinished() {}

    @Override
    protected void onAdStopped() {}

    @Override
    protected int getAdTotalLoop() {return 1;}

    @Override
    public boolean resetAd() {
        // Extends the base reset, and only when that succeeds, by setting htmlLoaded and resetting
        // the MRAID container.
        if (super.resetAd()) {
            htmlLoaded = true;
            mraidContainer.reset();
            return true;
        }
        return false;
    }

    /**
     * Every branch of showAd depends on the views found here, so this must run before showAd; the
     * constructor runs it.
     */
    public void startDownloadIfAvailable() {
        LayoutInflater.from(context11).inflate(R.layout.search_ad_view, this, true);
        adImageView = (ImageView) findViewById(R.id.ad_image);
        closeButton = findViewById(R.id.ad_close_btn);
        htmlWebView = (HtmlSupportWebView) findViewById(R.id.html_webview);
        htmlWebView.setNeedListener(webViewListener);
        mraidContainer = (MraidContainer) findViewById(R.id.ad_webview);

        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image tap posts message 11 and a close tap posts message 9, both tagged with
                // the current requestCount.
                handler2.sendMessage(handler2.obtainMessage(11, requestCount, 0, null));
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler2.sendMessage(handler2.obtainMessage(9, requestCount, 0, null));
            }
        });
    }

}
