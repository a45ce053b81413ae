/*
 * Shows a full-screen dialog for typing an SMS verification code on a safe keyboard, with a
 * 60-second resend countdown and a help page. Callers get the single shared instance through
 * getInstance, then call show with a bundle. show stores the bundle, builds the masked phone
 * message, removes any copy under the same tag, adds the instance and starts the countdown.
 * countdownHandler ticks once a second until it re-enables resend. A resend sends the stored
 * bundle to retrySms, and SendSmsListener restarts the countdown. The completion listener is
 * attached to the edit view in onResume, and dismissDialog releases the keyboard and the listener.
 */
package com.mivaro.epa_plugin.assets.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardController;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.request.QuickpayRequest;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.view.MobileVerifyEditText;

public class MobileVerifyFragmentDialog extends DialogFragment {

    /**
     * Shared by every caller through getInstance and never cleared in this class, so show and
     * dismissDialog always act on this one dialog.
     */
    private static MobileVerifyFragmentDialog instance;
    private View rootView;
    private MobileVerifyEditText editView;
    private SafeKeyboardController keyboard;
    private EditText securityEdit;
    private TextView numberText;
    private ImageView closeButton;
    private ImageView questionButton;
    private TextView resendText;
    private MobileVerifyEditText.CompleteListener completeListener;
    /**
     * Seconds left before resend is allowed; zero or less means resend is enabled.
     */
    private int countdown = 0;
    /**
     * Bundle given to show. It supplies "bindMobile" and "from" and is passed whole to retrySms.
     */
    private Bundle params;

    private QuickpayRequest smsRequest;
    SpannableStringBuilder messageText;
    private String buttonText;

