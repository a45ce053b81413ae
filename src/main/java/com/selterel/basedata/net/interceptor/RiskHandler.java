/*
 * Coordinates one captcha check for any number of request threads that hit a risk policy.
 * handleRisk accepts only policies listed in AppConfig.DefaultCodeList.codes. Policy 2 registers a
 * CountDownLatch under a fresh key, then either waits behind a verification already running or
 * starts one by showing the Geetest dialog on the current activity's UI thread and waiting.
 * onGeetestPassed, delivered through EventBus, stores the converted result under each registered
 * key and releases those latches. Other listed policies are only posted as OffsetHolder events.
 */
package com.selterel.basedata.net.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import com.selterel.basedata.support.GeetestRisk;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.event.LabelState;
import com.selterel.basedomain.event.OffsetHolder;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.data.entity.Risk;
import com.selterel.utils.log.Logger2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控事件管理
 */
public class RiskHandler {

    /**
     * Shared instance. It is the one registered with EventBus, so the callback reaches the latches
     * that handleRisk created.
     */
    private static RiskHandler instance;

    /**
     * Concurrent map used from request threads and the event thread.
     */
    private Map<String, CountDownLatch> latches = new ConcurrentHashMap<String, CountDownLatch>();
    /**
     * Result handed to each waiting thread, under the same key as its latch.
     */
    private Map<String, JSONObject> results = new ConcurrentHashMap<String, JSONObject>();
    private final AtomicLong keySeq = new AtomicLong();
    /**
     * True while a dialog is pending. The thread that starts verification sets it; onGeetestPassed
     * clears it, and so does that thread after its wait.
     */
    private boolean verifying = false;

    public static RiskHandler getInstance() {
        if (instance == null) {
            instance = new RiskHandler();
        }
        return instance;
    }

    private void removeLatch(String key) {
        if (latches != null) {
            latches.remove(key);
        }
    }

    /**
     * An interrupt ends the wait early. The caller then reads whatever result is stored, possibly
     * none.
     */
    private void awaitLatch(CountDownLatch countDownLatch) {
        try {
            Logger2.debug(">>>>>>>>>>>>>>>开始等待 验证完成。。。");
            countDownLatch.await();

        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger2.debug(">>>>>>>>>>>>>>>线程await异常");
        }
    }

    private void releaseLatch(CountDownLatch mCountDownLatch) {
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
            Logger2.debug(">>>>>>>>>>>>>>>countDown");
        } else {
            Logger2.debug(">>>>>>>>>>>>>>>mCountDownLatch=null");
        }
    }

    /**
     * 处理当前的risk
     *
     * @param risk
     * @return 验证通过后的风控参数，未取得时为null
     */
    public JSONObject handleRisk(final Risk risk) {

        // Stays null for a missing risk, an unlisted policy, any policy other than 2, and whenever
        // no result was stored under this thread's key.
        JSONObject params = null;

        //未传递Risk就不进行验证
        if (risk == null) {
            Logger2.debug(">>>>>>>>>>>>>>>无risk，不满足风控条件");
            return null;
        }

        //风控policy不在
        if (!AppConfig.DefaultCodeList.codes.contains(risk.getPolicy())) {
            Logger2.debug(">>>>>>>>>>>>>>policy不满足条件且policy=" + risk.getPolicy());
            return null;
        }

        Logger2.debug(">>>>>>>>>>>>>>>已满足风控条件且policy=" + risk.getPolicy());
        //在这里进程等待，如果当前有线程是正在请求风控验证的弹窗则其他的全部阻塞住

        if (risk.getPolicy() == 2) {
            // Each request takes its own key from a counter, so no latch is overwritten.
            String key = keySeq.incrementAndGet() + "";
            CountDownLatch mCountDownLatch1 = new CountDownLatch(1);
            latches.put(key, mCountDownLatch1);

            // A thread arriving while a dialog is open does not open another one. It blocks until
            // the same callback releases every latch.
            if (verifying) {
                // A waiting thread gets the result the callback stored under its key.
                awaitLatch(mCountDownLatch1);
                removeLatch(key);
                params = results.remove(key);
            } else {
                verifying = true;
                // Registered on the first verification and not unregistered in this class, so
                // later events reach this instance too.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                final Activity activity = ActivityStack.getCurrentActivity();
                // With no activity or no extra, the waiting latches are released with no result
                // and this thread returns null without waiting.
                if (activity == null) {
                    Logger2.debug(">>>>>>>>>>>>>>>context=null");
                    // Calling the callback directly releases threads already waiting, and also
                    // this thread's own latch, whose key is then discarded.
                    onGeetestPassed(null);
                    removeLatch(key);
                }
                else if(risk.getExtra() == null){
                    onGeetestPassed(null);
                    removeLatch(key);
                }
                else {
                    Logger2.debug(">>>>>>>>>>>>>>>启动极验:" + activity.getClass().getName());
                    // Geetest setup is posted to the activity's UI thread. This request thread
                    // then blocks on its latch until onGeetestPassed runs.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GeetestRisk.initRisk(activity);
                            final String captcha = risk.getExtra().getCapatcha();
                            final String token = risk.getExtra().getToken();
                            GeetestRisk.switchRisk(activity, token, captcha);
                        }
                    });

                    awaitLatch(mCountDownLatch1);
                    removeLatch(key);
                    verifying = false;
                    params = results.remove(key);
                }
            }

        } else {
            //其他类型的风控通过事件分发处理
            EventBus.getDefault().post(new OffsetHolder(risk.getPolicy()));
        }

        return params;
    }

    @Subscribe
    public void onGeetestPassed(LabelState event) {
        Logger2.debug(">>>>>>>>>>>>>>H5接收GeetestCallBackEvent");
        verifying = false;
        // Local to each event so a result from an earlier check is not handed out.
        JSONObject riskParams = null;

        // Nothing to release when no thread has registered a latch.
        if (latches == null || latches.size() == 0)
            return;

        Iterator<Map.Entry<String, CountDownLatch>> it = latches.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CountDownLatch> entry = it.next();
            String key = entry.getKey();

            // Example: a label
            // {"geetest_challenge":"a","geetest_validate":"b","geetest_seccode":"c"} becomes
            // {risk_challenge:a, risk_validate:b, risk_seccode:c, risk_policy:"2"}, and an equal
            // object is stored for each key.
            if (event != null && event.selected) {
                String result = event.label;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Logger2.debug(">>>>>>>>>>>>>>>result:" + result);
                        riskParams = new JSONObject();
                        JSONObject resultObj = new JSONObject(result);
                        String challenge = resultObj.getString("geetest_challenge");
                        String validate = resultObj.getString("geetest_validate");
                        String seccode = resultObj.getString("geetest_seccode");
                        riskParams.put("risk_challenge", challenge);
                        riskParams.put("risk_validate", validate);
                        riskParams.put("risk_seccode", seccode);
                        riskParams.put("risk_policy", "2");

                    } catch (JSONException e) {
                        Logger2.debug(">>>>>>>>>>>>>>>返回的json解析出错，执行清缓存操作");
                    }
                }

            } else {
                // A null or unselected event stores nothing, so each waiter's results.remove
                // returns null.
                Logger2.debug(">>>>>>>>>>>>>>>验证失败关闭，执行清缓存操作");
            }

            if (riskParams != null) {
                results.put(key, riskParams);
            }
            // Keys stay in latches until their own thread removes them, so a later event may count
            // a latch down again. A latch already at zero is unaffected.
            releaseLatch(latches.get(key));

        }

    }

}
