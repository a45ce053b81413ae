/*
 * Dialog for bidding tickets on a room sofa seat. The seat record comes from the "record"
 * argument, and the minimum bid is one more than the seat's current num, so an empty seat starts
 * at 1. The plus and less buttons and typing in the field keep number between that minimum and
 * MAX_NUMBER, and toButton updates the button states. The presenter routes clicks back to add,
 * less and confirm. confirm reads the field, asks the presenter to rob with the entered amount and
 * reports the choice, then locks the dialog until the presenter dismisses it on the server
 * response.
 */
package com.selviren.liveroom.module.live.common.sofa;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.record.SiteRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.ViewUtil;

/**
 * @DESCRIPTION  抢沙发界面
 */

public class RoomSiteFragment extends BaseMvpDialogFragment<RoomSitePresent> {

    /**
     * Upper limit of a bid; a typed value above it is rewritten to it.
     */
    public static final int MAX_NUMBER = 9999;
    private EditText edit;
    private ImageView less, plus;
    private View cancel, ensure;
    /**
     * Current bid, kept in step with the text field; toButton and the +/- handlers read it.
     */
    private int number = 1;
    /**
     * Lowest allowed bid, set once in initArgs.
     */
    private int minNum = 1;
    private TextView tip;

    private SiteRecord.SofaUserRecord record;

    @Override
    protected void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            record = (SiteRecord.SofaUserRecord) bundle.getSerializable("record");
        }
        // Without a record the seat counts as empty (num 0), so the minimum becomes 1.
        if (record == null) {
            record = new SiteRecord.SofaUserRecord();
            record.num = 0;
        }
        // For example, a seat held with 5 tickets gives minNum and number 6.
        number = minNum = record.num + 1;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(plus, "plus");
        addOnClickListener(less, "less");
        addOnClickListener(cancel, "cancel");
        addOnClickListener(ensure, "ensure");

        edit.addTextChangedListener(getTextWatcher());
    }


    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // If the last character is not a digit, it is deleted. The rest is then parsed. A
            // value below the minimum only changes the button states, while a value above
            // MAX_NUMBER is replaced in the field, so typing 12345 becomes 9999. Parse failures,
            // such as an empty field, are caught and leave number unchanged. Editing s here makes
            // Android call this watcher again for the new text.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!s.toString().trim().substring(s.length() - 1).matches("\\d+")) {
                        s.delete(s.length() - 1, s.length());
                    }
                    int i = Integer.parseInt(s.toString().trim());
                    if (i < minNum) {
                        less.setSelected(true);
                        plus.setSelected(false);
                    } else if (i > MAX_NUMBER) {
                        s.replace(0, s.length(), MAX_NUMBER + "");
                        less.setSelected(false);
                        plus.setSelected(true);
                        i = MAX_NUMBER;
                    }
                    // Values below minNum are still stored, and toButton then disables ensure.
                    number = i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so the buttons show the last stored number.
                toButton();
            }
        };
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before the dialog content is set, which is why this
        // comes before inflating.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.frag_site_rob, null);
        edit = (EditText) view.findViewById(R.id.rob_edit);
        less = (ImageView) view.findViewById(R.id.rob_less);
        plus = (ImageView) view.findViewById(R.id.rob_plus);
        cancel = view.findViewById(R.id.rob_cancel);
        ensure = view.findViewById(R.id.rob_ensure);
        tip = (TextView) view.findViewById(R.id.rob_tip);
        edit.setText(minNum + "");
        tip.setText("至少" + minNum + "张票才能抢座");
        try {
            // Puts the cursor after the digits.
            edit.setSelection(edit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        toButton();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // The transparent window background lets only the layout's own background show, with a
            // 30% dim behind it and a fixed width of 280dp.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.3f;
            lp.width = Util.dp2px(getContext(), 280);// 设置宽度
            getDialog().getWindow().setAttributes(lp);

        }
    }

    /**
     * Stops at MAX_NUMBER. setText also passes through the text watcher, which parses back the
     * same value.
     */
    protected void add() {
        if (number < MAX_NUMBER) {
            number++;
            edit.setText(number + "");
            edit.setSelection(edit.getText().length());
        }
    }

    /**
     * Never goes below minNum.
     */
    protected void less() {
        if (number > minNum) {
            number--;
            edit.setText(number + "");
            edit.setSelection(edit.getText().length());
        }
    }

    /**
     * plus and less are marked selected at their limits; ensure is enabled only while number is
     * within range.
     */
    void toButton() {
        plus.setSelected(number >= MAX_NUMBER);
        less.setSelected(number <= minNum);
        ensure.setEnabled(number >= minNum && number <= MAX_NUMBER);
    }

    /**
     * Requires a login first. The text is checked again here: an empty or non-digit field, or a
     * value too large for int, shows the sofa tip and stops. The amount sent is parsed from the
     * field text, not taken from number.
     */
    protected void confirm() {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以抢沙发了")) {
            String s = edit.getText().toString().trim();
            if (TextUtils.isEmpty(s) || !s.matches("\\d+")) {
                ToastUtil.tip(getContext(), R.string.room_sofa_tip);
            } else {
                int num;
                try {
                    num = Integer.valueOf(s);
                } catch (NumberFormatException e) {
                    ToastUtil.tip(getContext(), R.string.room_sofa_tip);
                    return;
                }
                if (record.sofaId != null) {
                    presenter().rob(record, num);

                    // The last character of sofaId maps "1".."5" to "0".."4" for the report's
                    // index, so an id ending in "3" reports index "2"; any other last character is
                    // reported as it is.
                    String sofaId = record.sofaId.substring(record.sofaId.length() - 1);
                    switch (sofaId) {
                        case "1":
                            sofaId = "0";
                            break;
                        case "2":
                            sofaId = "1";
                            break;
                        case "3":
                            sofaId = "2";
                            break;
                        case "4":
                            sofaId = "3";
                            break;
                        case "5":
                            sofaId = "4";
                            break;
                    }
                    YoyoReport.report(YoyoReport.YoyoSuipaiEvent.sofa_besure, "{\"item_id\":\"" + record.sofaId + "\",\"index\":\"" + sofaId + "\",\"amount\":\"" + s + "\"}");
                }
                // Runs whether or not a request was sent, and blocks both outside-touch dismissal
                // and a second tap on ensure.
                getDialog().setCanceledOnTouchOutside(false);
                ensure.setClickable(false);
            }
        }
    }
}
