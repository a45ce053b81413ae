/*
 * Drives a heart animation view from a room's like count. After init it polls the server through
 * HeartAnimReq right away and then every INTERVAL seconds, and each successful answer adds as many
 * hearts as the count grew. A local tap shows a heart at once and raises the local baseline, so
 * the same like is not animated twice; the tap is then sent with the next poll. init must come
 * first, release stops both the view and the polling, and init can be called again to switch
 * rooms.
 */
package com.selterel.pptvcomponent.heartanim;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.pptvcomponent.widget.heart.HeartAnimSurfaceView;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.utils.log.Logger2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HeartAnimHelper implements IHeartAnim {
    /**
     * Poll period in seconds, used by Observable.interval.
     */
    private final static long INTERVAL = 5;
    private HeartAnimSurfaceView heartView;
    private HeartAnimReq heartAnimReq;
    private int roomId;
    /**
     * -1 means no answered poll yet; the first answer becomes the baseline.
     */
    private int localHeart = -1;//本地爱心计数
    private int localClickHeart;//本地点击的爱心
    /**
     * Snapshot of localClickHeart taken when a poll starts, so taps made while that poll is in
     * flight stay counted for the next one.
     */
    private volatile int sentClickHeart;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    private void cancel() {

        if (null != heartAnimReq) {
            heartAnimReq.cancel();
        }
        // Unsubscribing ends the polling; the field is nulled so addSubscription builds a fresh
        // composite next time.
        if (null != mCompositeSubscription && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
            localHeart = -1;
        }
    }

    private void request() {

        // The first tick fires immediately, then one every INTERVAL seconds.
        Subscription subscription = Observable.interval(0, INTERVAL, TimeUnit.SECONDS).
                map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        Integer heart = 0;
                        try {
                            sentClickHeart = localClickHeart;
                            // With no room the poll yields 0 without calling the server.
                            if (roomId == 0) {
                                return heart;
                            }
                            heartAnimReq.setParams(new HeartAnimReq.ReqParams(roomId, sentClickHeart));
                            heart = heartAnimReq.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // -1 marks a failed poll, which the subscriber skips, so the baseline
                            // and pending taps stay as they were.
                            heart = -1;
                        }
                        return heart;
                    }
                })
                .compose(new LifecycleSchedulerTransformer.Builder<Integer>().build())
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onSafeNext(Integer heart) {
                        super.onSafeNext(heart);

                        if (heart >= 0) {
                            updateUi(heart);
                        }

                    }

                });
        addSubscription(subscription);
    }


    private void updateUi(int heart) {
        if (null != heartView && heartView.isAvailable()) {
            // Taps reported in the request just answered are removed from the counter.
            localClickHeart -= sentClickHeart;
            sentClickHeart = 0;
            // The first answered poll only sets the baseline; likes counted before it are not
            // animated.
            if(localHeart==-1)
            {
             localHeart=heart;
            }
            // Example: baseline 100 and server count 107 add 7 hearts and raise the baseline to
            // 107; an equal or lower count adds nothing and keeps the baseline.
            int dif = heart - localHeart;
            if (dif > 0) {
                Logger2.log("onGetLikeCount count=" + dif);
                heartView.addHearts(dif);
                localHeart=heart;
            }
        }
    }

    protected void addSubscription(Subscription s) {
        // A new composite is needed after cancel, because an unsubscribed CompositeSubscription
        // unsubscribes anything added to it.
        if (null == mCompositeSubscription || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    public void init(int roomId, HeartAnimSurfaceView heartSurfaceView) {
        // Stops any earlier polling before switching room and view.
        cancel();
        this.roomId = roomId;
        this.heartView = heartSurfaceView;
        heartAnimReq = new HeartAnimReq();
        // Reset here because cancel clears it only when a live subscription existed.
        localHeart = -1;
        request();
    }

    @Override
    public void onClickHeart() {
        // Taps while the view is unavailable are neither shown nor counted.
        if (heartView != null && heartView.isAvailable()) {
            heartView.addHeart();
            localClickHeart++;
            // Before the first answered poll there is no baseline to raise.
            if (localHeart >= 0) {
                localHeart++;
            }
        }
    }

    @Override
    public void onResume() {
        if (heartView != null) {
            heartView.resume();
        }
    }

    @Override
    public void onPause() {
        if (heartView != null) {
            heartView.pause();
        }
    }

    @Override
    public void release() {
        if (heartView != null) {
            heartView.release();
        }
        cancel();
    }
}
