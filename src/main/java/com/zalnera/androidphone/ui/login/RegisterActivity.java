/*
 * Runs the first step of phone registration: the user enters a number, passes a risk-control check
 * and accepts two agreements before the number is checked on the server. initViews wires the
 * inputs, starts the risk-check request and loads a promo text in the background. requestRegister
 * runs on a worker thread and reports its outcome as message codes 1–4 to RegisterHandler on the
 * main thread. The handler either shows an error, moves on to RegisterStepTwoActivity, or shows a
 * dialog whose OK button leads to LoginActivity. riskLayout, loginType and progressLayout are
 * shared between these paths.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.riskcontrol.RiskController;
import com.zalnera.androidphone.ui.riskcontrol.RiskImageLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskVerifyListener;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements RegTipsDialog.DialogOkListener {
    private View progressLayout;
    /**
     * Created in initViews on the main thread, so its messages run there even when they are sent
     * from ThreadPool workers.
     */
    private RegisterHandler handler;
    private EditText phoneInput;
    private CheckBox licenseCheckBox;
    private TextView licenseText;
    private LinearLayout checkCodeContainer;
    private TextView sendGiftDes;
    /**
     * Stays null until the risk-check callback supplies a layout; RegisterHandler and onResume
     * check for null before using it.
     */
    private RiskLayout riskLayout;
    /**
     * Filled by RegisterHandler for message codes 3 and 4, before the dialog's OK button can call
     * dialogOkClick, which forwards it to LoginActivity.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(),true);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (phoneInput !=null){
            phoneInput.requestFocus();
        }
        // Only the slider variant is reset, so the slider starts over each time this screen comes
        // back into view.
        if (riskLayout!=null&& riskLayout instanceof RiskSliderLayout)
            riskLayout.reset();
    }

    private void initViews(){
        phoneInput = (EditText)findViewById(R.id.input_phone);
        Button nextStepBtn = (Button)findViewById(R.id.reg_next_step);
        checkCodeContainer = (LinearLayout)findViewById(R.id.check_code_container);
        sendGiftDes = (TextView) findViewById(R.id.reg_send_gift_des);
        progressLayout = findViewById(R.id.progress_layout);
        licenseCheckBox = (CheckBox)findViewById(R.id.accept_license_img);
        licenseText = (TextView)findViewById(R.id.accept_the_license);
        ImageView clearPhoneNumBtn = (ImageView)findViewById(R.id.phoneNumber_clear);

        handler = new RegisterHandler(this);
        InputStateWatcher watcher = new InputStateWatcher(clearPhoneNumBtn,nextStepBtn,phoneInput);
        phoneInput.addTextChangedListener(watcher);
        initRiskControl();
        setLicenseSpans();
        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: agreement box, then empty input, then format. Only
                // when all pass is the spinner shown and the request sent. handleMessage hides the
                // spinner again.
                AppUtils.hideKeyboard(RegisterActivity.this);
                if (!licenseCheckBox.isChecked()){
                    ToastUtil.showShortMsg(RegisterActivity.this,"阅读协议");
                }else if (TextUtils.isEmpty(phoneInput.getText())){
                    phoneInput.requestFocus();
                    ToastUtil.showShortMsg(RegisterActivity.this,R.string.reg_hint_num);
                }else if (!isPhoneValid()){
                    phoneInput.requestFocus();
                    ToastUtil.showShortMsg(RegisterActivity.this,R.string.err_phone_format);
                }else {
                    progressLayout.setVisibility(View.VISIBLE);
                    requestRegister(phoneInput.getText().toString().trim());
                }
            }
        });
        TitleBar titleBar = (TitleBar)findViewById(R.id.register_title_bar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(RegisterActivity.this);
                finish();
            }
        });
        clearPhoneNumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                phoneInput.requestFocus();
            }
        });
        loadGiftDescription();
    }

    /**
     * 显示注册提示弹层
     * @param string 提示信息
     */
    private void showRegTipsDialog(int string){
        // string is a string resource id. The dialog calls back into dialogOkClick through
        // DialogOkListener.
        Dialog dialog = new RegTipsDialog(this,string);
        if (!dialog.isShowing())dialog.show();
    }

    /**
     * 注册用户检查请求
     */
    private void requestRegister(final String phoneNumber){
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("loginid",phoneNumber);
                    // sceneFlag and channel are fixed values sent with every check. deviceId comes
                    // from the stored account token.
                    bundle.putString("sceneFlag","3");
                    bundle.putString("channel","208000202029");
                    bundle.putString("deviceId", AccountPreferences.getSuningToken(RegisterActivity.this));
                    BaseLocalModel baseLocalModel = LoginHttpApi.checkRegister(bundle);
                    if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
                        String data  = baseLocalModel.getData();
                        JSONObject dataObj = new JSONObject(data);
                        // optInt returns 0 and optString returns "" when a key is missing. A reply
                        // with neither status nor errorCode therefore falls through to message
                        // code 1 with an empty text.
                        int status = dataObj.optInt("status");
                        int errCode =  dataObj.optInt("errorCode");
                        String msg = dataObj.optString("message");
                        // 1: 失败提示, 2: 可注册, 3: 已是PPTV用户, 4: 已是苏宁用户
                        if (status==1&&errCode==0){
                            handler.sendEmptyMessage(2);
                        }else if (errCode==6) {
                            handler.sendEmptyMessage(4);
                        }else if (status==2){
                            handler.sendEmptyMessage(3);
                        }else {
                            handler.sendMessage(handler.obtainMessage(1,msg));
                        }
                    }else {
                        // Covers a null model or empty data. Any exception, including malformed
                        // JSON, ends the same way below, so the spinner is always hidden by a
                        // message.
                        handler.sendMessage(handler.obtainMessage(1,"验证失败"));
                    }
                } catch (Exception e) {
                    LogUtils.info("error :"+e);
                    handler.sendMessage(handler.obtainMessage(1,"验证失败"));
                }

            }
        });
    }

    private void setLicenseSpans(){
        String agreementText = getResources().getString(R.string.reg_read_licence);
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementText);
        // Offsets index into the reg_read_licence string. Characters 2–9 open agreement "0" and
        // characters 11–15 open agreement "1". Changing that text means updating these ranges, or
        // setSpan may throw when an end passes the string length.
        ssb.setSpan(new AgreementSpan("0"),2,10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AgreementSpan("1"),11,16,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        licenseText.setText(ssb);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        licenseText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initRiskControl(){
        // needsLayout always returns true, so every result is expected to reach onLayoutReady.
        RiskController.requestRiskCheck(this, RiskController.Page.Register, null, new RiskController.ResultCallback() {
            @Override
            public void onError(String errorCode, int typeCode, String uuid) {
                // 风控请求失败时退回滑块验证
                onLayoutReady(null,new RiskSliderLayout(RegisterActivity.this),"siller");
            }

            @Override
            public void onLayoutReady(String uuid,final RiskLayout layout,final String msg) {
                // A null layout or a closing activity ends here, and no verification view is
                // added.
                if (layout==null||RegisterActivity.this.isFinishing())return;
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The uuid set on the layout is the msg argument, not the uuid parameter.
                        // jumpToStepTwo later reads it back with getUuid.
                        layout.setUuid(msg);
                        checkCodeContainer.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        riskLayout = layout;
                        if (layout instanceof RiskImageLayout){
                            // The cast requires check_code_container's parent to be a
                            // RelativeLayout. A different parent in activity_register throws
                            // ClassCastException.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)checkCodeContainer.getLayoutParams();
                            lp.topMargin = 0;
                            checkCodeContainer.setLayoutParams(lp);
                            checkCodeContainer.addView(layout,params);
                        }else if (layout instanceof RiskSliderLayout){
                            // The slider gets 25dp side margins and the container an 18dp top
                            // margin. The image layout instead spans the full width with no top
                            // margin.
                            params.leftMargin = DisplayUtil.dip2px(RegisterActivity.this,25);
                            params.rightMargin = DisplayUtil.dip2px(RegisterActivity.this,25);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)checkCodeContainer.getLayoutParams();
                            lp.topMargin = DisplayUtil.dip2px(RegisterActivity.this,18);
                            checkCodeContainer.setLayoutParams(lp);
                            checkCodeContainer.addView(layout,params);
                        }
                    }
                });
            }

            @Override
            public boolean needsLayout(String msg) {
                return true;
            }
        });
    }

    private void loadGiftDescription(){
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. A null module leaves reg_send_gift_des showing its
                // layout text.
                final com.zalnera.android.data.model.category.Module module = LoginHttpApi.getLoginActivityModule(RegisterActivity.this);
                if (module!=null){
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have closed while the request ran, so the view is
                            // updated only if it is still active.
                            if (!isFinishing()&&sendGiftDes!=null){
                                sendGiftDes.setText(module.title);
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean isPhoneValid(){
        // Appending "" turns the Editable into a String for PhoneUtil.isPhoneNum.
        return !(TextUtils.isEmpty(phoneInput.getText()))&&PhoneUtil.isPhoneNum(phoneInput.getText()+"");
    }

    @Override
    public void dialogOkClick() {
        Intent intent = new Intent(this,LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and removes the
        // activities above it. That instance gets the login type and the trimmed phone number
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_login_Type",loginType);
        intent.putExtra("extra_login_phone_number",phoneInput.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish so it doesn't stay up over the next screen.
        KeyboardUtils.hideKeyboard(phoneInput);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 257 is the request code used by jumpToStepTwo. When step two succeeds, its result is
        // passed up to whoever opened this screen, and this step closes too.
        if(requestCode==257&&RESULT_OK==resultCode){
            setResult(RESULT_OK,intent);
            finish();
        }
    }


    /**
     * 跳转协议页面
     */
    private class AgreementSpan extends ClickableSpan{
        /**
         * "0" and "1" pick the agreement page. Any other value makes onClick do nothing.
         */
        String type = "";
        public AgreementSpan(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the linked ranges in the app's blue with an underline instead of the default
            // link style.
            ds.setColor(getResources().getColor(R.color.default_blue_color_v8));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View v) {
            if ("0".equals(type)){
                Intent intent = new Intent(RegisterActivity.this,CategoryWebActivity.class);
                // The page address travels in ChannelType.recTypeInfo under the "_type" extra.
                ChannelType  ct = new ChannelType();
                ct.recTypeInfo = "http://article.example/information/Agreement/user_mobile_yg.html?plt=app";
                intent.putExtra("_type",ct);
                startActivity(intent);
            }else if ("1".equals(type)){
                Intent intent = new Intent(RegisterActivity.this,CategoryWebActivity.class);
                ChannelType  ct = new ChannelType();
                ct.recTypeInfo = "http://article.example/information/Agreement/user_mobile_yfb.html?plt=app";
                intent.putExtra("_type",ct);
                startActivity(intent);
            }
        }
    }


    /**
     * Static and holding the activity only weakly, so a queued message doesn't keep a closed
     * activity in memory.
     */
    private static class RegisterHandler extends Handler{
        private WeakReference<RegisterActivity> activityRef;

        private RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<RegisterActivity>(activity);
        }

        public void jumpToStepTwo(){
            // Passes the raw phone text. When a risk layout exists it also passes the layout's
            // uuid and the code the user entered, for use on the password step.
            Intent regIntent = new Intent(activityRef.get(),RegisterStepTwoActivity.class);
            regIntent.putExtra("extra_register_phone",activityRef.get().phoneInput.getText().toString());
            if (activityRef.get().riskLayout!=null){
                regIntent.putExtra("extra_register_check_uuid",activityRef.get().riskLayout.getUuid());
                regIntent.putExtra("extra_register_check_code",activityRef.get().riskLayout.getCode());
            }
            BipManager.sendInfo(regIntent,activityRef.get(),"pptv://page/usercenter/register/password");
            activityRef.get().startActivityForResult(regIntent,257);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the activity is gone or finishing. Otherwise the spinner
            // is hidden for every code before it is handled.
            if (activityRef!=null&&activityRef.get()!=null&&!activityRef.get().isFinishing()){
                activityRef.get().progressLayout.setVisibility(View.GONE);
                switch (msg.what){
                    case 1:
                        String reason = (String)msg.obj;
                        ToastUtil.showShortMsg(activityRef.get(),reason);
                        break;
                    case 2:
                        // Code 2 means the number can register. A slider without a code stops
                        // here, an image layout is checked on the server first, and any other case
                        // goes straight to step two.
                        if (activityRef.get().riskLayout!=null&&activityRef.get().riskLayout instanceof RiskSliderLayout
                                &&TextUtils.isEmpty(activityRef.get().riskLayout.getCode())){
                            ToastUtil.showShortMsg(activityRef.get(),"请验证!");
                        }else if (activityRef.get().riskLayout!=null&&activityRef.get().riskLayout instanceof RiskImageLayout){
                            // The result comes back asynchronously. Code 0 continues to step two
                            // and any other code shows the returned text.
                            activityRef.get().riskLayout.validateImageCode(new RiskVerifyListener() {
                                @Override
                                public void onResult(int code, String msg) {
                                    if (code == 0){
                                        jumpToStepTwo();
                                    }else{
                                        ToastUtil.showShortMsg(activityRef.get(),msg);
                                    }
                                }

                                @Override
                                public void onResult(String msg, String uuid) {

                                }
                            });
                        }else {
                            jumpToStepTwo();
                        }
                        break;
                    case 3:
                        // Codes 3 and 4 both show the tips dialog and record which existing
                        // account type to hand to LoginActivity if the user confirms.
                        activityRef.get().showRegTipsDialog(R.string.reg_pptv_string);
                        activityRef.get().loginType = UserType.PPTV.toString();
                        break;
                    case 4:
                        activityRef.get().showRegTipsDialog(R.string.reg_suning_string);
                        activityRef.get().loginType=UserType.SUNING.toString();
                        break;
                }
            }
        }
    }
}
