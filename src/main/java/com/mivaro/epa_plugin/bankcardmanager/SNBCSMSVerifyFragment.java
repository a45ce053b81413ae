/*
 * Verifies an SMS code for the verify id passed in arguments. Building the view sends the first
 * SMS through SnbcQueryPresenter and starts a 60-second CountDownTimer. Digits come from a secure
 * keyboard typing into a hidden EditText, and each new character is mirrored into
 * SNBCSMSDigitView. When the digit view reports a full code, verifySms is called. Timer ticks,
 * timer finish and the finished code all pass through one handler as messages 300, 301 and 302, so
 * every UI update checks the activity first. A verify failure clears the input; a returned URL
 * opens a web page and finishes the activity.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Toast;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa.ui.view.SNBCSMSDigitView;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

/**
 * 短信验证码校验
 */
public class SNBCSMSVerifyFragment extends EPAPluginBaseFragment implements
        View.OnClickListener {

    /**
     * Inflated in onCreateView before initViews runs, because initViews finds every child through
     * it.
     */
    private View rootView;
    private TextView tipsText, phoneNoText, retryGetText, timeCountText,
            notReceiveText;
    /**
     * Read from the arguments "snbc_sms_phoneno", "snbc_sms_verifyid" and "snbc_sms_type"; they
     * stay null when there are no arguments.
     */
    private String phoneNo, verifyId, smsType;
    private View timeLayout;
    /**
     * Created in initArguments, so initArguments must run before initViews, which sends the first
     * SMS with it.
     */
    private SnbcQueryPresenter smsRequester;
    private SNBCSMSDigitView digitView;
    private EditText hiddenInputEdit;
    /**
     * A null value means no timer is running. startCountDown relies on this to avoid starting a
     * second timer, and finish, send failure and view destruction all reset it.
     */
    private SmsCountDownTimer countDownTimer;
    private SafeKeyboardHelper safeKeyboardHelper;
    /**
     * 若倒计时在fragment非活动状态完成，则不处理，当前的fragment执行onResume时执行这个标志位对应的状态。
     */
    private boolean timerFinishedWhilePaused = false;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 防止访问getActivity()为null
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            switch (msg.what) {
                // Clearing the reference lets the next successful send start a fresh 60-second
                // timer.
                case 301:// 计时结束
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                    // When the fragment is not resumed, the retry state is deferred to onResume
                    // through the flag.
                    if (isResumed()) {
                        retryGetText.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.GONE);
                    } else {
                        timerFinishedWhilePaused = true;
                    }
                    break;
                case 300:// 计时
                    // Ticks that arrive while paused are dropped; the next tick after resuming
                    // shows the current value.
                    if (isResumed()) {
                        int timeCount = msg.arg1;
                        if (timeCount >= 0) {
                            timeCountText.setText(String.valueOf(timeCount));
                        }
                    }
                    break;
                case 302:// 输入验证码
                    // Ignores a message whose obj is missing or is not a String.
                    if (msg.obj == null || !(msg.obj instanceof String)) {
                        return;
                    }
                    // The keyboard is hidden before the verify request starts, so no more digits
                    // can be typed while it runs.
                    if (safeKeyboardHelper != null) {
                        safeKeyboardHelper.hide();
                    }
                    String verifyCode = (String) msg.obj;
                    verifyCode(verifyCode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取传递过来的参数
     */
    private void initArguments() {
        // With no arguments the three fields stay null and are passed on as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNo = bundle.getString("snbc_sms_phoneno");
            verifyId = bundle.getString("snbc_sms_verifyid");
            smsType = bundle.getString("snbc_sms_type");
        }
        smsRequester = new SnbcQueryPresenter();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        tipsText = (TextView) rootView.findViewById(R.id.snbc_sms_tips);
        phoneNoText = (TextView) rootView.findViewById(R.id.snbc_sms_phoneno);
        retryGetText = (TextView) rootView.findViewById(R.id.snbc_sms_retry_get);
        timeCountText = (TextView) rootView.findViewById(R.id.snbc_sms_time_count);
        notReceiveText = (TextView) rootView.findViewById(R.id.snbc_sms_not_receive);
        timeLayout = rootView.findViewById(R.id.snbc_sms_time);
        digitView = (SNBCSMSDigitView) rootView.findViewById(R.id.sms_digits);
        // The phone number fills the placeholder in the snbc_sms_verify_phoneno format string.
        phoneNoText.setText(getActivity().getResources()
                .getString(R.string.snbc_sms_verify_phoneno, phoneNo));

        hiddenInputEdit = ((CommEditNew) rootView.findViewById(R.id.sms_hide_digits)).getEditText();
        safeKeyboardHelper = new SafeKeyboardHelper(getActivity(), hiddenInputEdit, 3);

        // Compares the text length before and after each change, and only growth mirrors a
        // character. For example "12" to "123" gives previous 2 and current 3, so "3" is appended.
        // "123" to "12" appends nothing, and the delete listener below removes digits instead.
        hiddenInputEdit.addTextChangedListener(new TextWatcher() {

            int currentLength = 0, previousLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (s != null && s.length() > 0) {
                    previousLength = s.length();
                } else {
                    previousLength = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                if (content != null && content.length() > 0) {
                    currentLength = content.length();
                } else {
                    currentLength = 0;
                }
                if (currentLength > previousLength) {
                    // 将新输入的最后一位同步显示到digitView
                    char key = content.charAt(currentLength - 1);
                    digitView.appendDigit(String.valueOf(key));
                }
            }
        });

        // Each press of the secure keyboard's delete key removes the last digit shown in
        // digitView.
        safeKeyboardHelper.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked() {
                if (digitView != null) {
                    digitView.deleteLast();
                }
            }
        });


        retryGetText.setOnClickListener(this);
        notReceiveText.setOnClickListener(this);
        // Tapping the digit view shows the secure keyboard.
        digitView.setOnClickListener(this);

        digitView.setInputFinishOb(digitInputListener);
        // The first SMS is sent and the countdown starts at once, before the send result arrives.
        // If onSuccess then calls startCountDown, the non-null timer makes that a no-op.
        smsRequester.sendSms(verifyId, sendCallback);
        retryGetText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        startCountDown();
    }

    /**
     * 接受短信验证码
     */
    private SNBCSMSDigitView.DigitInputListener digitInputListener = new SNBCSMSDigitView.DigitInputListener() {
        @Override
        public void onInputFinish(String code) {
            // An empty code or a missing handler sends nothing.
            if (handler == null || TextUtils.isEmpty(code)) {
                return;
            }
            // A pending, undelivered code is replaced, so only the latest completed code gets
            // verified.
            if (handler.hasMessages(302)) {
                handler.removeMessages(302);
            }
            Message msg = handler.obtainMessage(302);
            msg.obj = code;
            handler.sendMessage(msg);
        }
    };

    /**
     * 发送短信回调
     */
    private SnbcQueryPresenter.SendSmsCallback sendCallback = new SnbcQueryPresenter.SendSmsCallback() {
        @Override
        public void onSuccess() {
            // 防止访问getActivity()为null
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            // Closes the dialog opened by a retry click; on the first send no dialog was opened
            // here.
            ProgressDialogManager.getInstance().dismiss();
            tipsText.setText(getActivity().getResources().getString(R.string.snbc_sms_verify_tips_sent));
            retryGetText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            // Starts a new timer only when none is running. After a retry that followed message
            // 301 or a failed send, the reference is null, so a fresh 60 seconds begins.
            startCountDown();
        }

        @Override
        public void onFail(String error) {
            // 防止访问getActivity()为null
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            ProgressDialogManager.getInstance().dismiss();
            // A failed send stops the countdown at once, and the retry link replaces it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            retryGetText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            // The server's error text is shown when present; otherwise the generic network-error
            // string is used.
            if (!TextUtils.isEmpty(error)) {
                ToastHelper.showToastWithDuration(getActivity(), error, Toast.LENGTH_LONG);
            } else {
                ToastHelper.showToastWithDuration(getActivity(), getActivity().getResources().getString(R.string.networkerror), Toast.LENGTH_LONG);
            }
        }

    };

    /**
     * 校验短信回调
     */
    private SnbcQueryPresenter.VerifySmsCallback verifyCallback = new SnbcQueryPresenter.VerifySmsCallback() {
        @Override
        public void onFail(String error) {
            // 防止访问getActivity()为null
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            ProgressDialogManager.getInstance().dismiss();
            // Both the digit view and the hidden field are cleared so the next attempt starts
            // empty. Clearing the field shrinks its length, so the watcher appends nothing.
            if (digitView != null) {
                digitView.clearInput();
            }
            if (hiddenInputEdit != null) {
                hiddenInputEdit.setText("");
            }
            if (!TextUtils.isEmpty(error)) {
                ToastHelper.showToastWithDuration(getActivity(), error, Toast.LENGTH_LONG);
            } else {
                ToastHelper.showAppToast(getActivity().getResources().getString(R.string.networkerror));
            }
        }

        @Override
        public void onQueryUrl(String url) {
            // 防止访问getActivity()为null
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            ProgressDialogManager.getInstance().dismiss();
            // Opens the returned URL in the web page activity and finishes the host activity,
            // ending this flow.
            Intent intent = new Intent(hostActivity, CommonH5Activity.class);
            intent.putExtra("url", url);
            launch(intent);
            getActivity().finish();
        }
    };

    /**
     * 定时器，剩余时间显示
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Pending tick and finish messages are removed before 301 is sent, so a stale tick
            // cannot arrive after the finish message.
            if (handler != null) {
                if (handler.hasMessages(300)) {
                    handler.removeMessages(300);
                }
                if (handler.hasMessages(301)) {
                    handler.removeMessages(301);
                }
                handler.sendEmptyMessage(301);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (handler != null) {
                // Only the newest tick stays queued, so a delayed handler never shows an older
                // second count.
                if (handler.hasMessages(300)) {
                    handler.removeMessages(300);
                }
                Message msg = handler.obtainMessage(300);
                // Remaining milliseconds become whole seconds with truncation; for example 42500
                // ms shows as 42.
                msg.arg1 = (int) (millisUntilFinished / 1000);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms.
            countDownTimer = new SmsCountDownTimer(60000, 1000);
            countDownTimer.start();
        }
    }

    /**
     * 校验短信验证码
     */
    private void verifyCode(String inputMsg) {
        // verifyCallback dismisses this dialog, either on failure or before launching the URL.
        ProgressDialogManager.getInstance().show(getActivity());
        smsRequester.verifySms(verifyId, inputMsg, smsType, verifyCallback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.snbc_sms_retry_get) {// 重新发送验证码
            // The dialog shown here is dismissed by sendCallback on success or failure.
            ProgressDialogManager.getInstance().show(getActivity());
            smsRequester.sendSms(verifyId, sendCallback);
        } else if (id == R.id.snbc_sms_not_receive) {
            Intent intent = new Intent(hostActivity, CommonH5Activity.class);
            // Builds the same help URL as the other SMS page: the configured help URL followed
            // directly by fixed query parameters.
            intent.putExtra("url", ConfigNetwork.getInstance().getHelpUrl() + "chnCd=yzm&sndCatCd=yzm_qbwt");
            launch(intent);
        } else if (id == R.id.sms_digits) {
            if (safeKeyboardHelper != null) {
                safeKeyboardHelper.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is set before the layout is inflated and filled.
        setTitleWithBack("验证手机号");
        rootView = inflater.inflate(R.layout.fragment_snbc_sms_verify, container, false);
        // initArguments must come first, because initViews reads phoneNo, smsRequester and
        // verifyId.
        initArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer when the view goes away, so no more tick or finish messages are posted.
        // Messages already queued still pass the handler's activity check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the retry state that message 301 deferred while the fragment was not resumed.
        if (timerFinishedWhilePaused) {
            timerFinishedWhilePaused = false;
            retryGetText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
    }

}
