/*
 * Tracks a shown or hidden state for one source id and broadcasts each change as a sticky
 * BroadcastStatusEvent on the default EventBus, so a subscriber that registers later still gets
 * the latest state. show and hide switch the state at once, while hideDelayed switches to hidden
 * after an Rx timer held in a CompositeSubscription. Every entry point first cancels any pending
 * timer, so the most recent call wins. Until setSourceId gives a nonzero id, all three calls do
 * nothing.
 */
package com.selterel.tga.clean.commonlive;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.event.BroadcastStatusEvent;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BarrageStateController {
    private long delayMillis;
    private int sourceId = 0;
    /**
     * Starts at 0, becomes 1 after show and 2 after hide; an event is posted only when the value
     * changes, so repeated show or hide calls post nothing.
     */
    private int status = 0;
    private CompositeSubscription subscriptions;

    BarrageStateController(Builder builder) {
        this.delayMillis = builder.delayMillis;
    }

    /**
     * An unsubscribed CompositeSubscription unsubscribes anything added to it right away, so a new
     * one is created after unsubscribeAll has cleared the old one.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void show() {
        if (sourceId != 0) {
            unsubscribeAll();
            if (status != 1) {
                status = 1;
                EventBus.getDefault().postSticky(new BroadcastStatusEvent(sourceId, status));
            }
        }
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 直接隐藏
     */
    public void hide() {
        if (sourceId != 0) {
            unsubscribeAll();
            if (status != 2) {
                status = 2;
                // Only the immediate hide clears this key; the delayed path in hideDelayed changes
                // status without touching it.
                AppConfig.ResourceKeys.giftKeyA = "";
                EventBus.getDefault().postSticky(new BroadcastStatusEvent(sourceId, status));
            }
        }
    }

    /**
     * 延时隐藏
     */
    public void hideDelayed() {
        if (sourceId != 0) {
            unsubscribeAll();
            // The timer emits the id once after delayMillis; the map to true only turns that
            // emission into a trigger for the subscriber.
            addSubscription(Observable.just(sourceId)
                    .delay(delayMillis, TimeUnit.MILLISECONDS)
                    .map(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer integer) {
                            return true;
                        }
                    })
                    .compose(new LifecycleSchedulerTransformer.Builder()
                            .build())
                    .subscribe(new SafeSubscriber<Boolean>() {
                        @Override
                        public void onSafeNext(Boolean result) {
                            super.onSafeNext(result);
                            // Checked again when the timer fires, because setSourceId may have set
                            // the id to 0 in the meantime or the state may already be hidden.
                            if (sourceId != 0 && status != 2) {
                                status = 2;
                                EventBus.getDefault().postSticky(new BroadcastStatusEvent(sourceId, status));
                            }
                        }
                    }));
        }
    }


    public void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public static class Builder {
        /**
         * Default wait for hideDelayed: 1000 * 60 * 5 = 300000 ms, five minutes.
         */
        private long delayMillis = 1000 * 60 * 5;

        public BarrageStateController build() {
            return new BarrageStateController(this);
        }
    }
}
