/*
 * Subscribes once, in the constructor, to network status updates from RxNetUtil, stores each
 * status back into RxNetUtil, and reacts only to connected states. Every connected state after the
 * first runs the callback given to setCallback. Each connected non-Wi-Fi state shows a toast while
 * the SDK's isHintNetwork is on. reset unsubscribes and rearms the first-load flag.
 */
package com.selterel.views.network;

import android.content.Context;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.util.rx.RxNetUtil;

import rx.Subscription;

/**
 * 网络提示
 */
public class NetworkFlowHint {
    private Subscription subscription;
    private boolean firstLoad = true;
    private Runnable callback;

    public NetworkFlowHint() {
        Context context = SelteRelSdk.getInstance().getAppContext();
        // Without an app context no subscription is made, so the instance does nothing and reset
        // finds subscription null.
        if (context == null) return;

        subscription = RxNetUtil.getInstance().observeNetStatus(context).subscribe(new SafeSubscriber<RxNetUtil.NetStatus>() {
            @Override
            public void onSafeNext(RxNetUtil.NetStatus networkStatus) {
                super.onSafeNext(networkStatus);
                RxNetUtil.getInstance().setNetStatus(networkStatus);
                if (networkStatus.isConnected()) {//当前状态有网络
                    if (!firstLoad) {//第一次不回调，以免和首页的回调重复
                        if (callback != null) {
                            callback.run();
                        }
                    }
                    // Cleared on any connected state, so a drop and a later reconnect does run the
                    // callback.
                    firstLoad = false;

                    //当前是连接流量网络时，弹出流量提醒
                    if (!networkStatus.isWifi() && SelteRelSdk.getInstance().isHintNetwork()) {
                        ToastUtil2.showCustomToast(context, context.getResources().getString(R.string.flow_dialog_title));
                    }
                }
            }
        });
    }

    public void reset() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        firstLoad = true;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
