/*
 * Runs the carrier SDK's playback confirmation and turns each status it reports into calls on a
 * CarrierListener. The static init registers statistics hooks that write timings and result codes
 * into _VideoPlayerUtils. Each confirm call removes the previous confirmation session, installs a
 * new ConfirmCallback, then pushes the new session's current status through the same handler that
 * later SDK events use. Loading, choice, continue and stop statuses each lead to their own
 * listener call, toast or session removal, and release removes the last session.
 */
package com.mivaro.sport.player.carrier;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.CarrierStatisticsAbs;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.mivaro.baseui.log.LogUtils2;

import java.util.HashMap;

public class CarrierHelper {

    private Context context;
    /**
     * Callback of the latest confirm call; it carries that call's session so that release and the
     * next confirm can remove it.
     */
    private ConfirmCallback callback;
    // 运营商监听
    private CarrierListener listener;

    /**
     * Set by confirm and cleared together with callback by release; the callback's removeSession
     * reads it, so after release that method removes nothing.
     */
    private CarrierSDK sdk;

    public CarrierHelper(Context context) {
        this.context = context;
    }

    /**
     * Registers statistics hooks on the SDK instance for this context: start hooks record the
     * current time and end hooks store the code and hint, each for the two pairs of type codes
     * noted in the comments below.
     */
    public static void init(final Context context) {
        // SDK埋点回调
        LogUtils2.debug(TAG, "setSdkInterfaceImplement: ");
        CarrierSDK.getInstance(context).setSdkInterfaceImplement(new CarrierStatisticsAbs() {
            @Override
            public void btnEvent(int type) {
                super.btnEvent(type);
                LogUtils2.debug(TAG, "btnEvent: type : " + type);
            }

            @Override
            public void log(String log, int logType) {
            }

            @Override
            public void start(int StatisticsType) {
                super.start(StatisticsType);
                LogUtils2.debug(TAG, "start: type : " + StatisticsType);
                switch (StatisticsType) {
                    // 获取本机码耗时开始
                    case 1001:
                    case 1101:
                        _VideoPlayerUtils.getInstance(context).setCarrierGetNumberNetStart(System.currentTimeMillis());
                        break;
                    //获取订购关系耗时开始
                    case 1003:
                    case 1103:
                        _VideoPlayerUtils.getInstance(context).setCarrierGetOrderNetStart(System.currentTimeMillis());
                        break;
                }
            }

            @Override
            public void end(int code, String hint, int statisticsType) {
                super.end(code, hint, statisticsType);
                // Stays 0 for types outside the listed cases, so the log line then shows a
                // consuming of 0.
                long consuming = 0;
                switch (statisticsType) {
                    //获取本机码耗时结束
                    case 1002:
                    case 1102:
                        _VideoPlayerUtils.getInstance(context).getCarrierPhoneConsuming();
                        _VideoPlayerUtils.getInstance(context).setCarrierPhoneCodeMsg(String.valueOf(code), hint);
                        consuming = _VideoPlayerUtils.getInstance(context).getCarrier_phoneConsuming();
                        break;
                    //获取订购关系耗时结束
                    case 1004:
                    case 1104:
                        _VideoPlayerUtils.getInstance(context).getCarrierPackageConsuming();
                        _VideoPlayerUtils.getInstance(context).setCarrierPackageCodeMsg(String.valueOf(code), hint);
                        consuming = _VideoPlayerUtils.getInstance(context).getCarrier_packageConsuming();
                        break;
                }
                LogUtils2.debug(TAG, new StringBuilder("end: type : ").append(statisticsType).append(", msg : ").append(hint).append(", code : ").append(code).append(", consuming : ").append(consuming).toString());
            }
        });

        CarrierSDK.getInstance(context).setConfirmSettings(false, false);
    }

    /**
     * Like the other notify methods, this does nothing until setListener has supplied a listener.
     */
    private void notifyChoice(ConfirmChoiceStatus status) {
        if (listener != null) {
            listener.onChoice(status);
        }
    }

    private void notifyToast(ConfirmStatus status, Context context) {
        LogUtils2.debugArgs(TAG, "showCarrierToast", new Object[]{1});
        if (listener != null) {
            listener.onContinue(status, context);
        }
    }

    private void notifyPlayParams(HashMap<String, String> params, boolean isPlay, boolean isFt, int ft, boolean hasIcon, int iconRes) {
        if (listener != null) {
            listener.onPlayParams(params, isPlay, isFt, ft, hasIcon, iconRes);
        }
    }

