/*
 * Loads native ads on a worker thread and reports them to a NativeAdListener through a handler
 * bound to the constructing thread's Looper. start optionally queues a 1000 ms timeout message,
 * then starts LoadThread, which posts the fetched list as a result message. Both messages arrive
 * on one thread, so whichever comes first reaches the listener; a result cancels the timeout, and
 * a late result is dropped.
 */
package com.zalnera.android.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class NativeAdLoader {
    
    private final Context context;
    private NativeAdListener listener;
    private Handler handler;
    /**
     * Set only by the timeout message and never cleared, so after a timeout this loader drops
     * every later result.
     */
    private boolean timedOut = false;
    private String referer = "";
    private AdRequestParams params;
    protected HashSet<String> loadedKeys = null;
    protected HashMap<String, String> extraParams = null;

    public NativeAdLoader(Context context, NativeAdListener listener, String referer, AdRequestParams params) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.referer = referer;
        this.params = params;
        this.handler = new AdHandler() {
            @Override
            public void handleMessage(Message msg) {
                // 0: 超时, 1: 加载完成
                switch (msg.what) {
                
                    case 0:
                        LogUtils.error("examplenativead load time out");
                        timedOut = true;
                        if (NativeAdLoader.this.listener != null) {
                            NativeAdLoader.this.listener.onAdsLoaded(null);
                        }
                        break;
                        
                    case 1:
                        
                        LogUtils.error("examplenativead load complete");
                        
                        // A result posted after the timeout already sent null is discarded, so the
                        // listener is called once.
                        if (timedOut) {
                            break;
                        }
                        
                        if (NativeAdLoader.this.listener != null) {
                            // msg.obj is null when fetchAds found nothing valid; the listener gets
                            // that null.
                            NativeAdLoader.this.listener.onAdsLoaded((ArrayList<AdInfo>) msg.obj);
                        }
                    
                        break;
                    
                    default:
                        break;
                        
                }
                
                super.handleMessage(msg);
            }
        };
        
        // Only logs at construction; start checks again and reports null.
        validateParams();
    }
    
    /**
     * All four inputs must be set and referer non-empty; e.g. a null listener or "" referer fails.
     */
    private boolean validateParams() {
        if (context != null && listener != null && params != null
                && !TextUtils.isEmpty(referer)) {
            return true;
        } else {
            LogUtils.error("Native ad param illegal!!!");
            return false;
        }
    }

    /**
     * what 0 marks the timeout; it fires after 1000 ms unless deliverResult removes it first.
     */
    private void scheduleTimeout() {
        Message msg = new Message();
        msg.what = 0;
        msg.setTarget(handler);
        handler.sendMessageDelayed(msg, 1000);
    }

    private void deliverResult(ArrayList<AdInfo> result) {
        // Runs on the worker thread; removing the queued timeout first makes a result that wins
        // the race the only callback.
        handler.removeMessages(0);
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        msg.setTarget(handler);
        msg.sendToTarget();
    }
    
    /**
     * Besides the invalid-params case, null also comes back for a null loader or context;
     * otherwise the list is whatever requestPageAds returns.
     */
    private static ArrayList<AdInfo> fetchAds(NativeAdLoader loader) {
        
        ArrayList<AdInfo> ads = null;
        
        if (loader != null) {
            int adType = loader.params.getAdType();
            String keyword = loader.params.getKeyword();
            // An ad type of 0 or an empty keyword is invalid. The result is left as null
            // here, and the caller delivers it once.
            if (adType != 0 && !TextUtils.isEmpty(keyword)) {
                
                AdSlot adSlot = new AdSlot("501015");
                adSlot.setVersion(URLEncoder.encode(loader.referer));
                adSlot.setIndex(adType);
                adSlot.setPageName(keyword);
                
                if (loader.context != null) {
                    AdRequester adRequester = AdRequester.create(loader.context, null);
                    ads = adRequester.requestPageAds(adSlot);
                }
                
            }
        }
        
        return ads;
    }

    public static final class LoadThread extends Thread {
        private NativeAdLoader loader;
        
        public LoadThread(NativeAdLoader loader) {
            this.loader = loader;
        }

        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            super.run();
            // Fetch and posting run on this worker thread; only the listener call moves to the
            // handler's thread.
            ArrayList<AdInfo> result = fetchAds(loader);
            loader.deliverResult(result);
        }

    }

    private void startLoadThread() {
        new LoadThread(this).start();
    }

    /**
     * Invalid input calls the listener with null at once on the caller's thread, with no timeout
     * or worker thread.
     */
    public void start() {
        if (!validateParams()) {
            if(listener != null) {
                listener.onAdsLoaded(null);
            }
            return;
        }
        
        LogUtils.error("examplenativead schedule start");
        
        // The timeout is queued before the thread starts; otherwise a fast fetch could remove
        // messages before the timeout exists, and the listener would get the result and then null.
        if (params.isTimeoutEnabled()) {
            scheduleTimeout();
        }
        startLoadThread();
        
    }

}
