/*
 * Shows one shared dialog fragment for typing a payment password on a secure keyboard. getInstance
 * creates the single instance. showWithCancel first removes any copy already attached under the
 * tag, stores the confirm and cancel listeners, then adds the instance. onCreateView builds the
 * views and binds the keyboard to the field. Submit hands control to the confirm listener, which
 * can read the text through getPassword. Close and forgot-password go through dismissDialog, which
 * clears the static hint and the confirm listener and releases the keyboard.
 */
package com.mivaro.epa_plugin.facepay.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;

public class PayPwdInputDialogFragment extends DialogFragment
        implements View.OnClickListener {

    /**
     * Single shared instance; showWithCancel always adds this object, whichever instance it is
     * called on.
     */
    private static PayPwdInputDialogFragment sInstance;
    private EditText pwdEdit;
    private SafeKeyboardHelper keyboard;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * Static, so a hint set before showing survives until dismissDialog or clearHint; initViews
     * reads it each time views are built.
     */
    private static String sHint;
    private TextView tipsView;
    private View submitBtn;
    /**
     * Static and reassigned on every view build, so it always points at the latest inflated
     * warning view.
     */
    private static TextView sWarnView;

    public PayPwdInputDialogFragment() {
    }

    private static void dismissSafely(FragmentManager fragmentManager) {
        PayPwdInputDialogFragment frag = null;
        try {
            // Runs pending commits first so that a dialog added by a not-yet-executed transaction
            // is found by its tag and dismissed.
            fragmentManager.executePendingTransactions();
            frag = (PayPwdInputDialogFragment) fragmentManager.findFragmentByTag
                    ("PayPwdInputDialogFragment");
            if (frag != null) {
                frag.dismissDialog();
            }
        } catch (IllegalStateException e) {
            // The error dialog was already dismissed during fragment transaction execution.
            Logger2.logWarn("Double remove of error dialog fragment: " + frag);
        }
    }

    private void initViews(View root) {

        // Tapping the warning hides it and empties the field, so the user can type again straight
        // away.
        sWarnView = (TextView) root.findViewById(R.id.dialog_smallfree_warn);
        sWarnView.setClickable(true);
        sWarnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sWarnView.setVisibility(View.GONE);
                pwdEdit.getText().clear();
                pwdEdit.requestFocus();
            }
        });

        root.findViewById(R.id.close).setOnClickListener(this);
        root.findViewById(R.id.forget_pwd).setOnClickListener(this);
        submitBtn = root.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        tipsView = (TextView) root.findViewById(R.id.pwd_tips);
        if (!TextUtils.isEmpty(sHint)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(sHint);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        CommEditNew pwdCommEdit = (CommEditNew) root.findViewById(R.id.pwd_edit);
        pwdEdit = pwdCommEdit.getEditText();
        // Caps input at 20 characters; together with the watcher below, valid entries are 6 to 20
        // characters long.
        pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Submit is enabled only at 6 or more characters, e.g. 5 typed characters keep it
                // disabled. The watcher fires only on edits, so before the first edit the button
                // keeps its layout state.
                if (s == null || s.length() < 6) {
                    submitBtn.setEnabled(false);
                } else {
                    submitBtn.setEnabled(true);
                }
            }
        });
        // A new keyboard helper is bound to the field each time the view is created, replacing the
        // one from any earlier showing.
        keyboard = new SafeKeyboardHelper(getActivity(), pwdEdit);
    }

    //单例
    public static PayPwdInputDialogFragment getInstance() {
        if (sInstance == null) {
            sInstance = new PayPwdInputDialogFragment();
            sInstance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            sInstance.setCancelable(true);
            // On a freshly constructed fragment getDialog returns null, so the touch-outside
            // setting is applied only when a dialog already exists.
            Dialog dialog = sInstance.getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        return sInstance;
    }

    public void clearHint() {
        if (!TextUtils.isEmpty(sHint)) {
            sHint = null;
        }
    }

    public void show(FragmentManager fragmentManager, View.OnClickListener clickListener) {
        showWithCancel(fragmentManager, clickListener, null);
    }

    public void showWithCancel(FragmentManager fragmentManager,
            View.OnClickListener clickListener, View.OnClickListener cancelListener) {
        // Removes any instance already attached so that adding sInstance again does not attach the
        // same fragment twice.
        dismissSafely(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        this.confirmListener = clickListener;
        this.cancelListener = cancelListener;
        transaction.add(sInstance, "PayPwdInputDialogFragment");
        // Allows the dialog to be shown even after the host activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Empty or null hints are ignored, so clearing the hint needs clearHint.
     */
    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            sHint = hint;
        }
    }

    public String getPassword() {
        // Returns null until the views exist; otherwise returns the text with surrounding spaces
        // trimmed.
        return pwdEdit == null || pwdEdit.getText() == null ? null :
                pwdEdit.getText().toString().trim();
    }

    public void dismissDialog() {
        if (!TextUtils.isEmpty(sHint)) {
            clearHint();
        }
        if (sInstance != null) {
            try {
                sInstance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger2.logDebugWithTag("PayPwdInputDialogFragment", e.getMessage());
            }

            // Only the confirm listener is dropped; the cancel listener is kept, which lets the
            // close branch of onClick still call it after dismissing.
            if (confirmListener != null) {
                confirmListener = null;
            }
        }

        // Releases the keyboard even when sInstance is null; onResume resumes it again if the
        // fragment comes back.
        if (keyboard != null) {
            keyboard.release();
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismissDialog();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.submit_btn) {
            // A password of only spaces trims to empty and shows the empty-password toast.
            // Submitting does not dismiss the dialog; the confirm listener decides what follows.
            if (TextUtils.isEmpty(getPassword())) {
                ToastHelper.showAppToast(getString(R.string.pay_pwd_empty));
                return;
            }
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.forget_pwd) {
            dismissDialog();
            // The message is shown only when the host is an EPAPluginBaseActivity; other hosts
            // just see the dialog close.
            if (getActivity() instanceof EPAPluginBaseActivity) {
                ((EPAPluginBaseActivity) getActivity()).showMessage("请下载星河钱包APP找回支付密码");
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pay_pwd_input, container, false);
        initViews(root);
        return root;
    }

    @Override public void onResume() {
        super.onResume();
        // Resumes the keyboard only while the activity is not finishing, the fragment is attached
        // and initViews has created the field and keyboard.
        if (!ActivityUtils.isFinishing(getActivity()) && !isDetached() && pwdEdit != null
                && keyboard != null) {
            keyboard.resume();
        }
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Empties the field after the framework restores view state, so a password typed before
        // recreation is not put back.
        pwdEdit.setText("");
    }
}
