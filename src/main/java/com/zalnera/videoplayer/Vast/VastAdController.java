/*
 * Runs one VAST ad session for a video view. loadVastAd stores the play controller and parameters,
 * records the time since the last ad of that type, and asks VastAdInfoManager to load. The manager
 * reports back through the load callbacks, which fill a per-ad material status array that decides
 * when the first ad is displayed on the UI thread. prepareToPlayAd advances the shared ad index
 * and either shows an image with a countdown or starts a video download. Player callbacks then
 * drive the countdown, the move to the next or backup ad, and completion. Clicks fire deduplicated
 * tracking URLs and pass the click-through and deep link to the status listener.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VastAdController implements IAdPlayStatusListener, IAdUiEventListener {
    /**
     * Per-ad material status, one slot per loaded ad info: 0 means pending, 1 loaded, 2 failed.
     */
    private ArrayList<VastAdInfo> adInfos;
    private volatile int [] adMaterialIndexs;
    /**
     * Position of the ad being prepared. It is -1 before the first ad, raised by prepareToPlayAd
     * and reset by onAdFinished.
     */
    private volatile int currentAdIndex = -1;
    /**
     * Index of the ad whose play time was last started. It is compared with currentAdIndex so each
     * ad's countdown starts only once.
     */
    private volatile int countTimes = -1;

    private boolean webViewShowing = false;

    private VastAdInfo currentAdInfo = null;

    Context context;

    PPTVVideoView videoView;

    BasePlayerStatusListener playStatusListener = null;


    VastAdInfoManager adInfoManager;

    DACWatch dacWatch;
    DACWatch secondDacWatch;
    IAdPlayController playController;
    AdParam adParam;
    /**
     * Handed to the manager on load. It is told onDisplayAdEnd whenever the run of ads ends early
     * or is skipped.
     */
    private IAdMonitorListener adMonitorListener = new AdMonitorWatcher(this);


    public VastAdController(Context context, PPTVVideoView videoView,PPTVVideoViewManager mPPTVVideoViewManager) {
        this.context = context;
        this.videoView = videoView;
        adInfoManager = new VastAdInfoManager(mPPTVVideoViewManager);
    }

    // Entry points used by the package's helper classes
    static void playAd(VastAdController controller, VastAdInfo adInfo) {
        controller.prepareToPlayAd(adInfo);
    }

    static void postOnUiThread(VastAdController controller, Runnable runnable) {
        controller.runOnUiThread(runnable);
    }

    static void saveLastAdWatchTime(VastAdController controller) {
        // Stored in seconds so loadVastAd can subtract it from its own clock, which also counts in
        // seconds. Ad ids other than preroll and pause store nothing.
        long currentTime = System.currentTimeMillis()/1000;
        if (controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
            ConfigUtil.putLastAdWatchTime(controller.context, "PLAYER_LAST_AD_WATCHTIME", currentTime);
        } else if (controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)) {
            ConfigUtil.putLastAdWatchTime(controller.context, "PAUSE_LAST_AD_WATCHTIME", currentTime);
        }
    }

    private void runOnUiThread(Runnable r) {
        // The task is dropped when no context was supplied.
        if (context != null) {
        	videoView.runOnUiThread(r);
        }
    }

    /** Runs a task of the ad flow on the UI thread. */
    void sendAdEvent(Runnable task) {
        runOnUiThread(task);
    }

    void displayAdOnVideoView(VastAdInfo adInfo) {
        prepareToPlayAd(adInfo);
    }

    /** Ends the ad display: the current ad is dropped and the web view counts as hidden. */
    void stopAdView() {
        currentAdInfo = null;
        webViewShowing = false;
    }

    final void playNextAd() {
        // The manager picks the next ad. When none is left, the monitor is told the display ended
        // and the session finishes as a real completion.
        currentAdInfo = adInfoManager.getNextAvailableVastAdInfo();
        if (currentAdInfo == null) {

            adMonitorListener.onDisplayAdEnd();
        	onAdFinished(true);

        } else {
            prepareToPlayAd(currentAdInfo);
        }
    }

    private void prepareToPlayAd(VastAdInfo adInfo) {
        LogUtils.error("VastAdController prepareToPlayAd");
        // The index is raised before the download check, so a skipped ad still uses up an index.
        currentAdIndex += 1;

        if (!adInfo.isFileDownSuc) {
            // An ad whose download failed is skipped. If it was the last one (with 3 ads, index 2
            // >= 2) the main video is asked to play; otherwise nothing more starts here.
            if(currentAdIndex>=adInfoManager.getAdCount()-1){
    	        if(playController!=null){
    	            playController.pleasePlayVideo();
    	        }
    	    }
            return;
        }

        if(playController!=null){
            playController.isAdExist(adInfo.isFileDownSuc);

            // onLastAdStarted fires only when the index exactly matches the last position.
            if (currentAdIndex == adInfoManager.getAdCount() - 1) {
            	playController.onLastAdStarted();
	        }
        }

        if (playStatusListener != null && VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
        	// Called with monitor false only to learn whether a click-through URL exists; no
        	// tracking request is sent.
        	String url = handleClickTracking(adInfo, false);
	        if (url == null) {
	            playStatusListener.onAdHasLink(false);
	        } else {
	            playStatusListener.onAdHasLink(true);
	        }
        }

        if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
        	if(playController!=null){
        	    String sdcardPath = adInfo.currentMediaFile.getUrl();
                // Image ads are read from the local path held in currentMediaFile.
                Bitmap bitmap = AdUtils.loadImgFromSdcard(context, sdcardPath);

                if (bitmap != null) {
                    playController.prepareToPlayImageAd(bitmap);
                } else {
                    //show next ad
                    AdUtils.removeAdFile(sdcardPath);
                    // An image that cannot be loaded is deleted and treated as a finished ad, so
                    // the flow moves on through onAdPlayed.
                    adMonitorListener.onDisplayAdEnd();
                    onAdPlayed();
                    return;

                }
            }

        	// An image's countdown starts right after it is handed to the controller; video ads
        	// get no count on this path.
        	countPlayTime(adInfo);
        } else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
        	VideoAdUrlListener videoAdUrlListener = new VideoAdUrlListener(this);
            VideoDownloadTask downLoadTask = new VideoDownloadTask(this,adInfo, videoAdUrlListener);
            // The video material is fetched off the calling thread, and the task reports back
            // through videoAdUrlListener.
            Thread downLoadThread = new Thread(downLoadTask);
            downLoadThread.start();
        }

    }

    private void countPlayTime(VastAdInfo adInfo) {
        adInfoManager.countPlayTime(adInfo, adInfo.duration);
    }

    public void clickToDetail() {
        // Fires the deduplicated click-tracking URLs and returns the click-through URL, which may
        // be null.
        String tackingUrl = handleClickTracking(currentAdInfo, true);
        String dpkay = null;
        if (currentAdInfo != null && currentAdInfo.clickTrackings != null) {
            VastAdInfo.InLine inLine = currentAdInfo.getInLine();
            if (inLine != null) {
                // The inner break keeps only the first extension of a Linear, but the outer loop
                // goes on. The deep link therefore comes from the last creative whose Linear has
                // any extensions, and the search runs only when click trackings exist.
                for (Creative creative : inLine.getCreatives()) {
                    Linear linear = creative.getLinear();
                    if (linear != null) {
                        List<CreativeExtension> creativeExtensions = linear.getCreativeExtensions();
                        if (creativeExtensions != null) {
                            for (CreativeExtension creativeExtension : creativeExtensions) {
                                dpkay = creativeExtension.getDeepLink();
                                //get one deep link and break
                                break;
                            }
                        }
                    }
                }
            }
        }

        onAdClick(currentAdInfo, tackingUrl, dpkay);
    }

    @Override
    public void onAdClick(VastAdInfo adInfo, String url, String deepLink) {
    	// Only preroll ads (type 1) and pause ads (type 2) reach the listener. Any other ad id, or
    	// a missing adParam, drops the click.
    	if (playStatusListener != null && adParam != null) {
    		LogUtils.error("onAdClick info.getId =" + adParam.getAdId());
    		if (VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
                playStatusListener.onAdClick(url, deepLink, 1);
            } else if (VendorAdUtil.Vast.VAST_PAUSE_AD.equals(adParam.getAdId())) {
                playStatusListener.onAdClick(url, deepLink, 2);
            }
    	}
    }

    private String handleClickTracking(VastAdInfo adInfo, boolean monitor) {
    	// Without click trackings the result is null even when a click-through exists, which also
    	// makes onAdHasLink report false.
    	if (adInfo == null || adInfo.clickTrackings == null) {
    		return null;
    	}
    	
    	List<ClickThrough> clickThroughs = adInfo.videoClicks;
        String clickThrough = null;
        if (clickThroughs != null && !clickThroughs.isEmpty()) {
            ClickThrough cls = clickThroughs.get(0);
            clickThrough = cls.getClickThroughUrl();
        }

        List<ClickTracking> clsUrls = new ArrayList<ClickTracking>();
        for (int i = 0; i < adInfo.clickTrackings.size(); ++i) {
            ClickTracking clickTracking = adInfo.clickTrackings.get(i);
            String clickUrl = clickTracking.getClickTrackingUrl();

            boolean isDuplicated = false;
            // Each URL is checked against those already kept, so for trackings a, b, a only a and
            // b are sent.
            for (int j = 0; j < clsUrls.size(); ++j) {
                if (clsUrls.get(j).getClickTrackingUrl().equals(clickUrl)) {
                    isDuplicated = true;
                    break;
                }
            }

            if (!isDuplicated) {
                clsUrls.add(clickTracking);
            }
        }

        if (!clsUrls.isEmpty()) {
            for(int i = 0; i< clsUrls.size(); ++i) {
            	 String clickUrl = clsUrls.get(i).getClickTrackingUrl();
                 // Requests go out only for real clicks; with monitor false this loop sends
                 // nothing.
                 if (monitor) {
                	 SendMonitorRequest.sendMonitor(context, clickUrl, adInfo.sdkMonitor, true);
                 }
            }
        }

        // An empty click-through is returned as null, so callers need to test only for null.
        if (clickThrough == null || clickThrough.equalsIgnoreCase("")) {
            clickThrough = null;
        }

        return clickThrough;
    }

    public void clickToSkip() {
        if(adMonitorListener!=null){
            adMonitorListener.onDisplayAdEnd();
        }
        // The end of display is reported before onSkipAdClick, which does nothing in this class.
        onSkipAdClick(currentAdInfo);
    }

    public int getAdCount() {
    	if (adInfoManager != null) {
    		return adInfoManager.getAdCount();
    	}
        // Returns 0 when no manager exists.
        return 0;
    }

    public int getAdIndex() {
        return this.currentAdIndex;
    }

    @Override
    public void onSkipAdClick(VastAdInfo adInfo) {
    }

    protected BaseBipLog getBaseBipData(boolean error, AdParam adParam) {
        BaseBipLog log = null;
        if (error) {
            // Error logs and play logs get the same device and session fields set below.
            log = new AdErrorLog();
        } else {
            log = new AdPlayLog();
        }

        log.setAdUid(CookieUtils.getCookieByKey(context, "http://#de.as.video.example/ikandelivery/vast/3.0draft/", "aduid"));
        if (adParam != null) {
            log.setVvid(adParam.getVvid());
        }

        log.setPlatform(BipHelper.s_appplt);
        // Every log gets the preroll position, including logs for pause ads.
        log.setPositionId(AdPosition.VAST_PREROLL_AD);
        log.setOsv(Build.VERSION.RELEASE);
        log.setVer(DeviceInfo.getAppVersionName(context));
        log.setMake(Build.MANUFACTURER);
        log.setAreaCode(AdLocation.getinstance().getCityCode());
        return log;
    }

	public void loadVastAd(AdParam adParam, IAdPlayController adPlayController) {
		// The controller and parameters are stored before loading because the load callbacks read
		// them.
		this.playController = adPlayController;
        this.adParam = adParam;
        long currentTime = System.currentTimeMillis()/1000;
        long lastTime = 0;
        if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)){
            lastTime = ConfigUtil.getLastAdWatchTime(context, "PLAYER_LAST_AD_WATCHTIME");
        }else if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)){
            lastTime = ConfigUtil.getLastAdWatchTime(context, "PAUSE_LAST_AD_WATCHTIME");
        }
        // Seconds since the last saved watch of this ad type. For any other ad id, lastTime stays
        // 0 and the gap equals the current epoch seconds.
        adParam.setWatchTimeSinceLastAd(currentTime-lastTime);
        adInfoManager.loadVastAdInfo(context, adParam, this, adMonitorListener);
	}

	@Override
	public void onAdPlayed() {
	    LogUtils.error("onAdPlayed");
	    runOnUiThread(new VastAdStartTask(this));
	}

	@Override
	public void onTimesCountDown(int min, int sec) {
        if (playStatusListener != null && adParam != null && VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
            playStatusListener.onAdCountDown(min);
        }
	}

    @Override
    public void onFristAdDownLoad(long downLoadTime) {
         if(playController!=null){
             playController.onFristAdDownLoad(downLoadTime);
         }
    }

    @Override
    public void onAdPaused() {
        if (adInfoManager != null) {
        	adInfoManager.setAdPause(true);
        }
    }

    @Override
    public void onAdStarted() {
        LogUtils.error("onAdStarted: mCountTimes=" + countTimes + ", mCurrentAdIndex=" + currentAdIndex);
        // Index 0 triggers onFirstAdStart on every start of the first ad, including after a
        // resume.
        if(currentAdIndex == 0){
            playController.onFirstAdStart();
        }
        // A start after a pause clears the flag. For a new index, counting restarts only when the
        // manager reports no time left, so a resumed ad keeps its running countdown.
        if (adInfoManager.getAdPause()) {
    	   LogUtils.error("adResume");
    	   adInfoManager.setAdPause(false);

	        if(countTimes != currentAdIndex){
                countTimes = currentAdIndex;
	            if(adInfoManager.getCurrentAdLeftTime() == 0){
	            	LogUtils.error("getCurrentAdLeftTime() == 0");
	            	countPlayTime(currentAdInfo);
	            }
            } else {
            	LogUtils.error("adResume: mCountTimes==mCurrentAdIndex==" + countTimes);
            }
        } else {
        	adInfoManager.setAdPause(false);
        	// Without a pause, each index starts counting once. With countTimes 0 and ad 1
        	// starting, it counts and stores 1, and a repeated start for ad 1 only logs.
        	if (countTimes != currentAdIndex) {
            	countPlayTime(currentAdInfo);
            	countTimes = currentAdIndex;
            } else {
            	LogUtils.error("mCountTimes==mCurrentAdIndex==" + countTimes);
            }
        }
    }

    public void stop() {
        if (adInfoManager != null) {
        	adInfoManager.stop();
        }
    }

    @Override
    public void onAdInfosLoading() {
        if (playStatusListener != null) {
            playStatusListener.onAdLoading();
        }
    }

    @Override
    public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos) {
    	LogUtils.info("kimpark condition onAdInfosLoadSuccess => \u5e7f\u544a\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210");
		this.adInfos = vastAdInfos;
	    // Every slot begins at 0 (pending) until its material reports success or failure.
	    this.adMaterialIndexs = new int[adInfos.size()];
	    for (int i = 0; i < adMaterialIndexs.length; ++i) {
	    	adMaterialIndexs[i] = 0;
	    }
    }

    @Override
    public void onAdInfosLoadFailed() {
    	 runOnUiThread(new AdExistCheckTask(this));
    }

    @Override
    public void onAdMaterialLoadSucceed(int adIndex, boolean isBackUpAd, VastAdInfo vastAdInfo) {
        LogUtils.error("onAdMaterialLoadSucceed: index=" + adIndex + ", isBackupAd:" + isBackUpAd + ", url=" + vastAdInfo.currentMediaFile.getUrl()
        + ", adMaterialIndexs.length=" + adMaterialIndexs.length);

        if(playController!=null){
            // The last-download notice depends only on the index, not on the order in which
            // materials finish.
            if (adIndex == adMaterialIndexs.length - 1) {
                playController.onLastAdDownLoad();
            }
        }

        String log = "";
        for (int i = 0; i < adMaterialIndexs.length; ++i) {
        	log += adMaterialIndexs[i] + " ";
        }
        LogUtils.error("adMaterialIndexs: " + log);
        
        if (adMaterialIndexs != null) {
        	// adIndex must lie within the array built in onAdInfosLoadSucceed.
        	adMaterialIndexs[adIndex] = 1;
        }

        // Scans in ad order. The first pending slot stops the scan; the first loaded slot is
        // displayed only if it belongs to this ad. With 3 ads, ad 1 loading first gives 0 1 0 and
        // waits; ad 0 loading next gives 1 1 0 and is displayed. Failed slots are passed over, so
        // with 2 1 0 ad 1 is shown.
        for (int i = 0; i < adMaterialIndexs.length; ++i) { 
            if (adMaterialIndexs[i] == 0) {
                return;
            } else if (adMaterialIndexs[i] == 1) {
                if (i == adIndex) {
                	if (playController != null) {
                    	playController.onAdStarted();
                    }
                    
                    currentAdInfo = vastAdInfo;
                    runOnUiThread(new AdInfoDisplayTask(this,vastAdInfo));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onAdMaterialLoadFail(int adIndex, boolean isBackUpAd, VastAdInfo vastAdInfo) {
        LogUtils.error("onAdMaterialLoadFail: index=" + adIndex + ", isBackupAd=" + isBackUpAd);
        String url = "";
        if(vastAdInfo!=null && vastAdInfo.currentMediaFile!=null){
            url = vastAdInfo.currentMediaFile.getUrl();
            LogUtils.info("samlee onAdMaterialLoadFail index:"+adIndex+"isBackupAd:"+isBackUpAd+" url:"+url);
        }
        if(playController!=null){
            if(adIndex==adMaterialIndexs.length-1){
                playController.onLastAdDownLoad();
            }
        }
        
        if (adMaterialIndexs != null) {
        	adMaterialIndexs[adIndex] = 2;
        }

        // Counts failed slots; with 3 ads the session ends only at 2 2 2.
        int failCount = 0;
        for (int i = 0; i < adMaterialIndexs.length; ++i) { 
            if (adMaterialIndexs[i] == 2) {
            	failCount++;
            }
        }

        // every ad material failed to load
        if (failCount == adMaterialIndexs.length) {
            adMonitorListener.onDisplayAdEnd();
        	onAdFinished(true);
        }

    }

    @Override
    public void onAdWebViewShow() {
        webViewShowing = true;
        if (currentAdInfo != null) {
            if (playController != null) {
                // The ad is paused behind the web view only when an ad is current.
                playController.pleasePauseAd();
            }
        }
        if (playStatusListener != null) {
        	playStatusListener.onAdWebViewVisibleChanged(View.VISIBLE);
        }
    }

    @Override
    public void onAdWebViewHidden() {
        webViewShowing = false;
        if (currentAdInfo != null) {
            if (playController != null) {
                // Hiding the web view resumes the current ad.
                playController.pleaseStartAd();
            }
        }
        if (playStatusListener != null) {
        	playStatusListener.onAdWebViewVisibleChanged(View.GONE);
        }
    }
    
    public void onBuffering(boolean isPlaying) {
    	if (adInfoManager != null) {
    		// The flag is stored as the manager's pause state exactly as given.
    		adInfoManager.setAdPause(isPlaying);
    	}
    }

    @Override
    public void onAdError(int what, int extra) {
    	Log.e("player_sdk", "onAdError: what=" + what + ", extra=" +  extra);
    	if (playStatusListener != null) {
    		playStatusListener.onAdError(what, extra);
    	}
        // After the listener is told about the error, the session moves on to the next ad.
        playNextAd();
    }

    public void playBackupAd() {
        // Without a backup ad, the normal next-ad path is taken.
        currentAdInfo = adInfoManager.getBackupAdInfo();
        if (currentAdInfo == null) {
			playNextAd();
        } else {
        	prepareToPlayAd(currentAdInfo);
        }
    }

    @Override
    public void onAdSizeChanged(int width, int height) {
    	if (playStatusListener != null) {
    		playStatusListener.onAdSizeChanged(width, height);
    	}
    }

    @Override
    public void onAdLast5Second() {
    	if (playController != null) {
        	playController.onAdLast5Second();
        }
    }

    @Override
    public void onAdFinished(final boolean isReal) {
        LogUtils.error("onAdFinished");
        // The indexes return to -1 so a new session starts at ad 0 and counting can start again.
        currentAdIndex = -1;
        countTimes = -1;
        runOnUiThread(new AdCompleteTask(this, isReal));
    }

    @Override
    public void onAdBuffering(boolean isStart) {
    }

	public void setPlayStatusListener(BasePlayerStatusListener playStatusListener) {
		this.playStatusListener = playStatusListener;
	}

    @Override
    public void onAdResumed() {
        LogUtils.error("onAdResumed: mCountTimes=" + countTimes + ", mCurrentAdIndex=" + currentAdIndex);
        // Only the pause flag is cleared here; counting is handled in onAdStarted.
        adInfoManager.setAdPause(false);
    }
}
