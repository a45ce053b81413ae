/*
 * Runs the SMS code step of a login through TrustLoginManager. Building the view requests a code
 * and shows the bound phone number. Once the code entry reports complete, the code goes to
 * loginBySmsCode under a progress dialog. A successful send disables the resend link and starts a
 * countdown driven by the handler: it posts message 2 once a second and calls verifysend until the
 * count reaches zero. requestSmsCode, the handler and verifysend share the countdown value, and
 * onDestroy drops pending messages so no tick outlives the fragment.
 */
package com.mivaro.epa_plugin.checkmethods.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.view.MobileVerifyEditText;

public class LoginSMSCheckFragment extends EPAPluginBaseFragment {
    private TextView resendView, sendInfoView;
    private MobileVerifyEditText mobileVerifyEdit;
    private EditText securityEdit;
    /**
     * Seconds left before resend is allowed, where 0 means resend is open; it is set to 60 on each
     * successful send and lowered once per handler tick.
     */
    private int mobileVerifyCountdown = 0;
    //短信验证码重发间隔
    private String mobileVerifyCountdownText;
    private SafeKeyboardHelper keyboard;
    private void initViews(View view) {
        sendInfoView = (TextView) view.findViewById(R.id.send_mobile_info);
        resendView = (TextView) view.findViewById(R.id.mobileverify_resendSMS);
        mobileVerifyEdit = (MobileVerifyEditText) view.findViewById(R.id.mobileverify_edit);
        // The safe keyboard is bound to the inner security edit rather than the wrapper view, so
        // its delete key has to be forwarded to deleteLast on the wrapper.
        securityEdit = mobileVerifyEdit.getSecurityEdit();
        keyboard = new SafeKeyboardHelper(getActivity());
        keyboard.bindEditText(securityEdit);
        keyboard.init();
        keyboard.setKeyboardType(3);
        keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked() {
                mobileVerifyEdit.deleteLast();
            }
        });
        mobileVerifyEdit.setSecurityEditCompleListener(new MobileVerifyEditText.CompleteListener() {
            @Override
            public void onComplete(String code) {
                // Fires once the entry widget holds a full code, which goes straight to the login
                // request with no further checks in this fragment.
                ProgressDialogManager.getInstance().show(getActivity());
                TrustLoginManager.getInstance().loginBySmsCode(code,getActivity());
            }
        });

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn570002);
                // Clears digits typed for the previous code before asking for a new one.
                clearInput();
                requestSmsCode();
            }
        });
        // The number is shown exactly as passed in the arguments, with no masking or formatting.
        String mobile = getArguments().getString("bindmobile");
        sendInfoView.setText( mobile);
        AppStatsHelper.trackClickRes(getActivity(), R.string.sn570001);
        // The first code is requested as soon as the view is built, so each run of onCreateView
        // sends a new SMS.
        requestSmsCode();
    }

    public void requestSmsCode() {
        ProgressDialogManager.getInstance().show(getActivity());
        TrustLoginManager.getInstance().sendLoginSmsCode(new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                // Only the response code "0000" starts the countdown. Any other code shows the
                // server message when one is present. The progress dialog is dismissed on both
                // branches.
                if("0000".equals(responseBean.getResponseCode())){
                    resendView.setTextColor(getActivity().getResources().getColor(R.color.paysdk_color_light_gray));
                    resendView.setEnabled(false);
                    // Trace: 60 is set, and the immediate message lowers it to 59 and shows the
                    // 59-second text. Each later tick, one second apart, lowers it by one. The
                    // tick that takes it from 1 to 0 re-enables resend, about 59 seconds after the
                    // send.
                    mobileVerifyCountdown = 60;
                    handler.sendEmptyMessage(2);
                    ProgressDialogManager.getInstance().dismiss();
                }else{
                    if(!TextUtils.isEmpty(responseBean.getResponseMsg()))
                        ToastHelper.showAppToast(responseBean.getResponseMsg());
                    ProgressDialogManager.getInstance().dismiss();
                }

            }
        });
    }
    public void clearInput() {
        mobileVerifyEdit.clearText();
    }
    private void verifysend() {
        if (mobileVerifyCountdown > 0) {
            // Each tick with time left schedules the next one; the else branch posts nothing,
            // which ends the chain.
            mobileVerifyCountdownText = mobileVerifyCountdown + "秒后重新发送 ";
            handler.sendEmptyMessageDelayed(2, 1000);
            resendView.setText(mobileVerifyCountdownText);
        } else {
            resendView.setEnabled(true);
            StringBuilder sb = new StringBuilder();
            sb.append("没收到？").append("重新发送");
            SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#1F86ED"));
            // The first appended part is four characters long, so offsets 4 to 8 cover only the
            // four characters of the resend wording, and only that part gets the color.
            ssb.setSpan(fcs, 4, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            resendView.setText(ssb);
        }
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Ticks that arrive after the host activity is gone are ignored, which also stops the
            // chain because no further message is posted.
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            switch (message.what) {
                case 2:
                    mobileVerifyCountdown--;
                    verifysend();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout parameters from the container are applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_loginsmscheck, null);
        initViews(view);
        return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// A null token removes every pending countdown message.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
