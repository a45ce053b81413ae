/*
 * Bottom-anchored dialog fragment where the user types a custom gift count; a positive integer is
 * handed to the SendClickListener. A text watcher enables the send button only when there is
 * input. The text-selection menu is suppressed and a long press empties the clipboard, which
 * blocks pasting into the field. The keyboard is shown once the view is ready. The dialog closes
 * on a tap outside, on the back key from the edit field, or on a configuration change.
 */
package com.selterel.livecore.gift.cutom;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.livearch.fragment.dialog.BaseDialogFragment;
import com.selterel.livecore.R;
import com.selterel.livecore.live.chatinput.BackEditText;
import com.selterel.livecore.live.view.DismissInputDialog;

public class CustomNumInputDialog extends BaseDialogFragment {

    private BackEditText inputEdit;
    private TextView sendButton;
    private SendClickListener sendListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_num_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        inputEdit.setText("");
        // Posting delays the keyboard request until the edit field is attached, after initView has
        // assigned inputEdit.
        inputEdit.post(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(true);
            }
        });
    }

    @Override
    public void initView(View view) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        super.initView(view);
        // A click on this container dismisses the dialog, using the state-loss-tolerant variant so
        // it also works after state is saved.
        view.findViewById(R.id.fram_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        sendButton = (TextView) view.findViewById(R.id.tv_custom_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored and 0 is parsed but not sent. Text beyond int range, such
                // as "9999999999", makes parseInt throw, and the catch shows the too-large toast.
                if (null != sendListener && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                    try {
                        int num = Integer.parseInt(inputEdit.getText().toString());
                        if (num > 0) {
                            sendListener.sendClick(num);
                        }
                    } catch (Throwable e) {
                        ToastUtils2.showText(getContext(), "输入数字过大!");
                    }
                }
            }
        });
        // inputEdit is assigned after the send listener is set up; that listener reads the field
        // only when clicked, so the order is harmless.
        inputEdit = (BackEditText) view.findViewById(R.id.et_custom_input);
        inputEdit.setCallBack(new BackEditText.BackPressListener() {
            @Override
            public void onBack() {
                CustomNumInputDialog.this.dismissAllowingStateLoss();
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s; either way, the button's color and
                // enabled state follow whether the field is empty.
                String inputString = inputEdit.getText().toString();
                if (!TextUtils.isEmpty(inputString) && inputString.length() > 0) {
                    sendButton.setTextColor(Color.parseColor("#2d3c4e"));
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setTextColor(Color.parseColor("#ffffff"));
                    sendButton.setEnabled(false);
                }


                //超过9位时暂不处理
                int size = inputString.length();
                if (size > 9) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false aborts the action mode, so no cut/copy/paste menu appears on text
            // selection.
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                //不弹出选择菜单
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        //长按时清空剪贴板
        inputEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    if (manager != null) {
                        // The clipboard is replaced with an empty plain-text clip, so a paste has
                        // nothing to insert. Returning false lets the default long-press handling
                        // continue.
                        ClipData clip = ClipData.newPlainText("", "");
                        manager.setPrimaryClip(clip);
                    }
                }
                return false;
            }
        });
    }

    public void setSendListener(SendClickListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Needs an attached activity. SHOW_FORCED keeps the keyboard up even when focus is not from a
     * user touch.
     */
    public void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            inputEdit.requestFocus();
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog rather than rebuilding
        // it.
        CustomNumInputDialog.this.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width is turned off here because onStart sets the window width itself.
        setFullWidth(false);
        setStyle(STYLE_NO_TITLE, R.style.GiftListDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new DismissInputDialog(getActivity(), getTheme());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is cleared on every resume, so a reopened dialog starts empty.
        inputEdit.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window onstanceState = getDialog().getWindow();
        if (onstanceState != null) {
            // Panning keeps the field visible above the keyboard, and the window sits at the
            // bottom at full width with no dimming behind it.
            onstanceState.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager
                    .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            //设置窗体宽度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = onstanceState.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.0f;
            onstanceState.setAttributes(lp);
        }

    }

    /**
     * Receives only values greater than 0 that parsed as an int.
     */
    public interface SendClickListener {
        void sendClick(int num);
    }
}
