/*
 * Native bridge module that JavaScript pages call under the name "ReactEvent". Most methods build
 * small JSON labels and hand them to EventReporter. Others post an EventBus NoticeEvent, open the
 * exchange screen, close the current activity, answer a room filter query through a callback, show
 * toasts or update cached VIP data. Calls that touch an Activity's lifecycle are posted to the UI
 * thread, and getCurrentActivity is checked for null each time because no activity may be
 * attached.
 */
package com.selterel.tga.clean.react.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.tga.clean.event.NoticeEvent;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.recharge.RechargeExchangeNavigator;
import com.selterel.utils.log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactEventManager extends ReactContextBaseJavaModule {

    public ReactEventManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 购买房间守护成功后的回调
     */
    @ReactMethod
    public void buyRoomGuard() {
        Logger2.debug("购买房间守护成功....");
        // Goes through the default EventBus, so any subscriber registered for NoticeEvent receives
        // it.
        EventBus.getDefault().post(new NoticeEvent());
    }

    /**
     * 购买vip
     */
    @ReactMethod
    public void buyVip(String vipType) {
        Logger2.debug(vipType + "---vipType");
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("el", "buyVip");
            reportJson.put("type", vipType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void buyVipConfirm(String vipType) {
        Logger2.debug(vipType + "---isBuy");
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("el", "confirm_buy_vip");
            reportJson.put("type", vipType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void carBuySuccess() {
    }

    /**
     * 浏览记录 清空浏览记录
     */
    @ReactMethod
    public void clickDeleteViewHistory() {
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("label", "delete");
            Logger2.debug("clickDeleteViewHistory");
            // The payload is the JSON text, for example {"label":"delete"}.
            EventReporter.reportHistoryClick(reportJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 浏览记录 全选
     */
    @ReactMethod
    public void checkAllViewHistory() {
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("label", "check_all");
            Logger2.debug("checkAllViewHistory");
            EventReporter.reportHistoryClick(reportJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览记录 加载
     */
    @ReactMethod
    public void loadViewHistory() {
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("label", "load");
            Logger2.debug("loadViewHistory");
            EventReporter.reportHistoryLoad(reportJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳到转换珠币页面
     */
    @ReactMethod
    public void goExchangePage() {
        // The activity is looked up again inside the runnable, because it may have finished or
        // detached by the time the UI thread runs it.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    RechargeExchangeNavigator.getInstance().startActivity(getCurrentActivity());
                }

            }
        });
    }

    @ReactMethod
    public void onExchangeXCoinTabClick() {
        // Reported as a click with an empty label.
        EventReporter.report("uc_exchange", EventReporter.EventAction.click, "");
    }

    @Override
    public String getName() {
        return "ReactEvent";
    }


    /**
     * 检测当前room是否在黑名单中
     *
     * @param roomId       检测的roomId
     * @param filterResult 检测的结果
     */
    @ReactMethod
    public void roomFilter(String roomId, final Callback filterResult) {
        // The callback is invoked only when an activity is attached; otherwise JavaScript never
        // receives an answer.
        if (getCurrentActivity() != null) {
            boolean isBlackRoom = SearchKeywordFilter.isFiltered(roomId);
            Logger2.debug("roomId:" + roomId + "-----isBlackRoom:" + isBlackRoom);
            filterResult.invoke(isBlackRoom);
        }
    }

    @ReactMethod
    public void showToast(String msg) {
        if (getCurrentActivity() != null) {
            ToastUtil2.showToast(msg);
        }
    }

    //关闭当前页面
    @ReactMethod
    public void closeActivity() {
        // finish is posted to the UI thread and skipped when the activity is already finishing or
        // absent.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    getCurrentActivity().finish();
                }

            }
        });
    }

    /**
     * 关注上报
     */
    @ReactMethod
    public void subscribeOn(String roomId, String isFollow) {
        // Boolean.parseBoolean ignores case, so "TRUE" reports while "1" or "yes" do not.
        if (!TextUtils.isEmpty(isFollow) && Boolean.parseBoolean(isFollow)) {
            EventReporter.reportEvent(EventReporter.EventType.subscribe, "roomId:" + roomId + ",selectedindex:0,section:0");
        }
    }


    @ReactMethod
    public void report(String type, String action, String label, String content) {
        // The label goes first in the array and the action second, the reverse of the parameter
        // order.
        EventReporter.report(type, new String[]{label, action}, content);
    }


    @ReactMethod
    public void updateVipInfo(String expire, String vipType) {
        try {
            // Both values must be decimal ints. Text such as "abc", or an expiry above
            // Integer.MAX_VALUE, throws. The empty catch then leaves the cache unchanged.
            int expireTime = Integer.parseInt(expire);
            int type = Integer.parseInt(vipType);

            if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getCurrentActivity() instanceof ReactNativeActivity) {
                // The cache comes from the activity's use cases, so the update happens only while
                // a ReactNativeActivity is in front.
                AccountCache ac = ((ReactNativeActivity) getCurrentActivity()).getUseCases().getAccountCache();
                ac.updateVipInfo(expireTime, type);
            }
        } catch (Exception e) {

        }
    }

}
