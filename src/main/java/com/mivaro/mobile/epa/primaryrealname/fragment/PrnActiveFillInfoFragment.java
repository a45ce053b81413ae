package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.IdCardValidator;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.request.UserInfoRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

/**
 * Activation, second step: after the simple password (argument "simplePwd", and "isJotOpen"),
 * the user gives name and ID number, and the account is completed with them.
 */
public class PrnActiveFillInfoFragment extends PrnBaseFragment {
    private EditText nameInput;
    private EditText idInput;
    private Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        nameInput = new EditText(getActivity());
        nameInput.setHint("\u59d3\u540d");
        idInput = new EditText(getActivity());
        idInput.setHint("\u8eab\u4efd\u8bc1\u53f7");
        submitButton = new Button(getActivity());
        submitButton.setText("\u4e0b\u4e00\u6b65");
        root.addView(nameInput);
        root.addView(idInput);
        root.addView(submitButton);
        initBaseView(root);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return root;
    }

    private void submit() {
        // Both inputs are trimmed first, so a name of only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String idNo = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(getActivity(), "\u8bf7\u8f93\u5165\u59d3\u540d");
            return;
        }
        // Checked only after the name, so one message shows at a time.
        if (!IdCardValidator.getInstance().validateIdCardNo(idNo)) {
            ToastUtil.showMessage(getActivity(), "\u8eab\u4efd\u8bc1\u53f7\u4e0d\u6b63\u786e");
            return;
        }
        // An empty bundle lets the defaults apply: isJotOpen becomes "0" and simplePwd becomes
        // null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        new UserInfoRequest(getActivity()).submitUserInfo(DeviceInfoUtil.getDeviceId(getActivity()), name, idNo,
                args.getString("isJotOpen", "0"), args.getString("simplePwd"), new UserInfoRequest.SubmitCallback() {
                    @Override
                    public void onSuccess(String code) {
                        // Dismissed first in every outcome, so the progress dialog is never left
                        // up.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // The fragment may have been detached while the request ran. Then the
                        // session listener is not told and nothing is finished.
                        if (getActivity() == null) {
                            return;
                        }
                        // The caller hears SUCCESS before the activity closes.
                        if (PrnSessionUtil.getListener() != null) {
                            PrnSessionUtil.getListener().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                                    PrnSessionUtil.hasLogin(), code);
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onInfoIncomplete() {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ToastUtil.showMessage(getActivity(), "\u4fe1\u606f\u4e0d\u5b8c\u6574");
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ToastUtil.showMessage(getActivity(), errMsg);
                    }
                });
    }
}
