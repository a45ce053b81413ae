package com.mivaro.epa_plugin.redpackets.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.ui.view.NewSheetPayLoadingView;
import com.mivaro.epa_plugin.redpackets.ui.view.NewSheetPayTitleBar;

/**
 * Function: 六位简易支付密码验证dialog. The password is submitted as soon as six digits are in.
 */
public class NewSimplePwdDialogFragment extends DialogFragment {
    public static final int SIMPLE_PWD_LENGTH = 6;

    /** The dialog was closed with back. */
    public interface CloseListener {
        void onDialogCancel();
    }

    public interface PwdSubmitListener {
        void onPwdSubmit(String simplePwd);
    }

    /** The user gave up the password check (cancel in the title bar). */
    public interface CancelListener {
        void onCancelled();
    }

    /**
     * One dialog is shared by every caller; style and cancelable are set only when it is first
     * made.
     */
    private static NewSimplePwdDialogFragment instance;

    private NewSheetPayTitleBar titleBar;
    private EditText pwdEditText;
    private NewSheetPayLoadingView loadingView;
    private SafeKeyboardHelper safeKeyboard;
    private CloseListener closeListener;
    private PwdSubmitListener submitListener;
    private CancelListener cancelListener;

    public static NewSimplePwdDialogFragment getInstance() {
        if (instance == null) {
            instance = new NewSimplePwdDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.new_pwdcheck_dialog_fullscreen);
            instance.setCancelable(true);
        }
        return instance;
    }

    public void show(FragmentManager fm, CloseListener closeListener, PwdSubmitListener submitListener,
                     CancelListener cancelListener) {
        // Each show replaces all three listeners, so only the latest caller hears events.
        this.closeListener = closeListener;
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
        try {
            // Pending transactions run first so an earlier add is found by tag; the old copy is
            // removed before re-adding under the same tag.
            fm.executePendingTransactions();
            FragmentTransaction remove = fm.beginTransaction();
            android.app.Fragment old = fm.findFragmentByTag("NewSimplePwdDialogFragment");
            remove.remove(old != null ? old : this);
            remove.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "NewSimplePwdDialogFragment");
        // Allowing state loss lets show run after the host has saved its state without throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_pwdcheck_fragment_simple_password, container, false);
        titleBar = (NewSheetPayTitleBar) view.findViewById(R.id.new_pwdcheck_pwd_titlebar);
        titleBar.setTitleText(R.string.new_pwdcheck_simple_pwd_input_title);
        pwdEditText = (EditText) view.findViewById(R.id.new_pwdcheck_pwd_edit_simple);
        loadingView = (NewSheetPayLoadingView) view.findViewById(R.id.new_pwdcheck_pwd_loading);
        loadingView.setVisibility(View.GONE);
        safeKeyboard = new SafeKeyboardHelper(getActivity(), pwdEditText, 3);
        titleBar.setTitleBarInterface(new NewSheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int leftOrRight) {
                // Back (0) also reports through closeListener before dismissing; cancel (1)
                // dismisses first, then reports.
                if (leftOrRight == 0) {
                    if (closeListener != null) {
                        closeListener.onDialogCancel();
                    }
                    dismissDialog();
                } else {
                    dismissDialog();
                    if (cancelListener != null) {
                        cancelListener.onCancelled();
                    }
                }
            }
        });
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits only when the length is exactly six; title bar clicks stay off until
                // resetInput.
                if (s != null && s.length() == SIMPLE_PWD_LENGTH) {
                    hideKeyboard();
                    loadingView.setVisibility(View.VISIBLE);
                    titleBar.setTitleBarClickStatus(false);
                    if (submitListener != null) {
                        submitListener.onPwdSubmit(s.toString());
                    }
                }
            }
        });
        return view;
    }

    public void hideKeyboard() {
        if (safeKeyboard != null) {
            safeKeyboard.hideKeyboard();
        }
    }

    public void dismissDialog() {
        hideKeyboard();
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            // not shown
        }
        // Clearing it stops a late submit after the dialog closed; the close and cancel listeners
        // are kept.
        submitListener = null;
    }

    /** Back to an empty input after a wrong password. */
    public void resetInput() {
        // Null checks allow a call before the view is created.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (titleBar != null) {
            titleBar.setTitleBarClickStatus(true);
        }
        if (pwdEditText != null) {
            pwdEditText.setText("");
        }
        if (safeKeyboard != null) {
            safeKeyboard.showKeyboard();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (closeListener != null) {
            closeListener.onDialogCancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the secure keyboard from staying up once the dialog leaves the foreground.
        hideKeyboard();
    }
}
