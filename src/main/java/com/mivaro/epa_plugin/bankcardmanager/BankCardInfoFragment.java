/*
 * Collects the extra card details needed to request a signing SMS, for a card whose CardBin
 * arrives in the fragment arguments. The bin's flags show or hide the expiry, CVV2 and phone rows.
 * The next button is enabled only while every visible row has input. On next, the phone is
 * validated and the expiry text is split into month and year. BankCardService.sendSignSms is then
 * called with quickAuthCallback. That callback dismisses the progress dialog, and on response code
 * "0000" replaces this fragment with SMSVerifyFragment, carrying the auth id, session id, phone,
 * expiry and bin. Code "8126" shows a hint dialog linking to a help page, and any other code
 * toasts the response message. Both safe keyboards are hidden before the date picker, help popup,
 * submission and pause.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.CustomDatePickerDialog;
import com.mivaro.epa.ui.dialog.BankCardPhoneExplainDialog;
import com.mivaro.epa.ui.dialog.BankSafeExplainDialog;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankCardService;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.auth.bean.QuickAuthRequest;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取银行卡信息页面，输入手机号
 */
public class BankCardInfoFragment extends EPAPluginBaseFragment {
	public static final String TAG = BankCardInfoFragment.class.getSimpleName();
	private RelativeLayout cvv2Layout;// cvv2布局
	private RelativeLayout creditLayout;// 有效期布局
	private RelativeLayout phoneLayout;// 手机号布局

	private ImageView typeImage;// 卡类型图片
	private TextView bankNameText;// 银行名称
	private TextView typeText;// 卡类型

	private TextView creditEdit;// 有效期
	private String expirationYear;// 有效期年
	private String expirationMonth;// 有效期月

	private EditText cvv2EditText;// cvv2
	private SafeKeyboardHelper cvv2Keyboard;// 安全键盘

	private EditText phoneEditText;// 手机号
	private SafeKeyboardHelper phoneKeyboard;// 安全键盘

	private Button nextButton;// 下一步按钮

	/**
	 * When true, the bound mobile from UserInfoHelper is passed on instead of the typed phone, and
	 * the phone format check is skipped. The first edit then clears the field and turns the flag
	 * off. initPhoneInput starts it false.
	 */
	private boolean useBindMobile;
	/**
	 * Read from the "auth_card_bin" argument. submitCardInfo writes the entered CVV2 into it, and
	 * the same object is handed to SMSVerifyFragment.
	 */
	private CardBin cardBin;
	private ImageView expiryExplainIcon;// 信用卡有效期说明

	private BankCardService bankCardService = BankCardService.getInstance();

	private Callback2<ResponseBean> quickAuthCallback = new Callback2<ResponseBean>() {
		@Override
		public void onResult(ResponseBean result) {
			// The dialog is dismissed before the lifecycle check so it is closed even if the
			// fragment is gone. Resources, views and the fragment manager are used only while the
			// activity is alive and the fragment attached.
			ProgressDialogManager.getInstance().dismiss();
			if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
				if ("8126".equals(result.getResponseCode())) {
					// 预留手机号错误
					MyHintDialog.showHintDialogStyled(
							getResources().getString(R.string.addbankcard_wrongnumber),
							"取消",
							"查看帮助",
							null,
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									openH5Page(ConfigNetwork.getInstance().getResetMobileHelpUrl());
									MyHintDialog.dismissDialog();
								}
							}, getFragmentManager(), false,
							getResources().getColor(R.color.color333),
							getResources().getColor(R.color.text_blue));
				} else if ("0000".equals(result.getResponseCode())) {
					// 获取签约短信结果
					JSONObject jsonObject = result.getJSONObjectData();
					try {
						// quickAuthId is required: if it is absent, getString throws, the
						// JSONException is only logged, and the user stays on this page.
						// smsSessionId is optional and defaults to an empty string.
						String authPK = jsonObject.getString("quickAuthId");
						String smsSessionId = "";
						if (jsonObject.has("smsSessionId")) {
							smsSessionId = jsonObject.getString("smsSessionId");
						}

						SMSVerifyFragment fragment = new SMSVerifyFragment();
						Bundle bundle = new Bundle();
						bundle.putString("authPK", authPK);
						bundle.putString("smsSessionId", smsSessionId);
						// The phone passed on is the bound mobile if useBindMobile is set.
						// Otherwise it is the typed text with spaces removed, e.g. "138 0013 8000"
						// becomes "13800138000".
						bundle.putString(
								"phonenumber",
								useBindMobile ? UserInfoHelper.getBindMobile2()
										: phoneEditText.getText().toString()
												.replace(" ", ""));
						bundle.putString("expirationYear", expirationYear);
						bundle.putString("expirationMonth", expirationMonth);
						// The bin goes under the key "carBin", which is not the "auth_card_bin"
						// key this fragment reads.
						bundle.putSerializable("carBin", cardBin);
						bundle.putString("certNo", UserInfoHelper.getIdNo2());
						bundle.putString("cardName", UserInfoHelper.getUserName2());
						fragment.setArguments(bundle);

						replaceFragment(fragment, "", true, R.id.frame);
					} catch (JSONException e) {
						Logger2.logDebug(e.toString());
					}
				} else {
					ToastHelper.showAppToast(result.getResponseMsg());
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shortcut_info,
				container, false);
		
