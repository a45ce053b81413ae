/*
 * Shows a full-screen payment password dialog with a secure keyboard; callers take the shared
 * instance from getInstance and pass three listeners to show. Pressing submit passes the typed
 * text to PwdSubmitListener and leaves the dialog open with a loading view, so the caller then
 * calls resetInput to allow another try or dismissDialog to close it. The title bar's back action
 * and a system cancel report through DialogCallback, and its cancel action reports through
 * CancelListener. A static field keeps the single instance, and removeExistingDialog clears any
 * earlier copy before each show.
 */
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
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.redpackets.ui.view.NewSheetPayLoadingView;
import com.mivaro.epa_plugin.redpackets.ui.view.NewSheetPayTitleBar;

/**
 * Function: 支付密码验证dialog
 */

public class NewNormalPwdDialogFragment extends DialogFragment {

    /**
     * 输入密码提示框的回调
     */
    public interface DialogCallback {
        public void onDialogCancel();
    }

    /**
     * 支付密码提交回调
     */
    public interface PwdSubmitListener {
        public void onPwdSubmit(String password);
    }

    /**
     * 取消支付密码验证
     */
    public interface CancelListener {
        public void onCancelled();
    }

    /**
     * Stays set after dismissal, so every getInstance call returns this same fragment.
     */
    private static NewNormalPwdDialogFragment instance;

    private NewSheetPayTitleBar titleBar;
    private EditText pwdEditText;
    private Button submitButton;
    private NewSheetPayLoadingView loadingView;
    private SafeKeyboardHelper safeKeyboard;
    private DialogCallback callback;
    private PwdSubmitListener submitListener;
    private CancelListener cancelListener;

    public static NewNormalPwdDialogFragment getInstance() {
        if (instance == null) {
            instance = new NewNormalPwdDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE,
                    R.style.new_pwdcheck_dialog_fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(false);
            }
        }
        return instance;
    }

    /**
     * Removes the tagged fragment if the manager has one, otherwise the static instance, so show
     * does not add a second copy. Pending transactions run first so that earlier commits are
     * applied. An IllegalStateException is swallowed and nothing is removed, and
     * commitAllowingStateLoss lets the removal happen after the host has saved its state.
     */
    private static void removeExistingDialog(FragmentManager fm) {
        NewNormalPwdDialogFragment dialogFragment = (NewNormalPwdDialogFragment) fm
                .findFragmentByTag("NewNormalPwdDialogFragment");

        try {
            fm.executePendingTransactions();
            FragmentTransaction ft = fm.beginTransaction();
            if (ft != null) {
                if (dialogFragment != null) {
                    ft.remove(dialogFragment);
                } else if (instance != null) {
                    ft.remove(instance);
                }
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            return;
        }
    }


    private void initViews(View view) {
        titleBar = (NewSheetPayTitleBar) view.findViewById(R.id.new_pwdcheck_pwd_titlebar);
        titleBar.setTitleText(R.string.new_pwdcheck_pwd_input_title);

        pwdEditText = (EditText) view.findViewById(R.id.new_pwdcheck_pwd_edit);
        submitButton = (Button) view.findViewById(R.id.new_pwdcheck_submit_btn);
        loadingView = (NewSheetPayLoadingView) view.findViewById(R.id.new_pwdcheck_pwd_loading);
        loadingView.setVisibility(View.GONE);

        safeKeyboard = new SafeKeyboardHelper(getActivity(), pwdEditText);

        initListeners();
    }

    private void initListeners() {
        titleBar.setTitleBarInterface(new NewSheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int leftOrRight) {
                // 0 is the left action and 1 the right. In case 1, dismissDialog runs before
                // cancelListener, but dismissDialog does not clear that listener, so it is still
                // called.
                switch (leftOrRight) {
                    case 0:
                        // 返回
                        if (callback != null) {
                            callback.onDialogCancel();
                        }
                        dismissDialog();
                        break;
                    case 1:
                        // 取消
                        hideKeyboard();
                        dismissDialog();
                        if (cancelListener != null) {
                            cancelListener.onCancelled();
                        }
                        break;
                }
            }
        });

        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled from six characters on. When a change pushes the text past 20
                // characters, the last one is deleted; that edit calls this method again with 20
                // characters, which keeps the button enabled and deletes nothing more.
                if (s != null && s.length() >= 6) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                if (s != null && s.length() > 20) {
                    int selection = s.length();
                    if (selection > 1) {
                        s.delete(selection - 1, selection);
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading view and the disabled button keep the password from being sent
                // twice; they stay that way until resetInput runs.
                hideKeyboard();
                loadingView.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                if (submitListener != null) {
                    submitListener.onPwdSubmit(pwdEditText.getText().toString());
                }
            }
        });
    }

    /**
     * The listeners are stored on the receiver while the static instance is the fragment that gets
     * added, so the two agree when show is called on the object from getInstance. The tag matches
     * the one removeExistingDialog looks up.
     */
    public void show(FragmentManager fm, DialogCallback callback,
                     PwdSubmitListener submitListener, CancelListener cancelListener) {
        this.callback = callback;
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
        removeExistingDialog(fm);
        if (instance != null) {
            instance.setCancelable(true);
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(instance, "NewNormalPwdDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Only submitListener is cleared, so a later submit cannot reach the previous caller; callback
     * and cancelListener stay until the next show replaces them. Exceptions from dismissing are
     * ignored.
     */
    public void dismissDialog() {
        hideKeyboard();
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
        }
        if (submitListener != null) {
            submitListener = null;
        }
    }

    public void hideKeyboard() {
        if (safeKeyboard != null) {
            safeKeyboard.hideKeyboard();
        }
    }

    /**
     * Puts the dialog back into its input state after a submit. Each null check lets a call made
     * before onCreateView skip that view.
     */
    public void resetInput() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        if (pwdEditText != null) {
            pwdEditText.setText("");
        }
        if (safeKeyboard != null) {
            safeKeyboard.showKeyboard();
        }
    }

    /**
     * Runs when the system cancels the dialog, for example with the back key, and reports through
     * the same callback as the title bar's left action.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onDialogCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_pwdcheck_fragment_pay_pwd_input, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (safeKeyboard != null) {
                safeKeyboard.showKeyboard();
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the framework has restored the field's saved text, so the password is not
        // brought back when the view is recreated.
        pwdEditText.setText("");
    }
}