    /**
     * The first call creates the instance with a no-title full-screen style. A new fragment has no
     * Dialog yet, so the setCanceledOnTouchOutside branch is skipped on that call.
     */
    public static MobileVerifyFragmentDialog getInstance() {
        if (instance == null) {
            instance = new MobileVerifyFragmentDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE,
                    R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return instance;
    }

    /**
     * Pending transactions run first so that a copy added moments ago can be found by its tag. An
     * IllegalStateException from a double removal is only logged.
     */
    private void removeExistingDialog(FragmentManager manager) {
        MobileVerifyFragmentDialog dialog = null;
        try {
            manager.executePendingTransactions();
            dialog = (MobileVerifyFragmentDialog) manager
                    .findFragmentByTag("MobileVerifyFragmentDialog");
            FragmentTransaction transaction = null;
            if (dialog != null) {
                transaction = manager.beginTransaction();
            }
            if (transaction != null) {
                transaction.remove(dialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger2.logWarn("Double remove of error dialog fragment: "
                    + dialog);
        }
    }

    /**
     * Needs messageText, which show builds, before the view is created. The keyboard is bound to
     * the edit view's inner security field.
     */
    private void initViews() {
        questionButton = (ImageView) rootView.findViewById(R.id.mobileverify_question);
        closeButton = (ImageView) rootView.findViewById(R.id.mobileverify_close);
        numberText = (TextView) rootView.findViewById(R.id.mobileverify_number);
        resendText = (TextView) rootView.findViewById(R.id.mobileverify_resendSMS);
        editView = (MobileVerifyEditText) rootView.findViewById(R.id.mobileverify_edit);
        securityEdit = editView.getSecurityEdit();
        keyboard = new SafeKeyboardController(getActivity());
        // 短信验证码
        numberText.setText(messageText);
        setupKeyboard();
        bindListeners();
    }

    private void setupKeyboard() {
        keyboard.bindEditText(securityEdit);
        keyboard.attach();
        keyboard.setKeyboardType(3);
        // The delete key goes through editView so the edit view removes its own last digit.
        keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked() {
                editView.deleteLast();
            }
        });
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is released before the help page opens; onResume attaches it again
                // on return.
                releaseKeyboard();
                String url = "";
                // The help host follows the configured network type, and any unknown type uses the
                // production host.
                if (ConfigNetwork.NetType.PRE.equals(ConfigNetwork.getInstance().netType)) {
                    url = "https://help-pre.example/fipces/help/route.htm?";
                } else if (ConfigNetwork.NetType.PRD.equals(ConfigNetwork.getInstance().netType)) {
                    // 正式环境
                    url = "https://help.example/fipces/help/route.htm?";
                } else if (ConfigNetwork.NetType.SIT.equals(ConfigNetwork.getInstance().netType)) {
                    // SIT环境
                    url = "https://help-sit.example/fipces/help/route.htm?";
                } else {
                    url = "https://help.example/fipces/help/route.htm?";
                }
                Intent intent = new Intent(getActivity(), CommonH5Activity.class);
                url += "chnCd=all&sndCatCd=yzm_qbwt";
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("withdraw".equals(params.getString("from"))) {
                }
                // Any exception from sending is logged, so a failed resend does not crash the
                // dialog.
                try {
                    sendSms();
                } catch (Exception e) {
                    Logger2.logDebugException(e);
                }
            }
        });
    }

    public class SendSmsListener implements Response.Listener<ResponseBean> {
        @Override
        public void onResponse(ResponseBean result) {
            handleResponse(result);
        }
        /**
         * Every response restarts the 60-second countdown and closes the progress dialog. Code
         * "3602" shows no toast, and any other code shows the server message.
         */
        public void handleResponse(ResponseBean result) {
            countdown = 60;
            countdownHandler.sendEmptyMessage(2);
            ProgressDialogManager.getInstance().dismiss();
            if ("3602".equals(result.getResponseCode())) {
                return;
            }
            ToastHelper.showAppToast(result.getResponseMsg());
        }
    }

    /**
     * The request object is created on first use and reused for later resends.
     */
    private void sendSms() {
        if (smsRequest == null)
            smsRequest = new QuickpayRequest();
        ProgressDialogManager.getInstance().show(getActivity());
        smsRequest.retrySms(new SendSmsListener(), params);
    }

    /**
     * Message 2 is one tick. After countdown is set to 60, the first tick shows "59s" and
     * schedules the next tick 1000 ms later. At zero it shows the resend text, enables it and
     * stops. A finished activity ends the chain.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ActivityUtils.isActivityFinished(getActivity()))
                return;
            switch (msg.what) {
                case 2:
                    countdown -= 1;
                    if (countdown <= 0) {
                        buttonText = getActivity().getResources().getString(R.string.mobileverify_resend);
                        resendText.setEnabled(true);
                        resendText.setTextColor(getActivity().getResources().getColor(R.color.color_1F86ED));
                    } else {
                        resendText.setTextColor(getActivity().getResources().getColor(R.color.paysdk_color_light_gray));
                        resendText.setEnabled(false);
                        buttonText = countdown + "s";
                        countdownHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    resendText.setText(buttonText);
                    break;
            }
        }
    };

    /**
     * A missing or empty "bindMobile" becomes "****". The number must have at least four
     * characters because its last four are taken.
     */
    public void show(FragmentManager manager, Bundle bundle) {
        this.params = bundle;
        String bindMobile = params.getString("bindMobile");
        if (TextUtils.isEmpty(bindMobile)) bindMobile = "****";
        removeExistingDialog(manager);
        if (instance != null) {
            instance.setCancelable(true);
        }
        messageText = new SpannableStringBuilder(
                "短信验证码已发至尾号为" + bindMobile.substring(bindMobile.length()-4,bindMobile.length()) + "的手机");
        // The prefix is 11 characters long, so span 11 to 15 colours exactly the four tail digits
        // black.
        messageText.setSpan(new ForegroundColorSpan(Color.BLACK), 11, 15,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        // The shared instance is added under the same tag that removeExistingDialog looks for on
        // the next show.
        transaction.add(instance, "MobileVerifyFragmentDialog");
        transaction.commitAllowingStateLoss();
        countdown = 60;
        countdownHandler.sendEmptyMessage(2);
    }

    public void setCompleteListener(MobileVerifyEditText.CompleteListener listener) {
        this.completeListener = listener;
    }

    public void dismissDialog() {
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger2.logDebugWithTag("MobileVerifyFragmentDialog", e.getStackTrace().toString());
            }
        }
        // With countdown at zero, any pending tick drops it below zero, enables resend and stops
        // rescheduling.
        countdown = 0;
        if (completeListener != null) {
            completeListener = null;
        }

        // The keyboard is released and set to null so onResume cannot attach it again; initViews
        // creates a new one when the view is next built.
        if(keyboard != null){
            keyboard.release();
            keyboard = null;
        }

        if(countdownHandler == null){
            countdownHandler = null;
        }
    }

    /**
     * Only valid once onCreateView has set editView.
     */
    public void clearInput() {
        editView.clearText();
    }

    /**
     * Unlike dismissDialog, this keeps the controller so that onResume can attach it again.
     */
    public void releaseKeyboard() {
        if(keyboard != null){
            keyboard.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobileverify, container,
                false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause and attaching in onResume keeps the safe keyboard tied to the visible
        // dialog.
        releaseKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (keyboard != null)
            keyboard.attach();
        // A listener set through setCompleteListener reaches the edit view only at the next
        // onResume.
        if (completeListener != null)
            editView.setSecurityEditCompleListener(completeListener);
    }

}
