/*
 * Displays a cover ad from an AdInfo given to fillData, either as an image with a subtitle or as
 * an HTML page in a web view, and tells an optional CoverListener whether it could be shown. The
 * layout is inflated once in the constructor, and its child views are cached in a holder stored as
 * the view's tag, which fillData and the web view callback read back. Image ads are reported as
 * shown at once and open their link on click. HTML ads are reported when the web view finishes
 * loading. Tracking goes through AdTracker, using the touch points recorded by BaseAdView.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.nativead.AdTracker;
import com.zalnera.imageloader.AsyncImageView;

public class CoverAdView extends PageAdView {

    /**
     * Stays null until fillData stores an ad. onAdTrack catches and logs the exception a null
     * value causes.
     */
    private AdInfo adInfo;

    private CoverListener coverListener;

    /**
     * Once set, onAdTrack sends no further non-click action for this view, even after a new fill.
     */
    private boolean trackSent = false;

    public CoverAdView(Context context) {
        super(context);
        // A context that is not an Activity is only logged, and activity stays null until
        // setmActivity is called.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            LogUtils.error("adlog: context must be activity");
        }
        startDownloadIfAvailable();
    }
    
    private void startDownloadIfAvailable() {
        // The title is hidden and the ad mark shown here, and fillData does not change either of
        // them.
        LayoutInflater.from(context).inflate(R.layout.recommend_cover_item, this);
        CoverHolder holder = new CoverHolder();
        holder.image = (AsyncImageView) findViewById(R.id.recommend_image);
        holder.title = (TextView) findViewById(R.id.tv_title);
        holder.subTitle = (TextView) findViewById(R.id.tv_sub_title);
        holder.title.setVisibility(View.GONE);
        holder.webView = (HtmlSupportWebView) findViewById(R.id.html_webview);
        holder.webView.setNeedListener(webViewListener);
        findViewById(R.id.admark).setVisibility(View.VISIBLE);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        holder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_middle));
        setTag(holder);
    }

    private HtmlSupportWebView.LoadCallback webViewListener = new HtmlSupportWebView.LoadCallback() {
        @Override
        public void onLoaded() {
            try {
                CoverHolder holder = (CoverHolder) getTag();
               
                if(holder==null){
                	LogUtils.info("adlog coverad holder == null");
                	return;
                }
                
                // Shown is reported only once, the first time the hidden web view finishes
                // loading; the listener is told only when it is set.
                if (holder.webView.getVisibility() != View.VISIBLE) {
                    if (coverListener != null) {
                        coverListener.onCoverShown(true);
                    }
                    holder.webView.setVisibility(View.VISIBLE);
                    // For HTML materials, onAdTrack returns before AdTracker, so this start report
                    // reaches only the superclass's onAdTrack.
                    onAdTrack("start");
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
            // A failed load reports not shown and leaves the web view's visibility unchanged.
            if(coverListener != null){
                coverListener.onCoverShown(false);
            }
        }
    };

	@Override
	public void onAdTrack(String action) {
        super.onAdTrack(action);
        try {
            // Native materials are not sent to AdTracker. For other modes, only the first action
            // after construction is sent.
            AdMaterial adMaterial = adInfo.getMaterialList().get(0);
            if (adMaterial.mtrMode == AdMaterial.MaterialMode.modeNative) {
                return;
            }
            if (!trackSent) {
                trackSent = true;
                AdTracker.sendTracking(adInfo, getContext(), action, downPoint, upPoint);
            }
        } catch (Exception e) {
            LogUtils.error("adlog coveradView send track error: " + e.getMessage());
        }
	}

	/**
	 * Validates before storing anything: image ads need both a source and a text, and HTML ads
	 * need markup. Any failure, including a missing or empty material list, reports not shown and
	 * returns false.
	 */
	public boolean fillData(AdInfo adInfo) {
        AdMaterial adMaterial;
        int mode;
        try {
            adMaterial = adInfo.getMaterialList().get(0);
            mode = adMaterial.mtrMode;
            if (mode == AdMaterial.MaterialMode.modeImage) {
                if (TextUtils.isEmpty(adMaterial.getSrc())
                        || TextUtils.isEmpty(adMaterial.text)) {
                    if (coverListener != null) {
                        coverListener.onCoverShown(false);
                    }
                    LogUtils.info("adlog coverad ad info illegal");
                    return false;
                }
            } else if (mode == AdMaterial.MaterialMode.modeNative) {
                if (TextUtils.isEmpty(adMaterial.getHtmlStr())) {
                    if (coverListener != null) {
                        coverListener.onCoverShown(false);
                    }
                    LogUtils.info("adlog coverad ad info illegal");
                    return false;
                }
            }
        }catch (Exception e){
        	LogUtils.error("adlog fillData error: "+e.getMessage());
        	if(coverListener != null){
                coverListener.onCoverShown(false);
            }
        	return false;
        }
        // adInfo is stored only after validation, so a rejected fill keeps the previous ad for
        // onAdClick and onAdTrack.
        this.adInfo = adInfo;
		setVisibility(View.VISIBLE);
	    CoverHolder holder = (CoverHolder) getTag();
        if(holder==null){
        	LogUtils.info("adlog coverad holder == null");
        	return false;
        }
        
        boolean result = false;
        // An image ad counts as shown once its URL is handed to the image loader, so the listener
        // hears about it now. A mode other than image or native is stored and made visible, but
        // returns false without a listener call.
        if (mode == AdMaterial.MaterialMode.modeImage) {
            holder.image.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.webView.setVisibility(View.GONE);
            holder.image.setImageUrl(adInfo.getMaterialList().get(0).getSrc(), -1);
            holder.subTitle.setText(adInfo.getMaterialList().get(0).text);
            // For image ads the whole cover is the click target. HTML ads take their links through
            // onUrlIntercepted.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
            if (coverListener != null) {
                coverListener.onCoverShown(true);
            }
            result = true;
        } else if (mode == AdMaterial.MaterialMode.modeNative) {
            holder.image.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
            // Shown is reported later by the load callback, and only if the web view was not yet
            // visible.
            holder.webView.loadDataWithBaseURL(null, adMaterial.getHtmlStr(),
                    "text/html", "utf-8", null);
            result = true;
        }
        return result;
	}

    @Override
    protected void onAdClick() {
        // Passes both the deep link and the web link to showPageAd, then sends a click report that
        // does not depend on trackSent. It reads the ad that fillData stored.
        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        String url = adMaterial.getLink();
        String deepLink = adMaterial.getDeepLink();
        showPageAd(deepLink, url, true);
        AdTracker.sendTracking(adInfo, getContext(), "click", downPoint, upPoint);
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
        return 0;
    }

    private static class CoverHolder {
        public TextView title;
        public TextView subTitle;
        public AsyncImageView image;
        public HtmlSupportWebView webView;
    }

    /**
     * Receives true when the cover is displayed, and false when the data is invalid or the HTML
     * fails to load.
     */
    public interface CoverListener {
        void onCoverShown(boolean show);
    }
    
    /**
     * Must be set before fillData for the image-mode result, which fillData reports immediately,
     * to reach the listener.
     */
    public void setCoverAdListener(CoverListener listener){
        this.coverListener = listener;
    }
}
