/*
 * Six-digit PIN entry widget. A SecurityEditText takes each keystroke, and the text watcher moves
 * any new text into the password buffer and then wipes the field. Six ImageViews act as dots.
 * refreshDots shows the dot for the newest position and calls the completion listener at six
 * characters. The field's delete-key callback removes the last character and hides its dot, and
 * clear resets the buffer and all dots.
 */
package com.mivaro.epa.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ui.R;

/**
 * 数字安全密码键盘简单样式
 */
public class SimplePasswordEditText extends LinearLayout {

	private SecurityEditText securityEdit;
	/**
	 * Dots indexed by input position: index length-1 is the dot for the latest character.
	 */
	private ImageView[] dotImages;
	private ImageView oneImg;
	private ImageView twoImg;
	private ImageView threeImg;
	private ImageView fourImg;
	private ImageView fiveImg;
	private ImageView sixImg;

	private LayoutInflater inflater;
	/**
	 * Typed characters. The watcher stops appending once it holds six.
	 */
	private StringBuilder password;

	/**
	 * May be null. Every call site checks it before calling onComplete.
	 */
	public PasswordInputListener completeListener;
	private View rootView;

	public SimplePasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		password = new StringBuilder();
		initViews();
	}

	private void initViews() {

		// Inflated without a parent. addView below attaches it at full width and wrap-content
		// height.
		rootView = inflater.inflate(R.layout.simple_pwd_widget, null);

		securityEdit = (SecurityEditText) rootView.findViewById(R.id.pwd_edit_simple);
		oneImg = (ImageView) rootView.findViewById(R.id.pwd_one_img);
		twoImg = (ImageView) rootView.findViewById(R.id.pwd_two_img);
		fourImg = (ImageView) rootView.findViewById(R.id.pwd_four_img);
		fiveImg = (ImageView) rootView.findViewById(R.id.pwd_five_img);
		sixImg = (ImageView) rootView.findViewById(R.id.pwd_six_img);
		threeImg = (ImageView) rootView.findViewById(R.id.pwd_three_img);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		securityEdit.addTextChangedListener(inputWatcher);
		// The field is emptied after each character, so there is nothing left for it to delete.
		// Delete presses therefore arrive through this callback instead of as text changes.
		securityEdit.setDelKeyEventListener(new SecurityEditText.DelKeyListener() {
			@Override
			public void onDelKey() {
				deleteLastDigit();
			}
		});
		securityEdit.setFocusable(true);
		securityEdit.setFocusableInTouchMode(true);
		// Focus goes to the inner field so key input reaches the watcher.
		securityEdit.requestFocus();
		// Array order, not lookup order, decides which dot belongs to which position, so one
		// through six must stay in sequence.
		dotImages = new ImageView[] { oneImg, twoImg, threeImg, fourImg, fiveImg, sixImg };
		addView(rootView, params);
	}

	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// The s.delete below fires this method again with empty text, and this check makes
			// that nested call do nothing.
			if (s.toString().length() != 0) {
				// Once six characters are stored, further input is dropped but still wiped from
				// the field.
				if (password.length() < 6) {
					password.append(s.toString());
					refreshDots();
				}
				s.delete(0, s.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	View.OnKeyListener deleteKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isConsumed = false;
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				// Acts only on ACTION_UP, so one press-and-release deletes one character.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					deleteLastDigit();
					isConsumed = true;
				}
			}
			return isConsumed;
		}
	};

	/**
	 * Expects a non-empty buffer, since length 0 would index -1. It is called right after an
	 * append. Example: buffer "123" shows dotImages[2]. At "123456" dotImages[5] is shown and the
	 * listener receives "123456".
	 */
	public void refreshDots() {
		String pwd = password.toString();
		int length = pwd.length();
		if (length <= 6) {
			dotImages[length - 1].setVisibility(View.VISIBLE);
		}
		if (length == 6) {
			if (completeListener != null) {
				completeListener.onComplete(pwd);
			}
		}
	}

	/**
	 * Example: "1234" becomes "123" and dotImages[3] is hidden. An empty buffer returns before any
	 * index is used.
	 */
	public void deleteLastDigit() {
		int length = password.toString().length();
		if (length == 0) {
			return;
		}
		if (length > 0 && length <= 6) {
			password.delete(length - 1, length);
		}
		dotImages[length - 1].setVisibility(View.INVISIBLE);
	}

	public void clear() {
		if (password != null)
			password.delete(0, 6);
		for (ImageView dotImage : dotImages) {
			dotImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Exposes the inner field so callers can focus it or open the keyboard on it.
	 */
	public EditText getSecurityEdit() {
		return securityEdit;
	}

	public void setSecurityEditCompleListener(PasswordInputListener completeListener) {
		this.completeListener = completeListener;
	}

	public interface PasswordInputListener {
		/**
		 * Receives the full six-character buffer.
		 */
		public void onComplete(String password);
	}

}
