/*
 * Collects an SMS verification code for a red packet. On view creation it reads the phone number,
 * verify id and consumer number from the arguments, requests an SMS and starts a 60-second resend
 * countdown. A CountDownTimer posts tick and finish messages to the fragment's Handler. The
 * handler updates the countdown text or, when the timer finishes, swaps it for the retry link; if
 * the fragment is not resumed, that swap waits for onResume. Keys from the safe keyboard go into a
 * hidden EditText, whose watcher copies each new character into the digit view. When the digit
 * view reports completion, an input message makes the handler hide the keyboard and submit the
 * code; success finishes the host activity with RESULT_OK, and failure clears the input.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa.ui.view.SNBCSMSDigitView;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.net.RedPacketSmsApi;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;

/**
 * 红包短信验证码输入验证界面
 */
public class NewRedPacketSmsCheckFragment extends EPAPluginBaseFragment
		implements View.OnClickListener {
	/**
	 * Inflated layout. initViews looks up most children from this field rather than from its
	 * parameter, so it must be assigned before initViews runs.
	 */
	private View rootView;
	/** 倒计时 */
	private TextView countView;
	/** 重试按钮 */
	private TextView retryView;
	/** 倒计时容器 */
	private View timeContainer;
	/** 短信内容变位圈 */
	private SNBCSMSDigitView digitsView;
	/** 输入框 */
	private EditText codeEdit;
	/** 输入键盘 */
	private SafeKeyboardHelper keyboard;
	/** 提醒文字 */
	private TextView tipsView;
	/** 手机号 */
	private TextView phoneView;
	/** 没有收到验证码 */
	private TextView notReceiveView;
	/** 验证码错误的提示 */
	private TextView wrongNoticeView;
	/** 倒计时实例 */
	private SmsCountDownTimer countDownTimer;
	/** 倒计时结束时, 是否当前界面不在前台 */
	private boolean timerExpiredWhilePaused = false;
	/** 手机号 */
	private String phoneNo;
	/** 验证id */
	private String verifyId;
	/** 交易流水号 */
	private String consumerNo;
	/** 网络请求 */
	private RedPacketSmsApi redPacketApi;

	/** 倒计时、键盘输入对应的消息 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Guards every message type: nothing is touched once ActivityUtils reports the host
			// activity destroyed.
			if (ActivityUtils.isActivityDestroyed(getActivity())) {
				return;
			}

			switch (msg.what) {
			case SmsCountDownTimer.MSG_ID_TICK:
				// Ticks that arrive while paused are dropped; the next tick after resuming shows
				// the current value.
				if (isResumed()) {
					int count = msg.arg1;
					// arg1 is whole seconds left, truncated by onTick, so 59,400 ms remaining
					// shows 59.
					if (count >= 0) {
						countView.setText(String.valueOf(count));
					}
				}
				break;

			case SmsCountDownTimer.MSG_ID_FINISH:
				// Clearing the reference lets startCountDown create a fresh timer after the next
				// successful send.
				if (countDownTimer != null) {
					countDownTimer = null;
				}

				// If the fragment is not resumed, the flag is set instead, and onResume performs
				// this same swap later.
				if (isResumed()) {
					retryView.setVisibility(View.VISIBLE);
					timeContainer.setVisibility(View.GONE);
				} else {
					// 不在前台时, 记录状态
					timerExpiredWhilePaused = true;
				}
				break;

			case SmsCountDownTimer.MSG_ID_INPUT:
				// The input message's obj is set by digitListener to the completed code; any other
				// payload is ignored.
				if (msg.obj != null && msg.obj instanceof String) {
					// 先隐藏键盘
					if (keyboard != null) {
						keyboard.hideKeyboard();
					}

					String text = (String) msg.obj;
					submitVerifyCode(text);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 短信发送结果回调
	 */
	private RedPacketSmsApi.SmsSendCallback smsCallback = new RedPacketSmsApi.SmsSendCallback() {

		@Override
		public void onSuccess() {
			// The dismiss runs before the lifecycle check, so the progress dialog shown by a retry
			// click closes even if the fragment is gone.
			ProgressDialogManager.getInstance().dismiss();
			if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
				tipsView.setText(getActivity().getResources().getString(
						R.string.new_redpkg_sms_verify_tips_sent));
				retryView.setVisibility(View.GONE);
				timeContainer.setVisibility(View.VISIBLE);
				// On the first send the timer started in initViews is still running, so this call
				// leaves it alone; after a retry it starts a new 60-second countdown.
				startCountDown();
			}
		}

		@Override
		public void onError(String errorCode, String message) {
			ProgressDialogManager.getInstance().dismiss();
			if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
				// Cancelling stops further tick and finish messages, and nulling allows a later
				// successful send to start a new countdown.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				retryView.setVisibility(View.VISIBLE);
				timeContainer.setVisibility(View.GONE);
				// An empty error message falls back to the generic network error string.
				if (!TextUtils.isEmpty(message)) {
					ToastHelper.showToastWithDuration(getActivity(), message,
							Toast.LENGTH_LONG);
				} else {
					ToastHelper.showToastWithDuration(getActivity(),
							getActivity().getResources().getString(
									R.string.networkerror),
							Toast.LENGTH_LONG);
				}
			}
		}
	};

	/**
	 * 短信输入验证结果回调
	 */
	private RedPacketSmsApi.SmsValidateCallback verifyCallback = new RedPacketSmsApi.SmsValidateCallback() {
		@Override
		public void onSuccess() {
			ProgressDialogManager.getInstance().dismiss();
			if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
				// Hands RESULT_OK to whatever started the host activity, then closes it.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}

		@Override
		public void onError(String errorCode, String message) {
			ProgressDialogManager.getInstance().dismiss();
			if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
				// Both are cleared together, so the watcher's length comparison restarts from zero
				// along with the digit view. setText("") shrinks the text and therefore appends
				// nothing.
				if (digitsView != null) {
					digitsView.clearInput();
				}
				if (codeEdit != null) {
					codeEdit.setText("");
				}

				// A non-empty server message only triggers the fixed failure notice and is not
				// shown itself; an empty message is treated as a network error toast.
				if (!TextUtils.isEmpty(message)) {
					if (wrongNoticeView != null) {
						wrongNoticeView.setText(getActivity().getResources()
								.getString(R.string.new_redpkg_sms_verify_fail));
						wrongNoticeView.setVisibility(View.VISIBLE);
					}
				} else {
					ToastHelper.showAppToast(getActivity().getResources()
							.getString(R.string.networkerror));
				}
			}
		}
	};

	/** 输入完成的回调 */
	private SNBCSMSDigitView.DigitInputListener digitListener = new SNBCSMSDigitView.DigitInputListener() {

		@Override
		public void onInputFinish(String text) {
			// Empty text is ignored, and any input message still queued is removed, so only the
			// latest completed code is submitted.
			if (handler != null && !TextUtils.isEmpty(text)) {
				if (handler.hasMessages(SmsCountDownTimer.MSG_ID_INPUT)) {
					handler.removeMessages(SmsCountDownTimer.MSG_ID_INPUT);
				}
				Message inputMsg = handler
						.obtainMessage(SmsCountDownTimer.MSG_ID_INPUT);
				inputMsg.obj = text;
				handler.sendMessage(inputMsg);
			}
		}
	};

	/**
	 * 读取前个界面传递的字段
	 */
	private void readArguments() {
		// Without arguments, phoneNo, verifyId and consumerNo stay null and are passed on as such.
		Bundle bundle = getArguments();
		if (bundle != null) {
			phoneNo = bundle.getString("new_repkg_sms_phoneno");
			verifyId = bundle.getString("new_repkg_sms_verifyid");
			consumerNo = bundle.getString("new_repkg_sms_consumno");
		}

		// initViews calls sendSms on this instance, so readArguments must run before initViews.
		redPacketApi = new RedPacketSmsApi();
	}

	/**
	 * 初始化布局内视图
	 */
	private void initViews(View dialog) {
		((TextView) dialog.findViewById(R.id.title)).setText("验证手机号");
		((ImageView) dialog.findViewById(R.id.back_icon))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goBack();
					}
				});

		// These lookups use rootView, not the parameter; onCreateView passes the same view for
		// both.
		tipsView = (TextView) rootView.findViewById(R.id.new_redpkg_sms_tips);
		phoneView = (TextView) rootView
				.findViewById(R.id.new_redpkg_sms_phoneno);
		retryView = (TextView) rootView
				.findViewById(R.id.new_redpkg_sms_retry_get);
		countView = (TextView) rootView
				.findViewById(R.id.new_redpkg_sms_time_count);
		notReceiveView = (TextView) rootView
				.findViewById(R.id.new_redpkg_sms_not_receive);
		notReceiveView.setVisibility(View.GONE);
		wrongNoticeView = (TextView) rootView
				.findViewById(R.id.new_redpkg_sms_wrong_notice);
		wrongNoticeView.setVisibility(View.GONE);
		timeContainer = rootView.findViewById(R.id.new_redpkg_sms_time);
		digitsView = (SNBCSMSDigitView) rootView
				.findViewById(R.id.new_redpkg_sms_digits);

		// The phone number goes through FunctionUtil.getFormatLogonId before it fills the string
		// resource's placeholder.
		phoneView.setText(getActivity().getResources().getString(
				R.string.snbc_sms_verify_phoneno,
				FunctionUtil.getFormatLogonId(phoneNo)));

		// 设置键盘
		codeEdit = ((CommEditNew) rootView
				.findViewById(R.id.new_redpkg_sms_hide_digits)).getEditText();
		keyboard = new SafeKeyboardHelper(getActivity(), codeEdit, 3);
		codeEdit.addTextChangedListener(new TextWatcher() {
			// Lengths are kept per watcher so afterTextChanged can tell growth from shrinking.
			int previousLength = 0;
			int currentLength = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if (null != s && s.length() > 0) {
					previousLength = s.length();
				} else {
					previousLength = 0;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (null != s) {
					String pempString = s.toString();
					if (null != pempString && pempString.length() > 0) {
						currentLength = pempString.length();
					} else {
						currentLength = 0;
					}
					// Only growth appends. For example, typing 4 after 12 gives lengths 2 then 3
					// and appends charAt(2), which is 4. Shrinks append nothing; deletions reach
					// the digit view through the delete listener below.
					if (currentLength > previousLength) {
						String digit = String.valueOf(pempString
								.charAt(currentLength - 1));
						digitsView.appendDigit(digit);
					}
				}
			}
		});
		// Keyboard delete removes the last digit and hides a visible wrong-code notice, so the
		// user can retype.
		keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
			@Override
			public void onDeleteClicked() {
				if (digitsView != null) {
					digitsView.deleteLast();
				}
				if (wrongNoticeView != null
						&& wrongNoticeView.getVisibility() == View.VISIBLE) {
					wrongNoticeView.setVisibility(View.GONE);
				}
			}
		});

		// Both views share onClick, which tells them apart by view id.
		retryView.setOnClickListener(this);
		digitsView.setOnClickListener(this);
		digitsView.setInputFinishOb(digitListener);
		// The countdown starts at once without waiting for the send result. No progress dialog is
		// shown here, unlike on the retry path, and smsCallback.onError cancels the timer if the
		// send fails.
		redPacketApi.sendSms(smsCallback);
		retryView.setVisibility(View.GONE);
		timeContainer.setVisibility(View.VISIBLE);
		startCountDown();
	}

	/**
	 * 开始计时
	 */
	private void startCountDown() {
		// Only one timer runs at a time; a call while one is active does nothing.
		if (countDownTimer == null) {
			// 60,000 ms total with a 1,000 ms interval gives one tick message per second, then a
			// finish message.
			countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
			countDownTimer.start();
		}
	}

	/**
	 * 提交验证码
	 */
	private void submitVerifyCode(String verifyCode) {
		// verifyCallback dismisses this dialog on both success and error.
		ProgressDialogManager.getInstance().show(getActivity());
		redPacketApi.validateSms(verifyId, verifyCode, consumerNo,
				verifyCallback);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Retry shows the progress dialog, which smsCallback dismisses; a successful send hides
		// the retry link again.
		if (id == R.id.new_redpkg_sms_retry_get) {
			// 重试
			ProgressDialogManager.getInstance().show(getActivity());
			redPacketApi.sendSms(smsCallback);

		} else if (id == R.id.new_redpkg_sms_digits) {
			// 点击变位圈, 弹键盘
			if (keyboard != null) {
				keyboard.showKeyboard();
			}
			if (wrongNoticeView != null
					&& wrongNoticeView.getVisibility() == View.VISIBLE) {
				wrongNoticeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 短信重发倒计时, 通过handler通知界面
	 */
	class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Message ids shared by this timer, the handler and digitListener.
		 */
		public static final int MSG_ID_FINISH = 301;
		public static final int MSG_ID_TICK = 300;
		public static final int MSG_ID_INPUT = 302;

		@Override
		public void onFinish() {
			if (handler != null) {
				// Pending ticks are dropped first, so a stale tick cannot be handled after the
				// finish message.
				if (handler.hasMessages(MSG_ID_TICK)) {
					handler.removeMessages(MSG_ID_TICK);
				}
				if (handler.hasMessages(MSG_ID_FINISH)) {
					handler.removeMessages(MSG_ID_FINISH);
				}
				handler.sendEmptyMessage(MSG_ID_FINISH);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (handler != null) {
				// Keeps at most one tick queued, so a delayed queue only ever shows the latest
				// count.
				if (handler.hasMessages(MSG_ID_TICK)) {
					handler.removeMessages(MSG_ID_TICK);
				}
				Message msg = handler.obtainMessage(MSG_ID_TICK);
				msg.arg1 = (int) (millisUntilFinished / 1000);
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false; the framework adds the returned view itself.
		rootView = inflater.inflate(
				R.layout.epaplugin_fragment_new_redpacket_smscode_check,
				container, false);
		blockClicks(rootView);

		// Order matters: the arguments and the API object must exist before initViews sends the
		// SMS.
		readArguments();
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops tick and finish callbacks, so no more messages are posted after the
		// views are torn down.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!ActivityUtils.isActivityDestroyed(getActivity()) && keyboard != null) {
			keyboard.hideKeyboard();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies a countdown end that happened while the fragment was not resumed.
		if (timerExpiredWhilePaused) {
			timerExpiredWhilePaused = false;
			retryView.setVisibility(View.VISIBLE);
			timeContainer.setVisibility(View.GONE);
		}
		// Shows the keyboard on every resume, pairing with the hide in onPause.
		if (!ActivityUtils.isActivityDestroyed(getActivity()) && keyboard != null) {
			keyboard.showKeyboard();
		}
	}
}
