/*
 * Runs the SMS step of binding a bank card. The user types a six-digit code on a secure pop-up
 * keyboard, and the code is submitted with the auth id and SMS session id. A successful bind
 * either ends the flow with a success callback or opens the auth-success screen. The hidden edit
 * field feeds digits into the six-digit view, which posts message 3 to a handler when the code is
 * complete. The same handler runs the resend countdown (message 2) and the success step (message
 * 1). Network callbacks check that the fragment is still alive before touching the UI, and they
 * share the id and status fields with the handler.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.request.AdvertRequest;
import com.mivaro.mobile.epa.primaryrealname.request.QuickPayRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.primaryrealname.view.SixDigitView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCardSmsAuthFragment extends PrnBaseFragment implements View.OnClickListener {
    public static String TAG = "BindCardSmsAuthFragment";
    private TextView hintText, phoneNumView, resendView, countDownView;
    private View phoneNumFrame, resendFrame, countDownFrame;
    private EditText hiddenDigitsEdit;
    private SixDigitView digitView;
    private View changeVerifyMethodView;

    /**
     * Card details from the card-bin lookup, read from the arguments and only used again when
     * sendSignSms asks for a new code.
     */
    private BankCardResponse.CardInfo carBin;
    private String phoneNumber;
    /**
     * Starts as the "authPK" argument and is replaced by the id returned from each successful
     * resend, so the code is submitted with the latest id; it is also forwarded to the success
     * screen.
     */
    private String quickAuthId;
    /**
     * Comes from the "smsSessionId" argument and is overwritten together with quickAuthId on each
     * successful resend.
     */
    private String smsSessionId; // 发送短信返回信息
    private String expirationYear;
    private String expirationMonth;
    private String adImgUrl;// 广告图地址

    /**
     * Shared by the handler's tick and the resend callback, which sets it back to 60. Each tick
     * decrements before showing, so the first number shown is 59.
     */
    private int countDown = 60;
    private NewSafeKeyboardPopWindow keyboardPopWindow;
    private QuickPayRequest smsPresenter;

    private boolean isOcr = false; //是否为ocr
    /**
     * Result flags from the bind response, forwarded unchanged to AuthSuccessFragment; each stays
     * "1" unless the response carries its key.
     */
    private String bofStatus = "1";
    private String snBankProtocolStatus = "1";
    private String snBankShowStatus = "1";//广告开关

    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * fragment; message 1 finishes a successful bind, 2 ticks the countdown, 3 submits a completed
     * code.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 鉴权成功
                    if (!PrnSessionUtil.shouldShowAuthResult()) {
                        PrnSessionUtil.getSessionInfo().setAuthStatus(true);
                        PrnSessionUtil.setStatusChanged(true);
                        if (PrnSessionUtil.getResultCallback() != null) {
                            PrnSessionUtil.getResultCallback().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS, PrnSessionUtil.getResultData(), null);
                        }
                        getActivity().finish();
                    } else {
                        // Otherwise the bind flags, auth id and ad URL go to AuthSuccessFragment;
                        // adImgUrl is still null unless the ad lookup found an imgUrl.
                        Bundle bundle = new Bundle();
                        bundle.putString("bofStatus", bofStatus);
                        bundle.putString("snBankProtocolStatus", snBankProtocolStatus);
                        bundle.putString("snBankShowStatus", snBankShowStatus);
                        bundle.putString("quickAuthId", quickAuthId);
                        //去掉NameConfirmFragment
                        ((BaseActivity) getActivity()).removeFragmentByTag(NameConfirmFragment.TAG);
                        bundle.putString("snBankAdStr", adImgUrl);

                        AuthSuccessFragment authSuccessFragment = new AuthSuccessFragment();
                        authSuccessFragment.setArguments(bundle);
                        ((BaseActivity) getActivity()).replaceFragment(authSuccessFragment, AuthSuccessFragment.TAG, false);
                    }
                    break;

                case 2:
                    // 验证码倒计时逻辑
                    countDown--;
                    // Trace: 60 becomes 59, is shown, and another tick is queued 1000 ms later.
                    // When a tick brings it to 0, the countdown hides and the resend frame shows,
                    // which ends the chain.
                    if (countDown > 0) {
                        countDownFrame.setVisibility(View.VISIBLE);
                        resendFrame.setVisibility(View.GONE);
                        countDownView.setText(String.valueOf(countDown));
                        messageHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        countDownFrame.setVisibility(View.GONE);
                        resendFrame.setVisibility(View.VISIBLE);
                    }
                    break;

                case 3:// 监听安全键盘输入完毕
                    // Only a String payload from digitInputListener is submitted. The keyboard
                    // closes first, and the progress dialog stays up until bindStatusListener or
                    // the ad lookup dismisses it.
                    if (msg.obj != null && msg.obj instanceof String) {
                        if (keyboardPopWindow != null) {
                            keyboardPopWindow.dismiss();
                        }
                        String cardQuickPayCode = (String) msg.obj;
                        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                        try {
                            // Sends the current quickAuthId, smsSessionId and OCR flag; the
                            // outcome arrives in bindStatusListener.
                            smsPresenter.submitQuickPaySign(getActivity(), cardQuickPayCode, quickAuthId, smsSessionId, "", isOcr, bindStatusListener);
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Answers a resend request started from onClick.
     */
    private QuickPayRequest.QuickAuthCallback smsCodeListener = new QuickPayRequest.QuickAuthCallback() {
        @Override
        public void onFailure(String error) {
            // Skipped once the fragment is destroyed, so no dialog or toast is touched for a gone
            // screen.
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), error);
                LogUtils.e(TAG, "QuickPayGetSmsCodeListener return: " + error);
            }
        }

        @Override
        public void onSuccess(String oid, String sendSmsResponse) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // On a new SMS the keyboard reopens, the new ids replace the old ones, and the
                // countdown restarts from 60 with its first tick one second later.
                keyboardPopWindow.showPop();
                quickAuthId = oid;
                smsSessionId = sendSmsResponse;
                countDown = 60;
                messageHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    };

    /**
     * Answers the code submission; a success result carries the bind flags.
     */
    private QuickPayRequest.JsonCallback bindStatusListener = new QuickPayRequest.JsonCallback() {
        @Override
        public void onFailure(String error) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), error);
                LogUtils.e(TAG, "QuickPayGetSmsCodeListener return: " + error);
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                // Each flag is overwritten only when the response contains its key; otherwise the
                // earlier value stays.
                if (result.has("bofStatus")) {
                    bofStatus = result.optString("bofStatus", "1");
                }
                if (result.has("snBankProtocolStatus")) {
                    snBankProtocolStatus = result.optString("snBankProtocolStatus", "1");
                }
                if (result.has("snBankShowStatus")) {
                    snBankShowStatus = result.optString("snBankShowStatus", "1");
                    // When the switch is "open", queryAdImage takes over dismissing the dialog and
                    // posting message 1, so returning here keeps success from being posted twice.
                    if ("open".equals(snBankShowStatus)) {//需要展示广告
                        queryAdImage();
                        return;
                    }
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                messageHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Looks up the first ad image URL, then posts success whether the lookup works or not. Both
     * onError and the finally block post message 1 while the screen is still there, so a missing
     * or malformed ad never blocks the result.
     */
    private void queryAdImage() {
        AdvertRequest advertRequest = new AdvertRequest(getActivity());
        try {
            advertRequest.queryAdvert(new AdvertRequest.AdvertCallback() {
                @Override
                public void onError() {
                    if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                        ProgressViewDialog.getInstance().dismissProgressDialog();

                        messageHandler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {

                    try {
                        // The first entry's imgUrl is taken only when responseCode equals "0000"
                        // and responseData is non-empty; any other shape leaves adImgUrl as it
                        // was.
                        if ("0000".equals(response.getString("responseCode"))) {
                            JSONArray jsonArray = response.getJSONArray("responseData");
                            if (jsonArray.length() > 0) {
                                LogUtils.i(TAG, response.toString());
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                if (jsonObject.has("imgUrl")) {
                                    adImgUrl = jsonObject.getString("imgUrl");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BindCardSmsAuthFragment.this)) {
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the six-digit view once the code is entered; an empty code is ignored.
     */
    private SixDigitView.InputFinishObserver digitInputListener = new SixDigitView.InputFinishObserver() {
        @Override
        public void onInputFinish(String pass) {
            if (messageHandler != null && !TextUtils.isEmpty(pass)) {
                // Any queued submit is dropped first, so only the latest code is sent.
                if (messageHandler.hasMessages(3)) {
                    messageHandler.removeMessages(3);
                }
                Message message = messageHandler.obtainMessage(3);
                message.obj = pass;
                messageHandler.sendMessage(message);
            }
        }
    };

    /**
     * Must run after initViews, because the empty-phone branch writes into hintText and
     * phoneNumFrame.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing "isOCR" key reads as false.
            isOcr = arguments.getBoolean("isOCR");
            phoneNumber = arguments.getString("phoneNumber");
            if ("".equals(phoneNumber)) {// 无手机号时只显示已发送提示
                hintText.setText(ResUtil.getString(getActivity(), R.string.prn_sdk_sms_verify_code_sent));
                phoneNumFrame.setVisibility(View.INVISIBLE);
            } else {
                phoneNumView.setText(FunctionUtil.getFormatLogonId(phoneNumber));
            }
            carBin = (BankCardResponse.CardInfo) arguments.getSerializable("carBin");//查卡bin返回的银行信息
            quickAuthId = arguments.getString("authPK");
            smsSessionId = arguments.getString("smsSessionId");
            expirationYear = arguments.getString("expirationYear");
            expirationMonth = arguments.getString("expirationMonth");
        }
    }

    private void bindListeners() {
        resendView.setOnClickListener(this);
    }

    private void initViews(View contentView) {
        hintText = (TextView) contentView.findViewById(R.id.sms_send_hint);
        phoneNumFrame = contentView.findViewById(R.id.sms_send_phone_num_frame);
        phoneNumView = (TextView) contentView.findViewById(R.id.sms_send_phone_num);
        resendFrame = contentView.findViewById(R.id.sms_resend_frame);
        resendView = (TextView) contentView.findViewById(R.id.sms_resend);
        countDownFrame = contentView.findViewById(R.id.sms_resend_count_down_frame);
        countDownView = (TextView) contentView.findViewById(R.id.sms_resend_second_count_down);
        digitView = (SixDigitView) contentView.findViewById(R.id.sms_six_digit_num);
        digitView.setOnClickListener(this);
        digitView.setInputFinishOb(digitInputListener);
        changeVerifyMethodView = contentView.findViewById(R.id.change_verify_method);
        changeVerifyMethodView.setVisibility(View.GONE);
        hiddenDigitsEdit = (EditText) contentView.findViewById(R.id.sms_hide_digits);
        // The pop-up keyboard types into the hidden edit field, not the six-digit view; the
        // watcher below copies each new character across.
        keyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), hiddenDigitsEdit, 3);// 设置安全键盘
        hiddenDigitsEdit.addTextChangedListener(new TextWatcher() {
            // Lengths taken before and after each change let the watcher tell an added character
            // from a deletion or replacement.
            int currentLength = 0;
            int previousLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null && s.length() > 0) {
                    previousLength = s.length();
                } else {
                    previousLength = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    if (text != null && text.length() > 0) {
                        currentLength = text.length();
                    } else {
                        currentLength = 0;
                    }
                    // Example: the text grows from "12" to "123", so previousLength is 2 and
                    // currentLength is 3, and "3" is added to the digit view; shrinking or
                    // same-length changes add nothing.
                    if (currentLength > previousLength) {
                        String addStr = String.valueOf(text.charAt(currentLength - 1));
                        digitView.addDigit(addStr);
                    }
                }
            }
        });
        // Deletions come from the keyboard's delete key instead and remove the last digit from the
        // view.
        keyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                if (digitView != null) {
                    digitView.deleteDigit();
                }
            }
        });
        // Starts the first resend countdown as soon as the views exist; no SMS is sent when the
        // screen opens, and the initial ids come from the arguments.
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * 关闭软键盘
     */
    private void dismissKeyboard() {
        if (keyboardPopWindow != null) {
            keyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The resend link asks for a new SMS using the card data, phone number and expiry read
        // from the arguments; tapping the digits reopens the keyboard.
        int id = view.getId();
        if (id == R.id.sms_resend) {
            // The keyboard closes and the progress dialog stays shown until smsCodeListener
            // answers.
            dismissKeyboard();
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            try {
                smsPresenter.sendSignSms(carBin, phoneNumber, smsCodeListener, expirationYear, expirationMonth);// 重新发送短信获取验证码
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else if (id == R.id.sms_six_digit_num) {
            if (keyboardPopWindow != null) {
                keyboardPopWindow.showPop();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.prn_sdk_fragment_submit_sms_verify_code, container, false);
        initBaseView(contentView);
        Bundle bundle = getArguments();
        // Without arguments the screen backs out and still returns the inflated view, with no
        // views wired and no keyboard shown.
        if (bundle == null) {
            getActivity().onBackPressed();
        } else {
            // Order matters: views first, then the listener and arguments that write into them;
            // the request object exists before the user can finish a code.
            initViews(contentView);
            bindListeners();
            readArguments(bundle);
            smsPresenter = new QuickPayRequest(getActivity());
            // Focus goes to the hidden field so keyboard input lands there, and the keyboard opens
            // right away.
            hiddenDigitsEdit.requestFocus();
            keyboardPopWindow.showPop();
        }
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Closes the keyboard pop-up whenever the fragment leaves the foreground.
        dismissKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