		blockClicks(view);
		
		sendPageName(getString(R.string.statisticsdata0048));
		sendStatistics(getString(R.string.statisticsdata0048));
		// Order matters. initViews binds the fields first, then initCardData sets row visibility
		// from the bin. initPhoneInput runs last so its updateNextButton call sees the final
		// visibilities.
		initViews(view);
		initCardData();
		initPhoneInput();
		return view;
	}

	/**
	 * 初始化手机号输入框
	 */
	private void initPhoneInput() {
		useBindMobile = false;
		phoneEditText.addTextChangedListener(phoneTextWatcher);
		updateNextButton();

	}

	/**
	 * 检验控件输入的合法性：可见时需有输入，隐藏时视为通过
	 */
	private boolean isFieldValid(View layout, TextView input) {
		// A row that is INVISIBLE rather than GONE fails both tests and keeps the button disabled.
		// For example, a GONE CVV2 row passes with an empty field.
		return (layout.getVisibility() == View.VISIBLE && !TextUtils
				.isEmpty(input.getText().toString()))
				|| (View.GONE == layout.getVisibility());
	}

	/**
	 * 手机号监听
	 */
	private TextWatcher phoneTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Any edit while the bound mobile is in use wipes the whole field and switches back to
			// typed input. The delete itself fires this watcher again before the flag is cleared.
			if (useBindMobile) {
				s.delete(0, s.length());
				useBindMobile = false;
			}

			updateNextButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		cvv2Layout = (RelativeLayout) view
				.findViewById(R.id.cardinfo_cvv2_linear);
		creditLayout = (RelativeLayout) view
				.findViewById(R.id.cardinfo_credit_linear);
		phoneLayout = (RelativeLayout) view
				.findViewById(R.id.cardinfo_phonenum_linear);
		typeImage = (ImageView) view.findViewById(R.id.cardinfo_type_img);
		bankNameText = (TextView) view.findViewById(R.id.cardinfo_bankname);
		typeText = (TextView) view.findViewById(R.id.cardinfo_type_edit);

		creditEdit = (TextView) view.findViewById(R.id.cardinfo_credit_edit);
		expiryExplainIcon = (ImageView) view.findViewById(R.id.expiry_explain);

		// 有效期年月选择控件
		Calendar.getInstance();
		CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(
				getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Formats the picked date as MM/YY and ignores the day. The year keeps its
						// last two digits, and the zero-based month plus 1001 yields a zero-padded
						// month in its last two digits. For example, year 2027 with monthOfYear 2
						// gives 1003, so the text becomes "03/27".
						String yearStr = year + "";
						StringBuffer sbuf1 = new StringBuffer(yearStr);
						String year2 = sbuf1.substring(sbuf1.length() - 2);
						String monthStr = (monthOfYear + 1001) + "";
						StringBuffer sbuf2 = new StringBuffer(monthStr);
						String month2 = sbuf2.substring(sbuf2.length() - 2);
						creditEdit.setText(month2 + "/" + year2);
					}
				});
		creditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboards();
				datePickerDialog.show();
			}
		});
		// The expiry text view is disabled, so it is filled only through the picker opened by
		// tapping its row.
		creditEdit.setEnabled(false);

		cvv2EditText = ((CommEditNew) view
				.findViewById(R.id.cardinfo_cvv2_edit)).getEditText();
		cvv2Keyboard = new SafeKeyboardHelper(getActivity(), cvv2EditText, 3);

		phoneEditText = ((CommEditNew) view
				.findViewById(R.id.cardinfo_phonenum_edit)).getEditText();
		phoneKeyboard = new SafeKeyboardHelper(getActivity(), phoneEditText, 3);

		nextButton = (Button) view.findViewById(R.id.cardinfo_next);

		// Only expiry and CVV2 use inputWatcher; the phone field gets phoneTextWatcher in
		// initPhoneInput, and all of them end in updateNextButton.
		creditEdit.addTextChangedListener(inputWatcher);
		cvv2EditText.addTextChangedListener(inputWatcher);

		view.findViewById(R.id.vv2_explain).setOnClickListener(clickListener);
		view.findViewById(R.id.phone_explain).setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		view.findViewById(R.id.cardinfo_link_content).setOnClickListener(
				clickListener);
		expiryExplainIcon.setOnClickListener(clickListener);
	}

	/**
	 * 初始化银行卡数据
	 */
	private void initCardData() {
		Bundle argument = getArguments();

		// Without arguments or a card bin there is nothing to collect, so the host activity is
		// finished and the views stay unbound.
		if (argument == null) {
			getActivity().finish();
		} else {
			cardBin = (CardBin) argument.getSerializable("auth_card_bin");

			if (cardBin == null) {
				getActivity().finish();
			} else {
				bankNameText.setText(cardBin.bankName);
				// bankNameAbbr is handed to the image loader as the icon address, with the default
				// bank drawable for both loading and error.
				RequestControllers.getController().getImageLoader()
						.get(cardBin.bankNameAbbr,
								ImageLoader.getImageListener(typeImage,
										R.drawable.bank_default,
										R.drawable.bank_default));

				// Only card type "1" is labelled debit; any other value, including null, is
				// labelled credit.
				if ("1".equals(cardBin.cardType)) {
					typeText.setText(getString(R.string.debit_card));
				} else {
					typeText.setText(getString(R.string.credit_card));
				}

				// These three flags decide which input rows appear. isFieldValid treats GONE rows
				// as satisfied, so hidden rows never block the next button.
				if (cardBin.validDateIsNotNull) {
					creditLayout.setVisibility(View.VISIBLE);
				} else {
					creditLayout.setVisibility(View.GONE);
				}

				if (cardBin.phoneNumIsNotNull) {
					phoneLayout.setVisibility(View.VISIBLE);
				} else {
					phoneLayout.setVisibility(View.GONE);
				}

				if (cardBin.cvv2IsNotNull) {
					cvv2Layout.setVisibility(View.VISIBLE);
				} else {
					cvv2Layout.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 控件输入监听
	 */
	private TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			updateNextButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * 更新下一步按钮状态
	 */
	private void updateNextButton() {
		// All three rows must pass isFieldValid. For example, with only the phone row visible,
		// typing one character enables the button and clearing it disables it again.
		if (isFieldValid(creditLayout, creditEdit)
				&& isFieldValid(cvv2Layout, cvv2EditText)
				&& isFieldValid(phoneLayout, phoneEditText)) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * 点击监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves five views, dispatched by id, and each branch records its own
			// click statistic before acting.
			int id = v.getId();
			if (id == R.id.vv2_explain) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090005);
				BankSafeExplainDialog.showWithContent(
						getString(R.string.bank_safe_explain_title),
						R.drawable.bank_safe,
						getString(R.string.bank_safe_explain),
						"知道了",
						null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BankSafeExplainDialog.dismissDialog();
							}
						}, null, getFragmentManager());
			} else if (id == R.id.phone_explain) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090006);
				BankCardPhoneExplainDialog.showDialog(getFragmentManager());
			} else if (id == R.id.cardinfo_next) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090007);
				submitCardInfo();
			} else if (id == R.id.cardinfo_link_content) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090022);
				showHelpPage();
			} else if (id == R.id.expiry_explain) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090021);
				BankSafeExplainDialog.showWithContent("有效期说明", R.drawable.bank_expiry,
						getString(R.string.bank_expiry_explain), "知道了", null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								BankSafeExplainDialog.dismissDialog();
							}
						}, null, getFragmentManager());
			}

		}
	};

	/**
	 * 检验手机号是否合适
	 * 
	 * @return true：通过校验
	 */
	private boolean checkPhoneNumber() {
		boolean result = true;

		// Rejects only a visible, non-empty, typed phone that fails CommonUtils.isValidPhone. An
		// empty or hidden field, or the bound mobile, passes here; a visible empty field is
		// already blocked by updateNextButton.
		if (phoneLayout.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(phoneEditText.getText().toString())
				&& !useBindMobile
				&& !CommonUtils.isValidPhone(phoneEditText.getText().toString())) {
			result = false;
			ToastHelper
					.showAppToast(getString(R.string.mobile_charge_input_right_phonenumber));
		}

		return result;
	}

	/**
	 * 隐藏所有键盘
	 */
	private void hideKeyboards() {
		phoneKeyboard.hide();
		cvv2Keyboard.hide();
	}

	/**
	 * 显示帮助
	 */
	private void showHelpPage() {
		hideKeyboards();
		// The popup is built from the current bin and anchored to the card_info_relative view of
		// this fragment's layout, so it needs the view to exist.
		new BankTreatyDialogHelper(getActivity(), cardBin,
				getView().findViewById(R.id.card_info_relative))
				.showTreatyPopup();
	}

	/**
	 * 提交数据，获取短信验证码
	 */
	private void submitCardInfo() {
		hideKeyboards();

		if (checkPhoneNumber()) {
			ProgressDialogManager.getInstance().show(getActivity());
			// The progress dialog stays up until quickAuthCallback dismisses it. If something
			// inside the try block throws, the catch block logs the exception and dismisses the
			// dialog.
			CommonUtils.hideKeyboard(getActivity());

			// The expiry text has the MM/YY form written by the date picker, so substring(3) is
			// the year and substring(0, 2) the month; e.g. "03/27" gives year "27" and month "03".
			// With no expiry entered, both are sent as empty strings.
			if (TextUtils.isEmpty(creditEdit.getText().toString())) {
				expirationYear = "";
				expirationMonth = "";
			} else {
				expirationYear = creditEdit.getText().toString().substring(3);
				expirationMonth = creditEdit.getText().toString().substring(0,
						2);
			}

			try {
				QuickAuthRequest request = new QuickAuthRequest();
				// The request carries a fixed product code plus the user's id number and name from
				// UserInfoHelper, and is stored on the shared BankCardService before sending.
				request.productCode = "131000000010";
				request.certNo = UserInfoHelper.getIdNo2();
				request.cardName = UserInfoHelper.getUserName2();

				bankCardService.setUserInfo(request);

				// The CVV2 is copied into the bin only when the bin asks for it, so the bin later
				// passed to SMSVerifyFragment carries it as well.
				if (cardBin.cvv2IsNotNull) {
					cardBin.cvv2 = cvv2EditText.getText().toString();
				}

				// The phone is sent with spaces stripped, whichever source useBindMobile selects
				// for the next screen, and the reply arrives in quickAuthCallback.
				bankCardService.sendSignSms(cardBin, phoneEditText.getText()
						.toString().replace(" ", ""), quickAuthCallback,
						expirationYear, expirationMonth);
			} catch (Exception e) {
				// 异常时关闭进度框
				ProgressDialogManager.getInstance().dismiss();
				Logger2.logDebug(e.toString());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	};

	@Override
	public void onPause() {
		// Both safe keyboards are hidden before the fragment leaves the foreground, so neither
		// stays open over the next screen.
		hideKeyboards();
		super.onPause();
	}
}
