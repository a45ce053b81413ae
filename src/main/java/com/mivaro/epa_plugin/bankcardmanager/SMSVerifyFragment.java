/*
 * Shows the masked phone number, runs a 60-second resend countdown, lets the user request a new
 * SMS code and submits the typed code to bind a quick-pay card through the shared BankCardService.
 * The argument bundle supplies the phone number, card bin, expiry, auth key and SMS session id.
 * authCallback replaces the auth key and session id after each successful resend, so a later
 * submit always sends the newest pair. BindCardCallback ends the flow in one of two ways: it
 * returns a validate id to the calling activity, or it replaces this page with
 * OpenCardSuccessFragment. onCreateView must call initViews before bindClickListeners and
 * initData, because both of those read the view fields.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankCardService;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证
 */
public class SMSVerifyFragment extends EPAPluginBaseFragment implements View.OnClickListener {

    private LinearLayout phoneInfoLayout;
    private TextView mobileInfoText;
    private EditText smsEditText;
    private TextView getSmsText;
    private Button nextButton;
    private CardBin cardBin;
    /**
     * authKey and smsSessionId start from the arguments "authPK" and "smsSessionId". A successful
     * resend overwrites both, and the submit in onClick reads whatever values they hold at that
     * moment.
     */
    private String authKey;
    private String smsSessionId;
    /**
     * Singleton service that carries both the resend request and the sign submission.
     */
    private BankCardService cardAuthManager = BankCardService.getInstance();

