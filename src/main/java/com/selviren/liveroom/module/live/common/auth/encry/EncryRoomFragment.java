/*
 * Collects a room password from four input boxes and submits it once every box holds digits. Each
 * box's watcher passes its value to putPwd, which records it in pwd, moves focus forward and calls
 * goRoom. goRoom joins the four slots and asks the presenter to join when the user is logged in.
 * The delete key clears the last filled box, and that box's watcher then empties its slot.
 */
package com.selviren.liveroom.module.live.common.auth.encry;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinFragment;

import java.util.Arrays;

public class EncryRoomFragment extends PrivateJoinFragment<EncryRoomPresenter> {

	/**
	 * edit and pwd are parallel by index 0–3. A null pwd entry means that box currently has no
	 * digits.
	 */
	private EditText[] edit = new EditText[4];
	private TextView back;
	private View close;
	String[] pwd = new String[4];

	@Override
	protected void initArgs() {

	}

	@Override
	protected void initEvents() {
		addOnClickListener(back, "back");
		addOnClickListener(close, "close");

		// Each watcher is told its box index so that putPwd updates the right slot.
		edit[0].addTextChangedListener(new PWDTextWatcher(0));
		edit[1].addTextChangedListener(new PWDTextWatcher(1));
		edit[2].addTextChangedListener(new PWDTextWatcher(2));
		edit[3].addTextChangedListener(new PWDTextWatcher(3));

		// The delete-key handling is only installed when the fragment is shown as a dialog.
		if (getDialog() != null) {
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_DEL
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						// Scans from the last slot backwards, clears the highest filled box and
						// focuses it, and consumes the key. Clearing the text makes that box's
						// watcher null the slot. If every slot is empty, false lets the dialog
						// handle the key.
						for (int i = pwd.length - 1; i >= 0; i--) {
							if (!TextUtils.isEmpty(pwd[i])) {
								edit[i].setText("");
								edit[i].requestFocus();
								return true;
							}
						}
					}
					return false;
				}
			});
		}
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_charge,null);
		edit[0] = (EditText) view.findViewById(R.id.charge_pwd1);
		edit[1] = (EditText) view.findViewById(R.id.charge_pwd2);
		edit[2] = (EditText) view.findViewById(R.id.charge_pwd3);
		edit[3] = (EditText) view.findViewById(R.id.charge_pwd4);
		back = (TextView) view.findViewById(R.id.charge_back);
		close = view.findViewById(R.id.charge_close);
		// Keeps the keyboard from switching to a full-screen editing mode, e.g. in landscape.
		edit[0].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		edit[1].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		edit[2].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		edit[3].setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty first slot means nothing has been entered yet, so box 0 gets focus. The
		// keyboard is only raised in portrait.
		if (0 < pwd.length && pwd[0] == null) {

			final EditText focusView = edit[0];
			focusView.post(new Runnable() {
				@Override
				public void run() {
					Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
					int orientation = mConfiguration.orientation; //获取屏幕方向
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						focusView.requestFocus();
						((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusView, 0);//显示
					}
				}
			});
		}
	}

	@Override
	public void showText(String message) {

	}

	@Override
	public void goRoom() {
		// Returns silently while any slot is empty, e.g. {"1","2",null,"4"}.
		if (Arrays.asList(pwd).contains(null)) return;
		StringBuilder builder = new StringBuilder();
		// Joins the slots in order, e.g. {"1","2","3","4"} gives "1234".
		for (String p : pwd) builder.append(p);

		// The entered digits stay in pwd, so after logging in the user can resubmit by editing a
		// box.
		if (!YoyoExt.getInstance().getUserModel().isLogin()) {
			Toast("您尚未登录,请先登录");
			(new Handler()).postDelayed(new Runnable() {
				public void run() {
					YoyoExt.getInstance().getYoyoAgent().gotoLogin(getContext());
				}
			}, 2000L);
		} else {
			presenter().joinRoom(getRoomId(),builder.toString());
		}



	}

	/**
	 * Indexes outside 0–3 are ignored. A num of ~0 (-1) means clear the slot.
	 */
	private void putPwd(int index, int num) {
		if (index >= 0 && index < pwd.length) {
			if (num == ~0) {
				pwd[index] = null;
				edit[index].setSelected(false);
			}else {
				// Stored through Integer, so leading zeros are lost: "07" is recorded as "7".
				pwd[index] = String.valueOf(num);
				// Redraws the selected state of all four boxes from pwd, not only the changed one.
				for (int i = 0; i < pwd.length; i++) {
					edit[i].setSelected(!TextUtils.isEmpty(pwd[i]));
				}
				// The last box has no next box, so focus stays on it.
				if (index < pwd.length - 1) {
					edit[index + 1].requestFocus();
				}
				// Called after every digit. Because goRoom waits for all four slots, filling the
				// last empty box submits, and editing any box while all are full submits again.
				goRoom();
			}
		}
	}

	@Override
	public int[] getWindowSize() {
		// Same 300 dp width as the paid-room dialog, with the height wrapping the content.
		int width = (int) (300 * getResources().getDisplayMetrics().density + 0.5f);
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return new int[]{width, height};
	}


	private class PWDTextWatcher implements TextWatcher {

		/**
		 * The -1 default is always replaced by the constructor's index.
		 */
		int index = ~0;
		public PWDTextWatcher(int i) {
			this.index = i;
		}


			@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String value = s.toString();
			// Empty or non-digit text, such as after a clear, empties the slot. A digit run beyond
			// int range, such as "99999999999", makes Integer.valueOf throw NumberFormatException.
			if (value.matches("\\d+")) {
				Integer pwd = Integer.valueOf(value);
				putPwd(index, pwd);
			} else {
				putPwd(index, ~0);
			}
		}
	}


}
