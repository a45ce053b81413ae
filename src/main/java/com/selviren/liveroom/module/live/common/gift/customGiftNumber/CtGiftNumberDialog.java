/*
 * Bottom-anchored dialog that lets the user type a custom gift quantity and hands it to a
 * callback. The text watcher strips non-digits and clamps the value to maxNum as the user types,
 * initView opens the keyboard once the field is laid out, and onCancel hides it again. On confirm,
 * the trimmed text goes to the callback set through setTermination and the dialog closes; with no
 * callback or a blank field only a tip is shown.
 */
package com.selviren.liveroom.module.live.common.gift.customGiftNumber;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.action.OnAction1;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;

public class CtGiftNumberDialog extends BaseDialogFragment {

    private EditText edit;

    private TextView confirm;

    /**
     * Upper bound for the entered number; the default is Integer.MAX_VALUE / 4 = 536870911 unless
     * the arguments supply one.
     */
    private int maxNum = Integer.MAX_VALUE / 4;

    private OnAction1<String> termination;

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void initArgs() {
        // Bundle.getInt returns 0 for a missing key, so an arguments bundle passed in must carry
        // maxNum or every positive entry is clamped to 0.
        if (getArguments() != null) {
            maxNum = getArguments().getInt("maxNum");
        }
    }

    @Override
    protected void initEvents() {
        // The "confirm" tag registered here is the one onClick matches; this needs confirm and
        // edit already assigned by initView.
        addOnClickListener(confirm, "confirm");
        edit.addTextChangedListener(listener);
    }

    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made inside afterTextChanged fire the watcher again, so each rewrite below
            // re-enters with the new text; the rewrites leave only digits or maxNum, which pass
            // straight through on that second call.
            String stringR = s.toString().trim();
            if (stringR.length() != 0) {
                /* \\d 表示：0~9 的数字　　+ 表示：可以是一个或多个
                             */
                if (!stringR.matches("\\d+")) {
                    // 删除输入的非数字字符
                    s.replace(0, s.length(), stringR.replaceAll("\\D", ""));

                    // Re-read the cleaned text; if everything typed was a non-digit the field is
                    // now empty and the method stops.
                    stringR = s.toString().trim();
                }
                if (stringR.length() == 0) {
                    return;
                }

                // Digits beyond int range, e.g. "99999999999", are clamped to the cap.
                int sInt;
                try {
                    sInt = Integer.parseInt(stringR);
                } catch (NumberFormatException e) {
                    s.clear();
                    s.insert(0, maxNum + "");
                    return;
                }
                // Worked case: with maxNum 50, typing "120" parses to 120, so the field becomes
                // "50"; the re-entry parses 50, which is not above the cap, and stops.
                if (sInt > maxNum) {

                    s.clear();
                    s.insert(0, maxNum + "");

                }


            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // comes first; ADJUST_RESIZE lets the window shrink to sit above the keyboard.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.popup_room_gift_custom_number, null);
        edit = (EditText) view.findViewById(R.id.gift_edit);
        confirm = (TextView) view.findViewById(R.id.gift_confirm);

        // Posted so focus and the keyboard request run after the field is attached; SHOW_FORCED
        // asks the IME to open without the user tapping the field.
        edit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                edit.requestFocus();
                imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }
        });
        return view;
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The Handler made here uses the current thread's looper, so the hide call runs on a later
        // pass, after the cancel has been processed.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hide using the dialog's focused view when there is one, else the activity's;
                    // a null focus or detached activity throws, and the catch turns that into a
                    // logged stack trace.
                    if (getDialog() != null && getDialog().getWindow().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(),
                                0);
                    } else {
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(),
                                0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onClick(View v, String tag) {
        if ("confirm".equals(tag)) {
            // Only the trimmed text is delivered, so spaces left in the field never reach the
            // callback; the dialog stays open when the tip is shown.
            if (termination != null && !TextUtils.isEmpty(edit.getText().toString().trim())) {
                termination.onAction(edit.getText().toString().trim());
                dismiss();
            } else {
                ToastUtil.tip(getContext(), R.string.room_gift_num_tip);
            }
        }
    }

    @Override
    public void onResume() {
        // Window attributes are set on each resume: full width, content height, pinned to the
        // bottom with a light 0.1 dim, and a transparent background so only the inflated layout is
        // drawn.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.1f;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }


    /**
     * Must be set before confirm is tapped, otherwise confirm only shows the tip.
     */
    public void setTermination(OnAction1<String> termination) {
        this.termination = termination;
    }


}
