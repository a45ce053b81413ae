/*
 * Runs a daily chest timer on top of the cached account. checkDragonPeas runs on an io thread: it
 * resets the day's counters when the last claim time is from an earlier day, then reports
 * "not_login" or the daily limit, or starts a countdown. startCountdown keeps a single timer,
 * posts an mm:ss string each second and then "can_receive". A claim request goes through
 * createObservable to the ExchangeService, and createSubscriber reads the reply code to update the
 * cache, notify the DragonPeasView and restart the countdown. Events reach no one until
 * setEventListener is called.
 */
package com.selterel.basedomain.biz;

import android.os.Looper;
import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.entity.DragonPeasBean;
import com.selterel.basedomain.event.StringHolder;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.date.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DragonPeasUseCase extends BaseUseCase {

    /**
     * Taken from the exchange service at construction. The check, the countdown and the reply
     * handler all read and write claim times and counts through it.
     */
    private AccountCache accountCache;

    @Inject
    public DragonPeasUseCase(ExchangeService exchangeService) {
        super(exchangeService);
        accountCache = exchangeService.getAccountCache();
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        // The callback must be a DragonPeasView; any other BaseCallback fails here with a
        // ClassCastException.
        return createObservable(param, (DragonPeasView) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (DragonPeasView) callback);
    }

    public Observable<DragonPeasBean> createObservable(BaseReqParameter param, final DragonPeasView dragonPeasView) {
        return ((ExchangeService) dataRepository).getDragonPeas();
    }


    public void checkDragonPeas() {


        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Logger2.debug("当前线程是否是主线程" + String.valueOf((Looper.myLooper() == Looper.getMainLooper())));
                long now = System.currentTimeMillis();
                // A claim time from an earlier day resets the next-claim time and the count to -1,
                // which the checks below treat as the day's first chest. This runs before the
                // login check, so it resets even for a logged-out account.
                if (!DateFormatter.isSameDay(now, accountCache.getUserAccount().getCurrentGetDragonPeasTime())) {
                    accountCache.updateCurrentGetDragonPeasTime(now);
                    accountCache.updateNextGetDragonPeasTime(-1);
                    accountCache.updateGetDragonFrequency(-1);
                    accountCache.setFirstGetDragonPeas(true);
                }

                if (!accountCache.isLogin()) {
                    postEvent(new StringHolder("not_login"));
                    return;
                }
                // Five claims is the daily limit: a count of 5 or more ends the check with the
                // completion event and no countdown.
                if (accountCache.getUserAccount().getGetDragonPeasFrequency() >= 5) {
                    postEvent(new StringHolder("get_dragon_peas_complete"));
                    return;
                }

                long nextGetDragonPeasTime = accountCache.getUserAccount().getNextGetDragonPeasTime();
                // -1 means no chest is scheduled yet, so the first one is set 15 minutes out: now
                // + 900,000 ms, counted down from 900 seconds.
                if (nextGetDragonPeasTime == -1) {
                    //第一次领取宝箱
                    accountCache.setFirstGetDragonPeas(true);
                    accountCache.updateNextGetDragonPeasTime(now + 15 * 60 * 1000);
                    startCountdown(15 * 60);
                    return;
                }
                // Remaining milliseconds are cut to whole seconds, so 90,700 ms gives a 90-second
                // countdown. A time already passed counts down from 0, which posts "can_receive"
                // on the first tick.
                long duration = nextGetDragonPeasTime - now;
                if (duration <= 0) {
                    startCountdown(0);
                    return;
                }
                startCountdown((int) (duration / 1000));
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe());

    }

    private void postEvent(StringHolder event) {
        if (eventListener != null) {
            eventListener.onEvent(event);
        }

    }

    private int countdownSeconds;
    private Subscription timerSubscription;

    /**
     * Cancelling the previous timer first keeps only one countdown ticking; a new check or reply
     * replaces it instead of adding a second one.
     */
    public void startCountdown(final int second) {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        countdownSeconds = second;
        final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

        // interval ticks once a second, starting after one second. take keeps second + 1 ticks,
        // and map returns countdownSeconds before decrementing it. So startCountdown(3) emits 3,
        // 2, 1, 0 over four seconds and ends with "can_receive".
        timerSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return countdownSeconds--;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        countdownSeconds = 0;
                        Logger2.debug("计时：结束");
                    }
                })
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onSafeNext(Integer second) {
                        super.onSafeNext(second);
                        if (second <= 0) {
                            accountCache.setFirstGetDragonPeas(false);
                            postEvent(new StringHolder("can_receive"));
                            return;

                        }
                        // The seconds become an offset from the epoch formatted as mm:ss. With a
                        // time-zone offset of whole hours, 125 shows as 02:05, and 3,725 also
                        // shows as 02:05 because hours are not shown.
                        String date = sdf.format(new Date(1000 * second));
                        if (!TextUtils.isEmpty(date)) {
                            postEvent(new StringHolder(date));
                        }
                    }

                });


    }

    private EventListener eventListener;

    public interface EventListener {
        void onEvent(StringHolder holder);
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Handles each reply code. 0 stores the new count, next-claim time and claim time, then
     * restarts the countdown unless the count reached 5. 240001 forces the count to 5. 240002 only
     * reschedules. 240003, 240004 and 10 set the countdown to 0. Any other code changes nothing.
     */
    public Subscriber<DragonPeasBean> createSubscriber(BaseReqParameter param, final DragonPeasView dragonPeasView) {
        return new SafeSubscriber<DragonPeasBean>() {
            @Override
            public void onSafeNext(DragonPeasBean dragonPeasBean) {
                super.onSafeNext(dragonPeasBean);
                if (dragonPeasBean == null) {
                    return;
                }
                Logger2.info(dragonPeasBean.getMessage());

                if (dragonPeasBean.getCode() == 0) {
                    if (dragonPeasBean.getData() != null) {
                        int frequency = dragonPeasBean.getData().getTime();
                        dragonPeasView.onCountdownUpdated(frequency, dragonPeasBean.getData().getBean());
                        accountCache.updateGetDragonFrequency(frequency);
                        // timeSpan is in seconds: 600 puts the next claim 600,000 ms from now and
                        // restarts the countdown at 600.
                        accountCache.updateNextGetDragonPeasTime(System.currentTimeMillis() + dragonPeasBean.getData().getTimeSpan() * 1000);
                        accountCache.updateCurrentGetDragonPeasTime(System.currentTimeMillis());
                        if (dragonPeasBean.getData().getTime() == 5) {
                            postEvent(new StringHolder("get_dragon_peas_complete"));

                            dragonPeasView.showMessage("今天的宝箱已经领取完毕");
                            return;
                        }
                        startCountdown(dragonPeasBean.getData().getTimeSpan());
                    }
                } else if (dragonPeasBean.getCode() == 240001) {
                    dragonPeasView.showMessage("今天的宝箱已经领取完毕");
                    // Setting the count to 5 makes later checkDragonPeas calls stop at the
                    // daily-limit check until the day changes.
                    accountCache.updateGetDragonFrequency(5);
                    postEvent(new StringHolder("get_dragon_peas_complete"));
                } else if (dragonPeasBean.getCode() == 240002) {
                    if (dragonPeasBean.getData() != null) {
                        dragonPeasView.showMessage("宝箱已领取，下个宝箱领取剩余" + formatTime(dragonPeasBean.getData().getTimeSpan()));
                        accountCache.updateNextGetDragonPeasTime(System.currentTimeMillis() + dragonPeasBean.getData().getTimeSpan() * 1000);
                        startCountdown(dragonPeasBean.getData().getTimeSpan());
                    }
                } else if (dragonPeasBean.getCode() == 240003) {
                    dragonPeasView.showMessage("您未满15级，不能领取本次奖励");
                    postEvent(new StringHolder("can_receive"));
                    startCountdown(0);
                } else if (dragonPeasBean.getCode() == 240004) {
                    dragonPeasView.onPrizeUnavailable();
                    startCountdown(0);
                } else if (dragonPeasBean.getCode() == 10) {
                    dragonPeasView.onPrizeClaimed();
                    startCountdown(0);
                }

            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (dragonPeasView != null) {
                    dragonPeasView.showMessage("网络错误，无法领取宝箱");
                }
            }
        };
    }

    /**
     * Once there is at least one whole minute, only minutes are shown. So 45 gives "45秒" and 150
     * gives "2分钟", dropping the remaining 30 seconds.
     */
    private String formatTime(int second) {
        int minute = second / 60;
        if (minute == 0) {
            return second % 60 + "秒";
        }
        return minute + "分钟";
    }

    public interface DragonPeasView extends BaseCallback {
        void showMessage(String message);

        void onCountdownUpdated(int frequency, int bean);

        void onPrizeClaimed();

        void onPrizeUnavailable();
    }

}