    /**
     * 上报点击继续播放或续播耗时
     */
    private void reportConsuming(boolean isContinue, boolean isFt) {
        // Records nothing for stream switches. isContinue receives the status callback's isEvents
        // flag: true records the continue click, false records the play flag and the continue
        // timing.
        if (!isFt) {
            if (isContinue) {
                _VideoPlayerUtils.getInstance(context).getCarrierChoiceViewShowTime();
                _VideoPlayerUtils.getInstance(context).setCarrierClickContinue("1");
                LogUtils2.debug(TAG, "carrierChoiceViewShowTime : " + _VideoPlayerUtils.getInstance(context).getCarrier_ChoiceViewShowTime());
            } else {
                _VideoPlayerUtils.getInstance(context).setCarrierPlay("1");
                _VideoPlayerUtils.getInstance(context).getCarrierContinueConsuming();
                LogUtils2.debug(TAG, "carrierContinueConsuming : " + _VideoPlayerUtils.getInstance(context).getCarrier_continueConsuming());
            }
        }
    }

    /**
     * Only a ConfirmContinueStatus carries an icon; any other status, or null, gives false here
     * and 0 from getCarrierIcon, and an icon value of 0 also counts as no icon.
     */
    private boolean hasCarrierIcon(ConfirmStatus status) {
        boolean hasCarrierIcon = false;
        if (status != null && status instanceof ConfirmContinueStatus && ((ConfirmContinueStatus) status).carrierIcon != 0) {
            hasCarrierIcon = true;
        }
        return hasCarrierIcon;
    }

    private int getCarrierIcon(ConfirmStatus status) {
        return status != null && status instanceof ConfirmContinueStatus ? ((ConfirmContinueStatus) status).carrierIcon : 0;
    }

