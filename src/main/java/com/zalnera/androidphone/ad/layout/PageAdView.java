/*
 * Runs a page-style ad through request, material download, preparation and display, and opens the
 * ad's landing page in an overlay that slides in. Subclasses supply the loop count and the shown,
 * finished, stopped and click hooks. Control is driven by messages: loadAd starts a fetch whose
 * results arrive at handler2, which moves the inherited status from REQUESTING to PREPARED and
 * then calls showAd. Every message carries requestCount in arg1, so replies to an older request
 * are dropped. Progress goes to the parent handler as codes 4, 6, 7 and 8.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.MacUrlSender;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.vast.AdInfoList;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.data.DataService;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.vast.VastAdLoader;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class PageAdView extends BaseAdView {

    /**
     * Created in initAd and cleared in resetAd, so loadAd and startDownloadIfAvailable need a
     * successful initAd after the last reset.
     */
    private VastAdLoader vastAdController;
    private AdClickHandler pageAdLayout;
    /**
     * Set when the first download outcome (message 2 or 3) is handled, so a later duplicate
     * outcome for the same load is ignored; cleared on each loadAd and on reset.
     */
    private boolean downloadFinished = false;
    /**
     * True while the landing-page overlay is on screen; canSkip returns it directly.
     */
    private boolean adShown = false;

    /**
     * Built from the list delivered in message 0; it is null before that and after resetAd, which
     * isWebviewAd and trackEvent check for.
     */
    protected AdInfoList adData;
    /**
     * Holds this view only through a weak reference, so queued messages do not keep a discarded
     * view alive.
     */
    protected Handler handler2 = new WeakViewHandler(this);

    public PageAdView(Context context) {
        super(context);
    }

    @Override
    public boolean initAd(AdSlot adSlot, Handler finishHandler, PlayerEventAdapter eventHandler) {
        // The loader is built only when the base accepts the slot, and it posts its results to
        // handler2.
        if (super.initAd(adSlot, finishHandler, eventHandler)) {
            vastAdController = new VastAdLoader(context, adSlot, handler2);
            return true;
        }
        return false;
    }

    @Override
    public boolean loadAd() {
        if (super.loadAd()) {
            // Clearing the flag before the fetch lets the new load's download outcome be accepted;
            // the current requestCount goes with the fetch so replies can be matched in
            // handleMessage.
            downloadFinished = false;
            vastAdController.startAdListFetch(requestCount);
            return true;
        }
        LogUtils.error("adlog:can load page ad for wrong ad status - " + status.name());
        return false;
    }

    @Override
    protected boolean startAd(boolean success) {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    @Override
    protected boolean pauseAd() {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    protected abstract int getAdTotalLoop();

    @Override
    protected boolean prepareAd() {
        // A missing downloaded ad still posts message 4 but returns false; message 4 is acted on
        // only in PREPAREING status.
        if (!super.prepareAd()) return false;

        AdInfo needPrepareAd = adData.getDownloadedAd();
        if (needPrepareAd == null) {
            handler2.sendMessage(handler2.obtainMessage(4, requestCount, 0, null));
            return false;
        }
        // Only the first material decides the mode; image, native and video post message 4 at
        // once, and other modes post nothing here but still return true.
        int materialMode = needPrepareAd.getMaterialList().get(0).mtrMode;
        if (materialMode == AdMaterial.MaterialMode.modeImage
                || materialMode == AdMaterial.MaterialMode.modeNative
                || materialMode == AdMaterial.MaterialMode.modeVideo) {
            handler2.sendMessage(handler2.obtainMessage(4, requestCount, 0, null));
        }
        return true;
    }

    @Override
    protected boolean stopAd(int errorType) {
        // The status is captured before super.stopAd because the base call may change it; only a
        // stop made while REQUESTING cancels the loader's pending work.
        AdStatusEnums status = this.status; // 记录调用前的状态
        if (super.stopAd(errorType)) {
            if (status == AdStatusEnums.REQUESTING) {
                if (null != vastAdController) {
                    vastAdController.cancel();
                }
            }
            // onAdStopped runs only when the base accepted the stop.
            onAdStopped();
            return true;
        }
        return false;
    }

    @Override
    protected boolean resetAd() {
        // Dropping the loader, the list and both flags means the next initAd and loadAd start from
        // a clean state.
        if (super.resetAd()) {
            vastAdController = null;
            adData = null;
            downloadFinished = false;
            adShown = false;
            return true;
        }
        return false;
    }

    protected abstract void onAdShown();
    protected abstract void onAdFinished();
    protected abstract void onAdStopped();

    protected abstract void onAdClick();

    @Override
    public boolean canSkip() {
        // Skipping is allowed only while the overlay is shown, since adShown is set in
        // onAdWebOpened and cleared on dismissal or reset.
        return adShown;
    }

    protected boolean isWebviewAd() {
        // Looks at the already downloaded ad, not the playable one.
        return adData == null ? false : isWebviewType(adData.getDownloadedAd());
    }

    protected boolean isWebviewType(AdInfo adInfo) {
        boolean isWebAd = false;
        if (adInfo != null) {
            try {
                // Any exception while reading the extended data is logged, and the result stays
                // false.
                isWebAd = "".equals(adInfo.getExtended().webviewType);
            } catch (Exception e) {
                LogUtils.error(e.getMessage() + "");
            }
        }
        return isWebAd; 
    }

    @Override
    public void onAdTrack(String trackType) {
        // Base tracking runs first; a null type skips the monitor URLs.
        super.onAdTrack(trackType);
        if (null != trackType)
            trackEvent(trackType);
    }

    /**
     * 展示网页，deepLink 为空时使用 str
     * @param deepLink
     * @param str
     * @param isAutoShow
     */
    protected void showPageAd(String deepLink, String str, boolean isAutoShow) {
        // Click points are substituted before choosing links; with an empty deepLink, link becomes
        // str and there is no fallback, while with a deepLink set, link is the deepLink and str
        // becomes the fallback.
        str = AdUtils.replacePoint(str, downPoint, upPoint);
        String link = TextUtils.isEmpty(deepLink) ? str : deepLink;
        String fallbackLink = TextUtils.isEmpty(deepLink) ? null : str;
        if (!TextUtils.isEmpty(link)) {
            this.pageAdLayout = new AdClickHandler(this.activity);
            // The overlay is attached to the activity's content root; if that root is missing
            // nothing is shown, although pageAdLayout has already been replaced.
            final ViewGroup container = (ViewGroup) this.activity.findViewById(android.R.id.content);
            if (container == null) return;

            setPlayerStoped(false);
            pageAdLayout.handleAdClick(isWebviewAd(), link, fallbackLink, new AdClickHandler.AdActionListener() {
                public void onAdWebOpened(AdClickHandler adLayout) {
                    // Content is added only once the web view reports loaded, and the parent
                    // handler gets code 7 before it appears.
                    if (adLayout.isWebViewLoaded()) { //展示网页
                        if (handler != null)
                            handler.sendEmptyMessage(7);
                        container.setVisibility(View.VISIBLE);
                        if (container instanceof FrameLayout) {
                            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // On KitKat and later inside MainFragmentActivity, a top margin equal
                            // to the status bar height keeps the overlay below the status bar.
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity instanceof MainFragmentActivity) {
                                localLayoutParams.topMargin = AppUtils.getStatusBarHeight(activity);
                            }
                            container.addView(adLayout.getContentView(), localLayoutParams);
                        } else {
                            ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            container.addView(adLayout.getContentView(), localLayoutParams);
                        }

                        // Slides from one parent height below (y fraction 1.0) up to its resting
                        // place over 600 ms.
                        TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

                        localTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        localTranslateAnimation.setDuration(600L);
                        adLayout.getContentView().startAnimation(localTranslateAnimation);
                        adShown = true;
                    }
                }
                public void onAdDismissed(final AdClickHandler adLayout) { // 关闭广告
                    // On dismissal the flag is cleared, startAd(false) and onAdShown run, and the
                    // parent handler gets code 8.
                    adShown = false;
                    startAd(false);
                    onAdShown();
                    if (handler != null)
                        handler.sendEmptyMessage(8);
                    if (adLayout.isWebViewLoaded()) {
                        // The reverse slide moves the view one parent height down; it is removed
                        // only in onAnimationEnd, so it stays attached while it animates out.
                        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0F, TranslateAnimation.RELATIVE_TO_PARENT, 0.0F, TranslateAnimation.RELATIVE_TO_PARENT, 0.0F, TranslateAnimation.RELATIVE_TO_PARENT, 1.0F);
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        anim.setDuration(600L);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }
                            public void onAnimationRepeat(Animation animation) {
                            }
                            public void onAnimationEnd(Animation animation) {
                                container.removeView(adLayout.getContentView());
                            }
                        });
                        adLayout.getContentView().startAnimation(anim);
                        // The click is reported only when the page had loaded.
                        adLayout.notifyAdClick();
                    }
                }
            }, this);
            // The back-key listener is installed only for an auto-shown page whose web view is
            // already loaded.
            if (isAutoShow && this.pageAdLayout.isWebViewLoaded()) {
                pageAdLayout.setBackKeyListener();
            }
        }
    }

    /**
     * 打开当前广告的链接
     * @param isAutoShow
     */
    protected void openAdLink(boolean isAutoShow) {
        // Opens the first material of the downloaded ad and does nothing if no ad has been
        // downloaded; adData must already be set.
        AdInfo needShow = adData.getDownloadedAd();
        if (needShow != null) {
            AdMaterial needShowMaterial = needShow.getMaterialList().get(0);
            String str = needShowMaterial.getLink();
            showPageAd(needShowMaterial.getDeepLink(), str, isAutoShow);
        }
    }

    /**
     * 直接链接到页面
     * @param str
     */
    protected void showAdLink(String str) {
        // Without a deep link, str is the only link and there is no fallback.
        showPageAd(null, str, false);
    }

    private void startDownloadIfAvailable() {
        // Checks the first material's source URL; if it is not available the method returns
        // without downloading or posting any message, so the request stays in REQUESTING.
        AdInfo needDownload = adData.getPlayableAd();
        if (needDownload != null) {
            List<AdMaterial> materialList = needDownload.getMaterialList();
            String mtrSrc = materialList.get(0).getSrc();
            boolean result = DataService.IsUrlAvailableWithTelecom(context, mtrSrc);
            if (!result) return;
            // The download is tagged with requestCount so its outcome (message 2 or 3) can be
            // matched.
            vastAdController.downloadMaterial(requestCount, needDownload, true);
        } else {
            LogUtils.error("adlog: should never happen!");
        }
    }

    /**
     * 发送统计信息
     * @param event
     */
    protected void trackEvent(String event) { // 根据不同的事件广播监测代码
        // Nothing is sent when adData or the downloaded ad is null; start and end also send the
        // ad's stat URL with act=0 and act=1.
        if (adData != null) {
            List<String> adLinks = adData.getTrackingUrls(event);
            AdInfo impAdInfo = adData.getDownloadedAd();

            if (impAdInfo != null) {
                if (event.equals("start")) {
                    //我们自己的统计
                    new MacUrlSender(context, impAdInfo.getStat(), "&act=0").start();
                } else if (event.equals("end")) {
                    new MacUrlSender(context, impAdInfo.getStat(), "&act=1").start();
                }

                boolean isClick = event.equals("click");
                for (String uri : adLinks) {
                    // Every tracking URL gets its MAC placeholder replaced, and click URLs also
                    // get the touch points.
                    uri = AppUtils.replaceMacPlaceholder(uri, context);
                    if (isClick) {
                        uri = AdUtils.replacePoint(uri, downPoint, upPoint);
                    }
                    //广告监测
                    AdMonitorSender.sendMonitors(context, null, uri, impAdInfo.getExtended().SDKmonitor, isClick);
                }
            }
        }
    }

    /**
     * Steps the load state machine for one PageAdView, ignoring messages once the view is
     * collected, when arg1 does not match its requestCount, or when the activity is finishing.
     */
    private static class WeakViewHandler extends Handler {
        private WeakReference<PageAdView> viewRef = null;
        public WeakViewHandler(PageAdView view) {
            super();
            viewRef = new WeakReference<PageAdView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null)
                return;
            PageAdView view = viewRef.get();
            if (view == null) return;

            // For example, after a load with requestCount 3, a late message carrying arg1 2 is
            // logged and dropped.
            if (msg.arg1 != view.requestCount) { //非当前广告进度的信息，忽略
                LogUtils.error("adlog: vast process handler get a callback is not current ad impression, current impId is "
                        + view.requestCount + ", callback id is" + msg.arg1);
                return;
            }
            if (null != view.context && view.activity.isFinishing()) return;

            // Normal order: 0, then 1, then either the loader's 2 or 3 or a direct 2, then
            // prepareAd, then 4 and showAd; codes 5, 9, 10 and 11 act only in PLAYING or PAUSE,
            // and 12 acts in any status.
            switch (msg.what) {
                case 0: //收到广告信息
                    if (view.status == AdStatusEnums.REQUESTING) {
                        LogUtils.info("adlog: load page ad info success");
                        ArrayList adList = (ArrayList) msg.obj;
                        // adData is replaced before the empty check, so even a rejected list
                        // overwrites earlier data; an empty list or one with no playable ad moves
                        // to STOP and sends code 6.
                        view.adData = new AdInfoList(adList);
                        if (adList == null || adList.isEmpty() || view.adData.getPlayableAd() == null) {
                            view.setStatus(AdStatusEnums.STOP);
                            if (view.handler != null)
                                view.handler.sendEmptyMessage(6);
                            return;
                        } else {
                            view.handler2.sendMessage(view.handler2.obtainMessage(1,
                                    view.requestCount, 0, null));
                        }
                    }
                    break;
                case 1:
                    if (view.status == AdStatusEnums.REQUESTING) {
                        // When needsFallback is true the material is downloaded; otherwise message
                        // 2 is posted at once and preparation goes ahead without a download.
                        if (view.adData.needsFallback()) {
                            LogUtils.info("adlog: start download ad");
                            view.startDownloadIfAvailable();
                        } else {
                            Message msg2 = view.handler2.obtainMessage(2,
                                    view.requestCount, 0, null);
                            view.handler2.sendMessage(msg2);
                        }
                    }
                    break;
                case 2: //广告下载完毕
                    // Cases 2 and 3 share the downloadFinished guard, so only the first outcome of
                    // each load counts.
                    if (view.status == AdStatusEnums.REQUESTING && !view.downloadFinished) {
                        LogUtils.info("adlog: start download ad success");
                        view.downloadFinished = true;
                        view.prepareAd();
                    }
                    break;
                case 4: //广告准备展示完毕
                    // Accepted only in PREPAREING; the view becomes PREPARED and is then shown.
                    if (view.status == AdStatusEnums.PREPAREING) {
                        LogUtils.info("adlog: ad prepare success");
                        view.setStatus(AdStatusEnums.PREPARED);
                        view.showAd();
                    }
                    break;
                case 3:
                    if (view.status == AdStatusEnums.REQUESTING && !view.downloadFinished) {
                        LogUtils.info("adlog: start download ad fails");
                        view.downloadFinished = true;
                        view.setStatus(AdStatusEnums.STOP);
                        if (view.handler != null)
                            view.handler.sendEmptyMessage(6);
                    }
                    break;
                case 5: //广告开始播放
                    if (view.status == AdStatusEnums.PLAYING || view.status == AdStatusEnums.PAUSE) {
                        LogUtils.info("adlog: ad onstart");
                        if (view.handler != null)
                            view.handler.sendEmptyMessage(4);
                        // The parent always gets code 4 here, but start tracking is sent only when
                        // sendStartEvent is set.
                        if (view.sendStartEvent) view.trackEvent("start");
                    }
                    break;
                case 9: //广告播放完毕
                    if (view.status == AdStatusEnums.PLAYING || view.status == AdStatusEnums.PAUSE) {
                        LogUtils.info("adlog: ad one ad finish");
                        // Order: subclass hook, end tracking, stop with code 0, then code 6 to the
                        // parent.
                        view.onAdFinished();
                        view.trackEvent("end");
                        view.stopAd(0);

                        if (view.handler != null)
                            view.handler.sendEmptyMessage(6);
                    }
                    break;
                case 10: //广告错误
                    if (view.status == AdStatusEnums.PLAYING || view.status == AdStatusEnums.PAUSE) {
                        LogUtils.info("adlog: ad one ad error");
                        // An error stops with code 0 like a normal finish, but sends no end
                        // tracking.
                        view.stopAd(0);
                        if (view.handler != null)
                            view.handler.sendEmptyMessage(6);
                    }
                    break;
                case 11: //点击事件
                    if (view.status == AdStatusEnums.PLAYING || view.status == AdStatusEnums.PAUSE) {
                        LogUtils.info("adlog: ad clicked");
                        // Click tracking is sent before the subclass handles the click.
                        view.trackEvent("click");
                        view.onAdClick();
                    }
                    break;
                case 12: // 用户关闭广告
                    // A user close is accepted in any status and stops with the OTHER_USER_CLOSE
                    // code.
                    view.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
                    break;
            }
        }
    }
}
