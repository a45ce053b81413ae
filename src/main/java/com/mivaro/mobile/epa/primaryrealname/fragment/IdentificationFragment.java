/*
 * Collects a name and ID-card number for real-name verification, prefilling both from the session
 * user info and showing the ID masked. Text watchers, the agreement checkbox and scan results all
 * lead to updateNextButton, which calls isInputValid and loadUserInfo to work out the effective
 * name and ID: the session value while a field still holds its untouched prefill, and the typed
 * text otherwise. The nameFilled and idNoFilled flags carry this state between the watchers,
 * loadUserInfo and onActivityResult. Pressing next sends the effective values through
 * RealAuthQueryManager, and the callback picks the next fragment from the result code.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.IdCardValidator;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.AgreementActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnInfoChangeGuideActivity;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.request.AppParamRequest;
import com.mivaro.mobile.epa.primaryrealname.request.RealAuthQueryManager;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

/**
 * 姓名、身份证号输入Fragment
 */
public class IdentificationFragment extends PrnBaseFragment {

    private View rootView;
    private Button nextButton;
    private EditText nameInput;
    private EditText idInput;
    private CheckBox agreementBox;
    /**
     * Effective name and ID resolved by loadUserInfo; these, not the raw field text, are validated
     * and sent in the query.
     */
    private String userName;
    private String idNo;
    /**
     * True while the name field still shows the session prefill; the first user edit clears the
     * field and resets this flag.
     */
    private boolean nameFilled;
    /**
     * Same as nameFilled but for the ID field, whose prefill is the masked number and so must
     * never be read as input.
     */
    private boolean idNoFilled;
    private Activity activity;
    private NewSafeKeyboardPopWindow keyboard;
    private Button scanButton; //扫描身份证
    private RealAuthQueryManager presenter;
    private TextView changeInfoView;
    /**
     * Receives the outcome of queryRealAuth started from the next button; both methods dismiss the
     * progress dialog shown before the query.
     */
    private RealAuthQueryManager.QueryCallback callback = new RealAuthQueryManager.QueryCallback() {
        @Override
        public void onQueryResult(int code, Bundle bundle) {
            // Returning here also leaves the progress dialog undismissed, because the fragment's
            // views and activity are gone.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdentificationFragment.this)) {
                // 如果在异步事件发生前系统将Fragment回收掉就肯能报这个错。
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            switch (code) {
                // Code 2 stacks QuickValidateFragment on top using the bundle returned by the
                // query, and only when the host is a BaseActivity.
                case 2:
                    if (activity instanceof BaseActivity) {
                        QuickValidateFragment quickValidateFragment = new QuickValidateFragment();
                        quickValidateFragment.setArguments(bundle);
                        ((BaseActivity) activity).addFragment(quickValidateFragment, QuickValidateFragment.quickValidateTag, true);
                    }
                    break;
                // Code 4 replaces this screen with the fallback fragment, casting the activity to
                // BaseActivity without a check.
                case 4:
                    IdentityFallbackFragment fallbackFragment = new IdentityFallbackFragment();
                    ((BaseActivity) getActivity()).replaceFragment(fallbackFragment, IdentityFallbackFragment.TAG,
                            true);
                    break;
                // Codes 1 and 3 both go to name confirmation, passing the userName resolved by
                // loadUserInfo when next was clicked; any other code only dismisses the dialog.
                case 1:
                case 3:
                    NameConfirmFragment nameConfirmFragment = new NameConfirmFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("name", userName);
                    nameConfirmFragment.setArguments(bundle1);
                    ((BaseActivity) getActivity()).replaceFragment(nameConfirmFragment, NameConfirmFragment.TAG, true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onQueryError(String msg) {
            // Same destroyed-fragment guard as onQueryResult, so no toast is shown on a detached
            // fragment.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdentificationFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(getActivity(), msg);
        }
    };

    /**
     * Trims the ends and then removes every ASCII space inside, e.g. " 12 34 " becomes "1234".
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim().replace(" ", "");
    }

    /**
     * 脱敏身份证
     *
     * @param idNo
     */
    private String maskIdNo(String idNo) {
        // Masks each digit that has a digit before it and any word character after it; lookarounds
        // read the original string, so "12345" becomes "1***5" and an 18-character ID keeps only
        // its first and last characters.
        return idNo.replaceAll("(?<=\\d{1})\\d(?=\\w{1})", "*");
    }

    /**
     * 显示身份证说明
     *
     * @param inflater
     */
    private void showIdInstructionDialog(LayoutInflater inflater) {
        // Full-screen dialog that is shown once, closed only through its OK button.
        final Dialog dialog = new Dialog(activity, R.style.prn_sdk_dialog_full_screen);
        View contentView = inflater.inflate(R.layout.prn_sdk_scan_idcard_guide, null);
        Button okBtn = (Button) contentView.findViewById(R.id.btn_ok);

        dialog.setContentView(contentView);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 姓名和身份证号码为空或长度不够，以及没有同意协议时按钮禁用
     */
    private boolean isInputValid() {
        // Stays false unless every check passes, so an empty name or an ID shorter than 18
        // characters disables the button without any toast.
        boolean flag = false;
        boolean agreeProtocol = agreementBox.isChecked();

        // Refreshes userName and idNo first, so the prefill flags decide whether session or typed
        // values are checked.
        loadUserInfo();

        if (agreeProtocol && !TextUtils.isEmpty(idNo) && 18 <= idNo.length()) {
            // The toast is shown on every evaluation that reaches this check, so each keystroke
            // past 18 characters repeats it while the number is invalid.
            if (!IdCardValidator.getInstance().validateIdCardNo(idNo)) {
                //身份证无效，不是合法的身份证号码，请重新确认并输入身份证号
                ToastUtil.showMessage("\u8eab\u4efd\u8bc1\u65e0\u6548\uff0c\u4e0d\u662f\u5408\u6cd5\u7684\u8eab\u4efd\u8bc1\u53f7\u7801\uff0c\u8bf7\u91cd\u65b0\u786e\u8ba4\u5e76\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7");
            } else if (!TextUtils.isEmpty(userName)) {
                if (!EditInputRuleUtil.isChineseName(userName)) {
                    //请输入正确的姓名
                    ToastUtil.showMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u59d3\u540d");
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    // 设置输入框文本，文本非空时返回true
    private boolean fillText(EditText editText, String text) {
        // The watchers are attached later in onCreateView, so this initial setText does not
        // trigger their clear-on-first-edit logic.
        editText.setText(text);
        return !TextUtils.isEmpty(text);
    }

    /**
     * 输入有效时才启用下一步按钮
     */
    private void updateNextButton() {
        // Null until onCreateView wires the button; the early return for a missing session leaves
        // it null, so this guard is needed.
        if (null != nextButton) {
            if (isInputValid()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
            // 不论是否可用，都是白色
            nextButton.setTextColor(ResUtil.getColor(getActivity(), R.color.prn_sdk_white));
        }
    }

    /**
     * 预填内容未被编辑时取会话值，否则取输入框的值
     */
    private void loadUserInfo() {
        if (PrnSessionUtil.getUserInfo() != null) {
            // Leaves userName and idNo unchanged when the session has no user info.
            userName = nameFilled ? PrnSessionUtil.getUserInfo().getUserName() : getTrimmedText(nameInput);
            // Likewise the session ID is used while the input still holds the masked text, so the
            // masked text is not validated or sent as the ID.
            idNo = idNoFilled ? PrnSessionUtil.getUserInfo().getIdNo() : getTrimmedText(idInput);
        }
    }

    private void dismissKeyboard() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }

    /**
     * 是否显示身份证校验说明, 默认显示, 显示一次后不再显示
     */
    private boolean shouldShowInstruction() {
        // Reads with a default of true and writes false on the first read, so the dialog appears
        // once per preference store, even if the user never closes it.
        final String showInstructionKey = "showRealNameIdInstruction";
        boolean showOrNot = PreferencesUtils.getBoolean(getActivity(), showInstructionKey, true);
        if (showOrNot) {
            PreferencesUtils.putBoolean(getActivity(), showInstructionKey, false);
        }

        return showOrNot;
    }

    /**
     * 拦截根视图的点击
     * @param rootView
     */
    @Override
    public void interceptClicks(View rootView) {
        // Attaching a listener makes the root clickable, so taps on its empty area are consumed
        // here and do not reach views behind this fragment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the OCR intent started by the scan button; the name and number
        // come back in the "ocr_name" and "ocr_result" extras.
        if (resultCode == Activity.RESULT_OK && 1 == requestCode && data != null) {
            String name = data.getStringExtra("ocr_name");
            String idCardNo = data.getStringExtra("ocr_result");
            if (!TextUtils.isEmpty(name)) {
                // setText fires the name TextWatcher, which re-evaluates the next button. The
                // scanned text replaces the prefill, so the watcher must not clear it.
                nameFilled = false;
                nameInput.setText(name);
            }
            if (!TextUtils.isEmpty(idCardNo)) {
                idNoFilled = false;
                idInput.setText(idCardNo);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prn_sdk_fragment_identification, container, false);
        // Without session user info, the activity is finished and the bare layout is returned with
        // no listeners, so every view field stays null.
        if (PrnSessionUtil.getUserInfo() == null) {
            LogUtils.d("IdentificationFragment",  "getUserInfo is null");
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                getActivity().finish(); //退出Activity
            }
            return rootView;
        }

        presenter = new RealAuthQueryManager(getActivity());

        ((BaseActivity) getActivity()).titleView.setTitle(R.string.prn_sdk_title_name);
        activity = getActivity();
        idInput = (EditText) rootView.findViewById(R.id.et_identification_id);
        nameInput = (EditText) rootView.findViewById(R.id.et_name);

        // 输入法点击下一步时隐藏系统键盘
        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the action as handled, so the system does not move focus on
                // its own and only the system keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_NEXT && keyboard != null) {
                    keyboard.systemKeyBoardHide(nameInput);
                }
                return true;
            }
        });

        // Runs before the name watcher is added, so setting the prefill does not clear the field;
        // nameFilled is true only for a non-empty session name.
        nameFilled = fillText(nameInput, PrnSessionUtil.getUserInfo().getUserName());
        // 有身份证号时显示脱敏后的号码
        if (!TextUtils.isEmpty(PrnSessionUtil.getUserInfo().getIdNo())) {
            // With no session ID, idNoFilled stays false and the field starts empty.
            idNoFilled = fillText(idInput, maskIdNo(PrnSessionUtil.getUserInfo().getIdNo()));
        }

        // Pop-up keyboard bound to the ID field; it is also dismissed from the buttons, the
        // checkbox and onPause.
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), idInput, 1);

        // 输入完成后，激活按钮
        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change to a prefilled ID wipes the whole masked text; the delete fires
                // this watcher again, now with the flag cleared, before the button is updated.
                if (idNoFilled) {
                    s.delete(0, s.length());
                    idNoFilled = false;
                }
                updateNextButton();
            }
        });
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 直接关闭
                dismissKeyboard();
                // Shown before the query and dismissed by either callback method.
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());

                // Re-resolves the values at click time so the query sends the session ID rather
                // than the masked text while the prefill is untouched.
                loadUserInfo();

                FunctionUtil.hideSoftInputFromWindow(activity);

                try {
                    // Exceptions from the query are only logged, and the progress dialog stays
                    // open in that case.
                    if (presenter != null) {
                        presenter.queryRealAuth(idNo, userName, callback);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }

            }
        });

        agreementBox = (CheckBox) rootView.findViewById(R.id.cb_agreement);
        agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                dismissKeyboard();
                updateNextButton();
            }
        });
        //用户协议按钮
        rootView.findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接关闭
                dismissKeyboard();

                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("agreement_url", AgreementConfig.getInstance().getAgreementUrl());
                startActivity(intent);
            }
        });
        // 输入完成后，激活按钮
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 预填内容在首次编辑时清空
                if (nameFilled) {
                    // Same clearing rule as the ID field: the first edit removes the whole
                    // prefilled name.
                    s.delete(0, s.length());
                    nameFilled = false;
                }
                updateNextButton();
            }
        });
        scanButton = (Button) rootView.findViewById(R.id.btn_scan);
        // The scan button appears only inside the host app package and only when the OCR transfer
        // activity class can be loaded; otherwise it is hidden.
        if (TextUtils.equals("com.mivaro.mobile.epa", getActivity().getPackageName())) {
            try {
                Class.forName("com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                scanButton.setVisibility(View.VISIBLE);
                scanButton.setClickable(true);
                scanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.clickTrack("clickno", ResUtil.getString(getActivity(),
                                                                  R.string.prn_sdk_statistics_ocr_identification_camera));
                        dismissKeyboard();
                        Intent ocrIntent = new Intent();
                        ocrIntent.setClassName(getActivity(), "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                        ocrIntent.putExtra("isCCR", false);
                        // Result code 1 is handled in onActivityResult, which puts the scanned
                        // values into the fields.
                        startActivityForResult(ocrIntent, 1);
                    }
                });
            } catch (ClassNotFoundException ex) {
                scanButton.setVisibility(View.GONE);
            }
        } else {
            scanButton.setVisibility(View.GONE);
        }
        // When the session info is full and plicFlag is "4", both fields are locked and the
        // instruction dialog is skipped.
        if (PrnSessionUtil.getUserInfo().isUserInfoFull() && TextUtils.equals("4", PrnSessionUtil.getUserInfo().getPlicFlag())) {
            nameInput.setEnabled(false);
            idInput.setEnabled(false);
        } else {
            nameInput.setEnabled(true);
            idInput.setEnabled(true);

            boolean showInstruction = shouldShowInstruction();
            if (showInstruction) {
                showIdInstructionDialog(LayoutInflater.from(getActivity()));
            }
        }
        // Sets the button's starting state from the prefilled values; the agreement box starts
        // unchecked unless the layout says otherwise, in which case it stays disabled.
        updateNextButton();


        // Only these two source types request the "modifyUserIdentityInfo" parameter; for others
        // the change-info link keeps its layout visibility.
        if (PrnSessionUtil.getSourceType().equals(PrimaryRealNameProxy.SourceType.EPP_ANDROID.toString())
                || PrnSessionUtil.getSourceType().equals(PrimaryRealNameProxy.SourceType.SN_ANDROID.toString())) {
            AppParamRequest appParamRequest = new AppParamRequest(getActivity());
            appParamRequest.queryAppParam("modifyUserIdentityInfo", visibilityCallback);
        }
        changeInfoView = (TextView) rootView.findViewById(R.id.prn_sdk_change_info);
        changeInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrnInfoChangeGuideActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    private AppParamRequest.ParamCallback visibilityCallback = new AppParamRequest.ParamCallback() {
        @Override
        public void onError() {

            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdentificationFragment.this)) {
                // A failed request hides the link but keeps its space in the layout.
                changeInfoView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSuccess(String response) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdentificationFragment.this)) {
                // Only the exact response "1" shows the link; any other value hides it.
                if ("1".equals(response)) {
                    changeInfoView.setVisibility(View.VISIBLE);
                } else {
                    changeInfoView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Closes the pop-up keyboard so it is not left showing while the fragment is paused.
        dismissKeyboard();
        StatisticsProcessorUtil.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Paired with StatisticsProcessorUtil.onPause and tagged with the ID-card page name
        // string.
        StatisticsProcessorUtil.onResume(this, ResUtil.getString(getActivity(), R.string.prn_sdk_identification_info_id_card));
        super.onResume();
    }
}
