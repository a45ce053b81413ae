/*
 * Supplies the notification function for Observable.retryWhen: each upstream error passes through
 * call, where shouldRetry counts the attempt and decides, and nextDelayMillis picks the wait
 * before a timer emission triggers resubscription. attemptCount lives on the instance, so one
 * instance shared by several streams or reused chains keeps counting across them.
 */
package com.selterel.basedomain.f;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 出错重试，maxRetries：
 * 正数表示最多重试的次数，间隔为 delayMillis
 * -1表示重试3次，延迟依次为 0、1s、4s
 * -2表示无限重试，延迟依次为 0、1s、4s，之后每次累加10s
 * -3表示无限重试，间隔为 delayMillis
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private int maxAttempts = 3;
    private int delayMillis = 500;
    private int attemptCount = 0;
    private Action1 onRetry;

    public RetryWithDelay(final int maxRetries) {
        this(maxRetries, 0, null);
    }

    public RetryWithDelay(final int maxRetries, final int delayMillis, Action1 onRetry) {
        this.maxAttempts = maxRetries;
        this.delayMillis = delayMillis;
        this.onRetry = onRetry;
    }

    /**
     * Increments attemptCount before checking, so the first error is attempt 1. A positive
     * maxAttempts allows that many retries; 0 or negatives other than -1, -2 and -3 never retry.
     */
    private boolean shouldRetry() {
        attemptCount++;
        if (maxAttempts == -1 && attemptCount <= 3) {
            return true;
        }
        if (maxAttempts == -2) {
            return true;
        }
        if (maxAttempts == -3) {
            return true;
        }
        if (attemptCount <= maxAttempts) {
            return true;
        }
        return false;
    }

    /**
     * Must run after shouldRetry, since it reads the already incremented count. For -1 and -2 it
     * overwrites the delayMillis field; for -2, attempt 4 waits (4-3)*10s = 10s and attempt 5
     * waits 20s. Other modes return the constructor value.
     */
    private int nextDelayMillis() {
        if (maxAttempts == -1 || maxAttempts == -2) {
            switch (attemptCount) {
                case 1:
                    delayMillis = 0;
                    break;
                case 2:
                    delayMillis = 1 * 1000;
                    break;
                case 3:
                    delayMillis = 4 * 1000;
                    break;
                default:
                    if (maxAttempts == -2 && attemptCount > 3) {
                        delayMillis = (attemptCount - 3) * 10 * 1000;
                    }
                    break;
            }
        }
        return delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        if (onRetry == null) {
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            // The retry branch emits once after the delay, which makes retryWhen
                            // resubscribe; otherwise the original error is passed on and ends the
                            // sequence.
                            return shouldRetry() ? Observable.timer(nextDelayMillis(), TimeUnit.MILLISECONDS) : Observable.error(throwable);
                        }
                    });
        } else {
            // Same mapping, but onRetry runs on each timer emission just before the
            // resubscription.
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            return shouldRetry() ? Observable.timer(nextDelayMillis(), TimeUnit.MILLISECONDS) : Observable.error(throwable);
                        }
                    }).doOnNext(onRetry);
        }

    }
}
