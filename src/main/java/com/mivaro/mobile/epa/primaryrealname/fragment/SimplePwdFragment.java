/*
 * Screen where the user types a short numeric password on a secure keyboard and can toggle the jot
 * option, before the password is handed to PrnActiveFillInfoFragment. onCreate builds the
 * SimplepwdRegRequest, and onCreateView binds the views and queries the jot status. Once the
 * password field reports that all digits are entered, the request runs, and its success data is
 * used as a regular expression. The password is rejected if it appears inside the user's ID number
 * or bound mobile number, or if it matches that expression; otherwise the password and jotFlag are
 * passed to the next fragment. Rejections and most errors show a toast and clear the field.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.request.JotStatusRequest;
import com.mivaro.mobile.epa.primaryrealname.request.SimplepwdRegRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimplePwdFragment extends PrnBaseFragment implements View.OnClickListener {


    /**
     * Digits last completed in pwdEdit; set before the request is sent and read by verifyListener
     * when the answer arrives.
     */
    private String simplePwd;
    private ImageView checkedJot;
    /**
     * jotChecked starts true while jotFlag starts at 0; jotFlag is then set by the status query
     * and by clicks, each click deriving it from the toggled jotChecked.
     */
    private boolean jotChecked = true;
    private String jotFlag = "0";

    LinearLayout jotLayout;

    private SecurityPasswordEditText pwdEdit;
    private SimplepwdRegRequest verifyRequest;

    private NewSafeKeyboardPopWindow keyboardPopWindow;


    /**
     * Checks run in a fixed order and the first failure decides the message: ID number first, then
     * bound mobile, then the server pattern. The callback does nothing once the fragment is
     * destroyed.
     */
    private SimplepwdRegRequest.SuccessCallback verifyListener = new SimplepwdRegRequest.SuccessCallback() {
        @Override
        public void onSuccess(String data) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SimplePwdFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (isIdNoMatch(simplePwd)) {
                    showError(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_id_error_tips));
                } else if (isBindMobileMatch(simplePwd)) {
                    showError(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_iphone_no_error_tips));
                } else if (matchPattern(data, simplePwd)) {
                    showError(ResUtil.getString(getActivity(), R.string.prn_sdk_pwd_server_rule_error_tips));
                } else {
                    gotoActiveFillInfo();
                }
            }
        }
    };
    private SimplepwdRegRequest.ErrorCallback verifyErrorListener = new SimplepwdRegRequest.ErrorCallback() {
        @Override
        public void onError(String errCode, String errMsg) {
            // Code 5015 ends the flow: the session callback is told NEED_LOGON with the current
            // login state and the hosting activity finishes; if no callback is registered, nothing
            // happens here.
            if ("5015".equals(errCode)) {
                if (PrnSessionUtil.getCallback() != null) {
                    PrnSessionUtil.getCallback().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON,
                            PrnSessionUtil.hasLogin(), "");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SimplePwdFragment.this)) {
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    LogUtils.e("SetSimplePwd", "serviceError: " + errMsg);
                    showToastAndClear(errMsg);
                }
            }
        }

        // A network failure gets the same toast-and-clear as a service error, so the user can type
        // again.
        @Override
        public void onFailure(String errMsg) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), SimplePwdFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e("SetSimplePwd", "networkError: " + errMsg);
                showToastAndClear(errMsg);
            }
        }
    };

    /**
     * Status 1 hides the jot option and sets jotFlag to 0; any other value shows it and sets 1;
     * having no status behaves like 1.
     */
    private JotStatusRequest.JotStatusListener jotStatusListener = new JotStatusRequest.JotStatusListener() {
        @Override
        public void onStatus(String jotStatus) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                if ("1".equals(jotStatus)) {
                    jotLayout.setVisibility(View.GONE);
                    jotFlag = "0";
                } else {
                    jotLayout.setVisibility(View.VISIBLE);
                    jotFlag = "1";
                }
            }
        }

        @Override
        public void onNoStatus() {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                jotLayout.setVisibility(View.GONE);
                jotFlag = "0";
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prn_sdk_simple_pwd_fragment, container, false);
        initBaseView(view);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onCreateView attaches the completion listener that
        // uses it.
        initVerifyRequest();
    }


    private void gotoActiveFillInfo() {
        // An empty password does nothing; otherwise the keyboard popup is dismissed before the
        // fragment swap, and the field is cleared so it is empty if the user comes back.
        if (!TextUtils.isEmpty(simplePwd)) {
            dismissKeyboard();
            PrnActiveFillInfoFragment activeFillFragment = new PrnActiveFillInfoFragment();
            Bundle b = new Bundle();
            b.putString("simplePwd", simplePwd);
            b.putString("isJotOpen", jotFlag);
            activeFillFragment.setArguments(b);
            ((BaseActivity) getActivity()).replaceFragment(activeFillFragment, "PrnActiveFillInfo", true);
            pwdEdit.clearSecurityEdit();


        }
    }


    /**
     * Spaces are stripped from the text, then find() searches for the pattern anywhere in it
     * rather than requiring a full match; with a hypothetical pattern (\d)\1{5}, the password
     * 111111 would match and be rejected. Null text returns false.
     */
    private boolean matchPattern(String pattern, String data) {
        if (data == null) {
            return false;
        }
        data = data.replace(" ", "");
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(data);
        return m.find();
    }

    private void initVerifyRequest() {
        verifyRequest = new SimplepwdRegRequest(getActivity());
    }

    private void initViews(View view) {
        jotLayout = (LinearLayout) view.findViewById(R.id.jot_layout);
        checkedJot = (ImageView) view.findViewById(R.id.checked_jot);
        checkedJot.setClickable(true);
        checkedJot.setOnClickListener(this);
        // The status is queried once the views exist; jotLayout must already be bound because the
        // listener changes its visibility.
        JotStatusRequest jotStatusRequest = new JotStatusRequest(getActivity());
        jotStatusRequest.queryJotStatus(jotStatusListener);


        pwdEdit = (SecurityPasswordEditText) view.findViewById(R.id.simple_pwd_edit);
        EditText editText = pwdEdit.getSecurityEdit();
        keyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), editText, 3);
        // The secure keyboard's delete key is routed to pwdEdit.delTextValue.
        keyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                pwdEdit.delTextValue();
            }
        });
        // Fires when all digits are in: the value is stored in simplePwd, a progress dialog is
        // shown and verification starts; the listeners above close the dialog.
        pwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleteListener() {
            @Override
            public void onNumCompleted(String code) {
                simplePwd = code;
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                verifyRequest.requestSimplepwdReg(verifyListener, verifyErrorListener);
            }
        });
    }

    private void dismissKeyboard() {
        if (keyboardPopWindow != null) {
            keyboardPopWindow.dismiss();
        }
    }


    private void showError(String errMsg) {
        showToastAndClear(errMsg);
    }

    /**
     * Rejections and non-5015 errors end here, so the user restarts entry from an empty field.
     */
    private void showToastAndClear(String errMsg) {
        ToastUtil.showMessage(getActivity(), errMsg);
        pwdEdit.clearSecurityEdit();
    }

    @Override
    public void onPause() {
        dismissKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each return to the screen reopens the keyboard and clears the field; onPause dismisses
        // the keyboard again.
        if (keyboardPopWindow != null) {
            keyboardPopWindow.showPop();
        }
        pwdEdit.clearSecurityEdit();
        super.onResume();
    }

    /**
     * Substring test: if the stored ID number ends in 011234, the password 011234 is contained in
     * it and rejected. Missing user info or an empty ID number means no match.
     */
    private static boolean isIdNoMatch(String simplePwd) {
        boolean match = false;
        if (PrnSessionUtil.getUserInfo() != null) {
            String idNo = PrnSessionUtil.getUserInfo().getIdNo();
            if (!TextUtils.isEmpty(idNo)) {
                if (idNo.contains(simplePwd)) {
                    match = true;
                }
            }
        }
        return match;
    }


    /**
     * The same substring test against the bound mobile number, so a number ending in 123456
     * rejects the password 123456.
     */
    private static boolean isBindMobileMatch(String simplePwd) {
        boolean match = false;
        if (PrnSessionUtil.getUserInfo() != null) {
            String bindMobile = PrnSessionUtil.getUserInfo().getBindMobile();
            if (!TextUtils.isEmpty(bindMobile)) {
                if (bindMobile.contains(simplePwd)) {
                    match = true;
                }
            }
        }

        return match;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tap flips jotChecked, then sets jotFlag and the checkbox image from the new state:
        // checked gives 1, unchecked gives 0.
        if (id == R.id.checked_jot) {
            jotChecked = !jotChecked;
            int imageResource;
            if (jotChecked) {
                imageResource = R.drawable.prn_sdk_active_jot_checked;
                jotFlag = "1";
            } else {
                imageResource = R.drawable.prn_sdk_active_jot_unchecked;
                jotFlag = "0";
            }
            checkedJot.setImageResource(imageResource);
        }
    }


}