    private void showStopToast(ConfirmStatus status, Context context) {
        if (status instanceof ConfirmStopStatus) {
            LogUtils2.debug(TAG, "doSomethingWhenStopStatus");
            Toast.makeText(context, status.getTipText(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置loading加载提示框
     */
    private void notifyLoading() {
        if (listener != null) {
            listener.onLoading();
        }
    }
    private void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    private static final String TAG = "CarrierSDKLogicHelper";

    public HashMap<String, String> getPlayParams(Context context, boolean isLive) {
        return (HashMap<String, String>) (CarrierSDK.getInstance(context).getPlayOrDownloadParams(isLive, SourceType.sports_play));
    }

    public void release() {
        // Runs only when both are set; clearing both makes a second call a no-op, while the
        // listener is kept for a later confirm.
        if(sdk != null && callback != null) {
            LogUtils2.debug(TAG, "release: sdk.removeConfirmSession(callback.mConfirmSession)");
            sdk.removeConfirmSession(callback.session);
            callback = null;
            sdk = null;
        }
    }

    public void confirm(final Context context, ConfirmType confirmType, int[] streams, final int ft, final boolean isFt, final boolean isLive, final boolean showDialog) {

        LogUtils2.debug(TAG, new StringBuilder("doCarrierSessionOrBitStreamCofirm , confirmType : ").append(confirmType.name()).append(", readyPlayFt : ").append(ft).append(", isSwitchStream : ").append(isFt).append(", isLive : ").append(isLive).toString());

        // Folds every ft at or below -1 to -1: -3 becomes -1, while 2 stays 2.
        int readyFt = ft > -1 ? ft : -1;
        // The stream list goes to the SDK only for BIT_STREAM confirmations; every other type
        // sends null.
        streams = confirmType == ConfirmType.BIT_STREAM ? streams : null;
        // 获取管理类
        sdk = CarrierSDK.getInstance(context);
        if (callback != null) { //当前需要中断  移除上一次的confirm操作  避免回调错乱
            sdk.removeConfirmSession(callback.session);
        }
        // Status handler for this session; it captures the arguments of this confirm call, so
        // later events still use this call's ft, isFt, isLive and showDialog.
        callback = new ConfirmCallback() {

            @Override
            public void onStatusChanged(boolean isEvents, ConfirmStatus status) {
                LogUtils2.debug(TAG, new StringBuilder("onStatusChanged: status : ").append(status).append(", fromUser : ").append(isEvents).append(", callBack : ").append(callback == null ? "callback is null " : callback.hashCode()).toString());
                // A loading status shows the loading UI and records the loading flag and timing;
                // every other status first ends loading through notifyLoaded.
                if (status instanceof ConfirmLoadingStatus) {
                    notifyLoading();

                    _VideoPlayerUtils.getInstance(context).setCarrierLoading("1");
                    _VideoPlayerUtils.getInstance(context).getCarrierLoadingConsuming();
                    LogUtils2.debug(TAG, "carrierLoadingConsuming : " + _VideoPlayerUtils.getInstance(context).getCarrier_loadingConsuming());
                } else {
                    notifyLoaded();
                    // 选择界面
                    if (status instanceof ConfirmChoiceStatus) {
                        LogUtils2.debug(TAG, "status instanceof ConfirmChoiceStatus");
                        // With showDialog the choice screen is skipped: the params go straight to
                        // onPlayParams with the ft passed to confirm and the session is removed.
                        // Without it the listener shows the choice and the session stays open for
                        // the user's pick.
                        if (showDialog) {
                            notifyPlayParams(getPlayParams(context, isLive), isEvents, isFt, ft, hasCarrierIcon(status), getCarrierIcon(status));
                            removeSession();
                        } else {
                            notifyChoice((ConfirmChoiceStatus) status);
                            _VideoPlayerUtils.getInstance(context).setCarrierChoiceViewShowStart(System.currentTimeMillis());
                            //耗时
                            _VideoPlayerUtils.getInstance(context).getCarrierChoiceConsuming();
                            LogUtils2.debug(TAG, "carrier_choiceConsuming : " + _VideoPlayerUtils.getInstance(context).getCarrier_choiceConsuming());
                        }
                    } else {
                        // Any status that is neither loading nor a choice ends the session before
                        // the listener hears of it.
                        removeSession();
                        if (status instanceof ConfirmContinueStatus) {
                            LogUtils2.debug(TAG, "status instanceof ConfirmContinueStatus");
                            notifyToast(status, context);
                            reportConsuming(isEvents, isFt);
                            // Here the stream comes from the status's bitStream rather than the
                            // requested ft, so the stream chosen by the SDK is the one reported.
                            notifyPlayParams(getPlayParams(context, isLive), isEvents, isFt,
                                    ((ConfirmContinueStatus) status).bitStream, hasCarrierIcon(status), getCarrierIcon(status));
                        } else {
                            // Only a ConfirmStopStatus shows a toast; any other status ends here
                            // with no listener call.
                            showStopToast(status, context);
                        }
                    }
                }
            }

            // Removes this callback's own session through the outer sdk field.
            private void removeSession() {
                if (sdk != null) {
                    sdk.removeConfirmSession(session);
                }
            }
        };
        Log.d(TAG, "doCarrierSessionOrBitStreamCofirm: callBack : " + callback.hashCode());
        boolean switchStream = isFt;
        CarrierParams params = new CarrierParams(context, SourceType.sports_play, false, callback, readyFt, streams, confirmType, switchStream, PlayType.VIDEO);
        // 开启session
        ConfirmSession session = CarrierSDK.getInstance(context).getConfirmSession(params);
        // Stored on the callback so that release and the next confirm can remove this session.
        callback.session =session;
        if (session != null) {
            // 获取当前的状态
            ConfirmStatus currentStatus = session.getCurrentStatus();
            // Feeds the status the session already holds through the handler, flagged as not from
            // events, so the first state is handled like every later change; a null session skips
            // this.
            callback.onStatusChanged(false, currentStatus);
        }
    }

    /**
     * 继续播放状态下显示运营商提示Toast
     */
    public void showContinueToast(ConfirmStatus status, Context context, boolean showDialog) {
        // Shows nothing unless showDialog is set, the status is a ConfirmContinueStatus and its
        // tip text is not empty.
        if (showDialog && status instanceof ConfirmContinueStatus && !TextUtils.isEmpty(status.getTipText())) {
            CarrierToast.show(context, ((ConfirmContinueStatus) status).toastIcon, ((ConfirmContinueStatus) status).carrierType, status.getTipText());
        }
    }

    public void setListener(CarrierListener listener) {
        this.listener = listener;
    }

    public int[] getBitStreams() {
        // A new array on each call, so a caller may change it without affecting later calls.
        return new int[]{0, 1, 2, 3};
    }

    /**
     * 运营商回调
     */
    public interface CarrierListener {

        void onChoice(final ConfirmChoiceStatus status);

        void onContinue(final ConfirmStatus status, Context context);

        void onPlayParams(HashMap<String, String> params, boolean isEvent,
                          boolean isFt, int ft, boolean hasIcon, int iconRes);

        void onLoading();
        void onLoaded();
    }

    /**
     * Abstract so each confirm call supplies onStatusChanged; it adds the session field the
     * handler needs to remove its own session.
     */
    private static abstract class ConfirmCallback implements StatusCallback {
        // CarrierSDK拦截返回ConfirmSession
        ConfirmSession session;
    }

}
