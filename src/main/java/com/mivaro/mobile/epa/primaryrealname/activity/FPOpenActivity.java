/*
 * Asks the user to turn on fingerprint payment. The confirm button calls enableFingerprintPay,
 * which opens fingerprint pay through FpProxyUtils and acts on the result; the later button just
 * closes the screen. When the fingerprint SDK answers FIND_PAY_PWD, gotoPayPwdSDK starts
 * pay-password setup through PayPwdManager. Its listener calls enableFingerprintPay again on
 * success, so the two steps repeat until fingerprint pay opens or another result stops them. Login
 * is requested either through PrnSessionUtil or by reporting NEED_LOGON to the session listener.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

public class FPOpenActivity extends BaseActivity {

    private static final String TAG = "PayPwdFPOpenActivity";
    private View confirm, later;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_activity_fp_open);
        initView();
    }

    /**
     * init view
     */
    private void initView() {
        confirm = findViewById(R.id.confirm_btn);
        later = findViewById(R.id.later);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableFingerprintPay();
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 开启指纹支付
     */
    private void enableFingerprintPay() {
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.EPP_ANDROID,
                DeviceInfoUtil.getVerName(FPOpenActivity.this), FPOpenActivity.this, null, DeviceInfoUtil.getDeviceId(this), new FpProxyUtils.OpenFpPayListener() {
                    @Override
                    public void callBack(FpProxyUtils.OpenFpPayResult result, String message) {
                        LogUtils.d(TAG, "IFAA sdk return result code: " + result);
                        switch (result) {
                            // RESULT_OK is set before finishing so the calling screen can tell
                            // that fingerprint pay was turned on.
                            case SUCCESS:
                                ToastUtil.showMessage(R.string.prn_sdk_fp_pay_open_success);
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case FIND_PAY_PWD:
                                gotoPayPwdSDK();
                                break;
                            // Inside the package "com.mivaro.mobile.epa" the login page is opened
                            // directly. In any other host app, NEED_LOGON goes to the caller's
                            // session listener and the activity stays open, or the activity
                            // finishes when no listener is set.
                            case NEED_LOGON:
                                if ("com.mivaro.mobile.epa".equals(getPackageName())) {
                                    PrnSessionUtil.gotoLogin(FPOpenActivity.this, null);
                                } else {
                                    if (PrnSessionUtil.getListener() != null) {
                                        PrnSessionUtil.getListener().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, PrnSessionUtil.hasLogin(), null);
                                    } else {
                                        finish();
                                    }
                                }
                                break;
                            case FAIL:
                                LogUtils.d(TAG, "IFAA sdk return result -- open failed: " + message);
                                ToastUtil.showMessage(message);
                            case CANCEL:
                                ToastUtil.showMessage(getString(R.string.prn_sdk_pay_open_fail));
                                break;
                            // Any result without its own case closes the screen.
                            default:
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * 调用支付密码sdk
     */
    private void gotoPayPwdSDK() {
        String source;
        String appFlag;

        // 判断认证来源
        if (PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(PrnSessionUtil.getSource())) {
            source = "8";
            appFlag = "6";
        } else {
            source = "7";
            appFlag = "5";
        }
        SprefsCommon prefs = new SprefsCommon(FPOpenActivity.this);
        // PpmInfo carries the risk token, the current city and province from shared preferences,
        // and the device id; its two other slots are passed as null.
        PpmInfo info = new PpmInfo(RiskTokenUtil.getInstance().getToken(), prefs.getCurrentCity(),
                prefs.getCurrentProvince(), null, null, DeviceInfoUtil.getDeviceId(FPOpenActivity.this));
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, appFlag,
                source, DeviceInfoUtil.getVerName(FPOpenActivity.this), FPOpenActivity.this, info,
                VolleyRequestController.getInstance().getCookieStore(), listener, mTrackListener,false);
    }

    /**
     * Called by PayPwdManager after pay-password setup: SUCCESS retries enabling fingerprint pay
     * and NEED_LOGON opens login. Any other result leaves the screen as it is.
     */
    private PayPwdManager.SetPayPwdListener listener = new PayPwdManager.SetPayPwdListener() {

        @Override
        public void callBack(PayPwdManager.SetPayPwdResult result, String message) {

            switch (result) {
                case SUCCESS:
                    enableFingerprintPay();
                    break;
                case NEED_LOGON:
                    PrnSessionUtil.gotoLogin(FPOpenActivity.this, null);
                    break;
            }
        }
    };
    /**
     * Forwards the pay-password SDK's click-tracking events unchanged to LogUtils.clickTrack.
     */
    private PayPwdManager.TrackListener mTrackListener = new PayPwdManager.TrackListener() {
        @Override
        public void clickTrack(String eventId, String eventLable) {
            LogUtils.clickTrack(eventId, eventLable);
        }
    };
}
