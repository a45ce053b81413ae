/*
 * Shows one shared dialog fragment for entering a 6-digit payment password with a secure keyboard.
 * Nearly all its state is static (the password widget, its inner edit, the keyboard helper, hint,
 * account name and callbacks), so it is shared across showings and reassigned whenever views are
 * built. show removes any attached copy and adds the instance. onCreateView builds the views and
 * binds the keyboard. onResume resumes the keyboard and attaches the completion listener, while
 * onPause releases the keyboard. Close and forgot-password go through dismissDialog, which clears
 * the hint and the completion listener.
 */
package com.mivaro.epa_plugin.facepay.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;

public class SimplePwdFragmentDialog extends DialogFragment implements View.OnClickListener {

    private static SimplePwdFragmentDialog sInstance;
    private View rootView;
    private TextView accountText;
    private static SimplePasswordEditText sPwdEdit;
    private static EditText sSecurityEdit;

    private static SafeKeyboardHelper sKeyboard;

    private static String sHint;

    /**
     * Set through setCompleteListener, attached to the password widget in onResume and cleared by
     * dismissDialog, so it must be set again before each showing.
     */
    private static SimplePasswordEditText.PasswordInputListener sCompleteListener;
    private static CloseCallback sCloseCallback;
    /**
     * Consumed once: initViews shows it in the prompt and then resets it to "", so the next
     * showing hides it unless it is set again.
     */
    public static String sAccountName = "";

    public interface CloseCallback {
        void onClose();
    }

    public SimplePwdFragmentDialog() {
    }

    /**
     * 单例
     */
    public static SimplePwdFragmentDialog getInstance() {
        if (sInstance == null) {
            sInstance = new SimplePwdFragmentDialog();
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

    public static void setCompleteListener(
            SimplePasswordEditText.PasswordInputListener completeListener) {
        sCompleteListener = completeListener;
    }

    private static void dismissSafely(FragmentManager fragmentManager) {
        SimplePwdFragmentDialog frag = null;
        try {
            // Runs pending commits first so a copy added by a not-yet-executed transaction is
            // found and removed; unlike the other password dialog it removes the fragment through
            // a transaction instead of dismissing it.
            fragmentManager.executePendingTransactions();
            frag = (SimplePwdFragmentDialog) fragmentManager.findFragmentByTag
                    ("SimplePwdFragmentDialog");
            FragmentTransaction ft = null;
            if (frag != null) {
                ft = fragmentManager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(frag).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // The error dialog was already dismissed during fragment transaction execution.
            Logger2.logWarn("Double remove of error dialog fragment: " + frag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_simple_password, container, false);

        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        // Paired with onResume: the keyboard is released whenever the dialog is paused and resumed
        // when it returns.
        clearKeyboard();
    }

    @Override public void onResume() {
        super.onResume();
        if (sKeyboard != null) {
            sKeyboard.resume();
        }
        // By onResume, onCreateView has already set sPwdEdit, so the listener attaches to the
        // current widget; a listener set after resume is not attached until the next resume.
        if (sCompleteListener != null) {
            sPwdEdit.setSecurityEditCompleListener(sCompleteListener);
        }
    }

    private void initViews() {
        accountText = (TextView) rootView.findViewById(R.id.main_account_text);
        rootView.findViewById(R.id.forget_pwd).setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        sPwdEdit = (SimplePasswordEditText) rootView.findViewById(R.id.sheet_pay_simple_edit);

        sSecurityEdit = sPwdEdit.getSecurityEdit();

        // A fresh helper replaces the static one on every view build, so clearKeyboard and
        // onResume act on the latest keyboard.
        sKeyboard = new SafeKeyboardHelper(getActivity());

        setupKeyboard();

        // The account text is later overwritten by the sHint branch below when a hint is set, so
        // a hint decides final visibility and text.
        if (!TextUtils.isEmpty(sAccountName)) {
            // For an account name "abc" the prompt reads "请输入abc账号的6位支付密码".
            accountText.setText(String.format("请输入%1$s账号的6位支付密码", sAccountName));
            accountText.setVisibility(View.VISIBLE);
            sAccountName = "";
        } else {
            accountText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sHint)) {
            accountText.setVisibility(View.VISIBLE);
            accountText.setText(sHint);
        } else if (TextUtils.isEmpty(accountText.getText())) {
            accountText.setVisibility(View.GONE);
        }

        afterInit();
    }

    private void setupKeyboard() {
        sKeyboard.bindEdit(sSecurityEdit);
        sKeyboard.setKeyboardMode(3);
        sKeyboard.setDeleteListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void onDeleteClicked() {
                // Delete goes to the password widget so the digit it holds and its display stay in
                // step.
                sPwdEdit.deleteLastDigit();
            }
        });
    }

    public static void clearKeyboard() {
        if (sKeyboard != null) {
            sKeyboard.release();
        }
    }

    public static void clearPassword() {
        if (sPwdEdit != null) {
            // Does nothing before the first view build, since sPwdEdit is still null then.
            sPwdEdit.clear();
        }
    }

    private void afterInit() {
    }

    /**
     * 显示DialogFragment
     */
    public void show(FragmentManager fragmentManager) {
        dismissSafely(fragmentManager);
        if (sInstance != null) {
            // Resets cancelability on every show so it is cancelable regardless of earlier
            // settings.
            sInstance.setCancelable(true);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(sInstance, "SimplePwdFragmentDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Empty or null hints are ignored, so clearing the hint needs clearHint.
     */
    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            sHint = hint;
        }
    }

    public void clearHint() {
        if (!TextUtils.isEmpty(sHint)) {
            sHint = null;
        }
    }

    /**
     * 消失dialog
     */
    public void dismissDialog() {
        if (!TextUtils.isEmpty(sHint)) {
            clearHint();
        }
        if (sInstance != null) {
            try {
                sInstance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger2.logDebugWithTag("SimplePwdFragmentDialog", e.getStackTrace().toString());
            }
        }
        // The completion listener is dropped here; the keyboard is not released here but in
        // onPause.
        if (sCompleteListener != null) {
            sCompleteListener = null;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismissDialog();

            // The close callback runs after dismissing, and only if one is set.
            if (sCloseCallback != null) {
                sCloseCallback.onClose();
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

}
