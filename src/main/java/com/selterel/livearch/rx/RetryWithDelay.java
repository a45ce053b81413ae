/*
 * Function for retryWhen: each upstream error either becomes a timer whose tick triggers a
 * resubscription, or is rethrown to end the sequence. retryCount lives in the instance and is
 * never reset, so one instance counts failures across every subscription that uses it.
 */
package com.selterel.livearch.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private int maxRetries = 3;  //默认重试
    private int delayMillis = 500;
    private int retryCount = 0;  //已重试次数
    private Consumer onRetry;


    public RetryWithDelay(int maxRetries) {
        this(maxRetries, 0, null);
    }

    public RetryWithDelay(int maxRetries, int delayMillis, Consumer onRetry) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.onRetry = onRetry;
    }

    public RetryWithDelay(int maxRetries, Consumer onRetry) {
        this(maxRetries, 0, onRetry);
    }


    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        Observable observable2 = observable
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(final Throwable throwable) {
                        if (shouldRetry()) {
                            return Observable.timer(nextDelay(), TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(throwable);
                    }
                });

        if(onRetry != null) {
            // onRetry receives the timer's tick, 0L, after each delay and before the
            // resubscription.
            observable2 = observable2.doOnNext(onRetry);
        }
        return observable2;
    }

    // -1：最多重试3次；-2、-3：不限次数
    private boolean shouldRetry() {
        ++retryCount;
        // retryCount is bumped before the test, so the first error checks 1. With maxRetries 2,
        // errors one and two retry and the third passes through; zero or any other unlisted
        // negative value never retries.
        return (maxRetries == -1 && retryCount <= 3) || (maxRetries == -2 || maxRetries == -3) || (retryCount <= maxRetries);
    }

    // -1、-2：延迟随重试次数递增，-2 在第3次之后每次多等10秒
    private int nextDelay() {
        // For -1 and -2 this overwrites delayMillis, so the constructor's delay is ignored: 0,
        // 1000, then 4000 ms, and for -2 the fifth retry waits (5 - 3) * 10000 = 20000 ms. Other
        // modes keep the fixed delay.
        if (maxRetries == -1 || maxRetries == -2) {
            switch (retryCount) {
                case 1:
                    delayMillis = 0;
                    break;
                case 2:
                    delayMillis = 1000;
                    break;
                case 3:
                    delayMillis = 4000;
                    break;
                default:
                    if (maxRetries == -2 && retryCount > 3) {
                        delayMillis = (retryCount - 3) * 10 * 1000;
                    }
                    break;
            }
        }
        return delayMillis;
    }

}
