/*
 * Reports the current room as a heartbeat. startPolling starts an RxJava interval that fires at
 * once and then every 60 seconds, and each tick calls EventReporter.reportHeartbeat with the room
 * id. The timer is bound to the given object's lifecycle so it ends on the PAUSE activity event.
 * The one timerSubscription field is shared across calls, so each instance runs at most one timer.
 */
package com.selterel.tga.clean.liveroom;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * 每60秒上报一次当前房间，页面暂停时停止。
 */
public class LiveHeartbeat {

    private int roomId;
    private Subscription timerSubscription;

    @Inject
    public LiveHeartbeat() {

    }

    public void startPolling(final int roomId, Object object) {
        // Restarts only when the room changes or no running timer exists: startPolling(5) twice
        // keeps one timer, and startPolling(6) afterwards replaces it; after a pause has ended the
        // timer, the same room starts again.
        if (this.roomId != roomId || (timerSubscription == null || timerSubscription.isUnsubscribed())) {
            if (timerSubscription != null) {
                // The old timer is stopped first so two rooms never report from one instance at
                // once.
                timerSubscription.unsubscribe();
            }
            this.roomId = roomId;
            timerSubscription = Observable.interval(0, 60, TimeUnit.SECONDS)
            .compose(new LifecycleSchedulerTransformer.Builder<>(object).setActivityEvent(ActivityEvent.PAUSE).build())
                    .subscribe(new SafeSubscriber<Long>() {

                        // Reached through onSafeNext; it calls the parent's onSafeNext first, then
                        // reports the room id captured from the final parameter.
                        public void reportTick(Long along) {
                            super.onSafeNext(along);
                            EventReporter.reportHeartbeat(roomId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onSafeNext(Long along) {
                            reportTick(along);
                        }


                    });

        }
    }
}
