/*
 * Shows a six-slot SMS verification code. Each appended digit fills the slot at its position,
 * deleteLast empties the newest slot, and clearInput empties every slot. The inputDigits list and
 * the digitViews array stay in step, so the digit at list index i is always shown in slot i. When
 * the sixth digit arrives, the listener set through setInputFinishOb receives the joined code.
 * After that, further appends are ignored until a digit is deleted or the input is cleared.
 */
package com.mivaro.epa.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信验证码的数字显示框
 *
 */
public class SNBCSMSDigitView extends LinearLayout {
	/**
	 * Holds the six slots from the layout in order from one to six, so the array index equals the
	 * digit's position.
	 */
	private TextView[] digitViews;
	/**
	 * Holds the digits entered so far, at most six; its size is also the index of the next free
	 * slot.
	 */
	private List<String> inputDigits;
	private DigitInputListener inputListener;

	public SNBCSMSDigitView(Context context) {
		super(context);
		digitViews = new TextView[6];
		inputDigits = new ArrayList<String>();
		initViews(context);
	}

	public SNBCSMSDigitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		digitViews = new TextView[6];
		inputDigits = new ArrayList<String>();
		initViews(context);
	}

	private void initViews(Context context) {
		View view =  inflate(context, R.layout.sms_verify_digits_line, this);

		TextView snbc_sms_digit_one = (TextView) view.findViewById(R.id.snbc_sms_digit_one);
		TextView snbc_sms_digit_two = (TextView) view.findViewById(R.id.snbc_sms_digit_two);
		TextView snbc_sms_digit_three = (TextView) view.findViewById(R.id.snbc_sms_digit_three);
		TextView snbc_sms_digit_four = (TextView) view.findViewById(R.id.snbc_sms_digit_four);
		TextView snbc_sms_digit_five = (TextView) view.findViewById(R.id.snbc_sms_digit_five);
		TextView snbc_sms_digit_six = (TextView) view.findViewById(R.id.snbc_sms_digit_six);
		digitViews[0] = snbc_sms_digit_one;
		digitViews[1] = snbc_sms_digit_two;
		digitViews[2] = snbc_sms_digit_three;
		digitViews[3] = snbc_sms_digit_four;
		digitViews[4] = snbc_sms_digit_five;
		digitViews[5] = snbc_sms_digit_six;
	}

	/**
	 * 获取当前输入的验证码字符
	 */
	private String getInput() {
		String result = "";
		if (inputDigits != null) {
			int count = inputDigits.size();
			// Joins the digits in entry order; for example, ["4","0","7"] gives "407".
			for (int i = 0; i < count; i++) {
				result += inputDigits.get(i);
			}
		}
		return result;
	}

	/**
	 * 删除最末尾的数字
	 */
	public void deleteLast() {
		if (inputDigits != null && inputDigits.size() > 0) {
			int index = inputDigits.size() - 1;
			if (digitViews != null && digitViews.length > index) {
				digitViews[index].setText("");
				inputDigits.remove(index);
			}
		}
	}

	/**
	 * 在输入框末尾添加数字
	 */
	public void appendDigit(String digit) {
		// Appends beyond six are dropped silently, which keeps the slot index between 0 and 5.
		if (inputDigits != null && inputDigits.size() < 6) {
			inputDigits.add(digit);
			int index = inputDigits.size() - 1;
			digitViews[index].setText(digit);
			// Fires each time the count reaches six, so deleting one digit and entering another
			// calls the listener again with the new code.
			if (inputDigits.size() == 6) {
				if (inputListener != null) {
					inputListener.onInputFinish(getInput());
				}
			}
		}
	}

	/**
	 * 清空已输入的数字
	 */
	public void clearInput() {
		// Does nothing when no digit has been entered yet.
		if (inputDigits != null && inputDigits.size() > 0 && digitViews != null) {
			int count = digitViews.length;
			for (int i = 0; i < count; i++) {
				digitViews[i].setText("");
			}

			inputDigits.clear();
		}
	}

	public void setInputFinishOb(DigitInputListener ob) {
		this.inputListener = ob;
	}

	public interface DigitInputListener {
		void onInputFinish(String input);
	}

}