    private TextWatcher smsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Four or more characters enable the next button; for example "123" keeps it disabled
            // and "1234" enables it. Clearing the field back below four disables it again.
            if (s != null && s.length() >= 4) {
                ButtonUtil.setButtonEnabled(nextButton, true);
            } else {
                ButtonUtil.setButtonEnabled(nextButton, false);
            }
        }
    };

    /**
     * 绑定监听
     */
    private void bindClickListeners() {
        // Must run after initViews, since these fields are null until the views are looked up.
        getSmsText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smsEditText.addTextChangedListener(smsTextWatcher);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        phoneInfoLayout = (LinearLayout) view.findViewById(R.id.ll_phone_number_info);
        mobileInfoText = (TextView) view.findViewById(R.id.send_mobile_info);
        smsEditText = ((CommEditNew) view.findViewById(R.id.sms_edit)).getEditText();
        getSmsText = (TextView) view.findViewById(R.id.get_sms);
        nextButton = (Button) view.findViewById(R.id.card_sms_next);
        // The next button starts disabled and only the text watcher or the countdown changes it
        // afterwards.
        ButtonUtil.setButtonEnabled(nextButton, false);
        authKey = getArguments().getString("authPK");
        smsSessionId = getArguments().getString("smsSessionId");
        // The "not received" link is never stored in a field, so its listener is attached here
        // directly.
        view.findViewById(R.id.not_receive_sms).setOnClickListener(this);
        // Created here so it exists before any click on the next button can pass it to
        // submitQuickPaySign.
        bindCallback = new BindCardCallback();
    }

    private void initData() {
        String mobile = getArguments().getString("phonenumber");
        // The argument key is read exactly as "carBin"; the sender must use the same spelling.
        cardBin = (CardBin) getArguments().getSerializable("carBin");
        // Only an exactly empty string hides the row. Any other value, including null, takes the
        // masked-display branch.
        if ("".equals(mobile)) {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout.
            phoneInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            phoneInfoLayout.setVisibility(View.VISIBLE);
            mobileInfoText.setText(CommonUtils.maskPhone(mobile));
        }
        // Starts the countdown when the page is built, so the resend link is disabled for the
        // first 60 seconds.
        handler.post(countDownRunnable);
    }

    /**
     * handleMessage ignores all messages; the handler only queues and delays countDownRunnable,
     * and onDestroy empties its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {

        }
    };

    /**
     * 倒计时
     */
    Runnable countDownRunnable = new Runnable() {
        // The remaining count lives inside the runnable itself, so it survives between the
        // one-second reposts. A run at 60 shows "59s", and the 60th run shows "0s". The 61st run,
        // about a minute in, sees 0, resets to 60 and re-enables the link.
        private int countdown = 60;

        public void run() {

            if (countdown == 0) {
                countdown = 60;
                getSmsText.setText("重新获取");
                getSmsText.setEnabled(true);
                // Reaching zero also disables the next button, whatever the field currently holds.
                ButtonUtil.setButtonEnabled(nextButton, false);
            } else {
                countdown--;
                getSmsText.setEnabled(false);
                getSmsText.setText(Integer.toString(countdown) + "s");
                // Reposts itself every second until the count reaches zero.
                handler.postDelayed(countDownRunnable, 1000);
            }
        }
    };

    private Callback2<ResponseBean> authCallback = new Callback2<ResponseBean>() {

        @Override
        public void onResult(ResponseBean bean) {
            // The dialog opened in requestAuthCode is dismissed before the lifecycle check, so it
            // closes even when the page is gone.
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityDestroyed(getActivity()) || isDetached()) {
                return;
            }
            // Only the response code "0000" counts as success; anything else shows the server's
            // message and leaves the keys unchanged.
            if (!"0000".equals(bean.getResponseCode())) {
                ToastHelper.showAppToast(bean.getResponseMsg());
            } else {
                // A successful resend restarts the one-second countdown chain.
                handler.post(countDownRunnable);
                JSONObject js = bean.getJSONObjectData();
                try {
                    authKey = js.getString("quickAuthId");
                    // The session id is reset before the optional read, so a response without
                    // "smsSessionId" submits an empty id instead of the previous one.
                    smsSessionId = "";
                    if (js.has("smsSessionId")) {
                        smsSessionId = js.getString("smsSessionId");
                    }
                } catch (JSONException e) {

                }

            }
        }
    };

    /**
     * Reads expiry year, month and phone from the arguments on every call. authCallback later
     * dismisses the progress dialog shown here.
     */
    private void requestAuthCode() {
        String year = getArguments().getString("expirationYear");
        String month = getArguments().getString("expirationMonth");
        String phonenumber = getArguments().getString("phonenumber");
        ProgressDialogManager.getInstance().show(getActivity());
        try {
            cardAuthManager.sendSignSms(cardBin, phonenumber, authCallback, year, month);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the three ids wired in initViews and
        // bindClickListeners reach here.
        int i = view.getId();
        if (i == R.id.get_sms) {
            AppStatsHelper.trackClickRes(getActivity(), R.string.sn090008);
            requestAuthCode();

        } else if (i == R.id.card_sms_next) {
            AppStatsHelper.trackClickRes(getActivity(), R.string.sn090009);
            CommonUtils.hideKeyboard(getActivity());
            try {
                String source = "";
                // The static flag on AddShortCutCardActivity decides the source: "safe" when it is
                // set, an empty string otherwise.
                if (AddShortCutCardActivity.bindNewMobile) {
                    source = "safe";
                }
                ProgressDialogManager.getInstance().show(getActivity());
                // Sends the typed code together with the current authKey and smsSessionId.
                // BindCardCallback dismisses the progress dialog opened just before.
                cardAuthManager.submitQuickPaySign(smsEditText.getText().toString(), authKey,
                        smsSessionId, false, "", "", bindCallback, source, false);
            } catch (Exception e) {
                Logger2.logDebug(e.toString());
            }

        } else if (i == R.id.not_receive_sms) {
            AppStatsHelper.trackClickRes(getActivity(), R.string.sn090023);
            Intent intent = new Intent(hostActivity, CommonH5Activity.class);
            // The help page URL is the configured help URL with the fixed query parameters
            // appended directly as text.
            intent.putExtra("url", ConfigNetwork.getInstance().getHelpUrl() + "chnCd=yzm&sndCatCd=yzm_qbwt");
            launch(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verify, container, false);
        blockClicks(view);
        sendPageName("钱包/开通快捷/验证手机号");
        sendStatistics(getString(R.string.statisticsdata0014));
        // Order matters: views first, then listeners that use them, then data that fills them and
        // starts the countdown.
        initViews(view);
        bindClickListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any pending countdown run, so the runnable cannot update views after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }


    private BindCardCallback bindCallback;

    /**
     * Handles the sign-submission response. Failure shows a toast and leaves the user on the page
     * to retry.
     */
    public class BindCardCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean bean) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityDestroyed(getActivity()) || isDetached()) {
                return;
            }
            if (!"0000".equals(bean.getResponseCode())) {
                ToastHelper.showAppToast(bean.getResponseMsg());
                return;
            }
            try {
                JSONObject jsonObject = bean.getJSONObjectData();
                // When the response carries "bindCardValidateId", the id is wrapped as
                // {"key":"bindCardValidateId","value":id} in the "sessionCheck" extra. It is
                // returned with RESULT_OK and the activity finishes. Without that key, or if
                // reading the JSON fails, the flow falls through to the success page.
                if (jsonObject.has("bindCardValidateId")) {
                    String id = jsonObject.getString("bindCardValidateId");
                    JSONObject object = new JSONObject();
                    object.put("key", "bindCardValidateId");
                    object.put("value", id);
                    Intent intent = new Intent();
                    intent.putExtra("sessionCheck", object.toString());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
            } catch (JSONException e) {

            }
            OpenCardSuccessFragment fragment = new OpenCardSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putString("open_success", "bcm_shortcut");
            bundle.putString("certNo", getArguments().getString("certNo"));
            bundle.putString("cardName", getArguments().getString("cardName"));

            bundle.putString("bankName", cardBin.bankName);
            // Only the last four digits are passed on; for example "6222020200112233" becomes
            // "2233". The card number needs at least four characters.
            bundle.putString("cardNum",
                    cardBin.cardNum.substring(cardBin.cardNum.length() - 4));

            fragment.setArguments(bundle);

            // Replaces the container R.id.frame with the success page under the tag
            // "add_shortcut_card".
            replaceFragment(fragment, "add_shortcut_card", true, R.id.frame);

        }
    }

}
