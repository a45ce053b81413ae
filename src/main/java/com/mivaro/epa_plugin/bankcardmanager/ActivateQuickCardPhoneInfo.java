/*
 * Second step of quick-payment activation: shows the card and the user's name and id number, takes
 * a phone number and asks the server to send a signing SMS. Arguments carry the CardBin from the
 * previous page and the card's position in BankCardStore. The next button is enabled only while
 * the phone field is non-empty. A click validates the number, stores user info on BankCardService
 * and calls sendSignSms. On a "0000" reply, quickPayCallback moves to SMSVerifyFragment with the
 * quick-auth id, SMS session id, phone number, CardBin and holder details. Hiding the safe
 * keyboard happens on each click and in onPause.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankCardService;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.auth.bean.QuickAuthRequest;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateQuickCardPhoneInfo extends EPAPluginBaseFragment {
	private CardBin cardBin;
	private ImageView cardTypeImg;
	private TextView bankName, bankType, userName, userId, linkView;
	private EditText phoneEdit;
	private Button nextButton;
	/**
	 * When true, the next text change wipes the phone field, and checkPhoneNumber skips
	 * validation.
	 */
	private boolean needClear;
	private BankCardService authManager = BankCardService.getInstance();
	private View rootView;
	private SafeKeyboardHelper keyboard;
	private BankCardInfoBean.BankCardInfo bankCardInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shortcut_activation_info, container, false);
		blockClicks(rootView);
		sendPageName(getString(R.string.statisticsdata0047));
		sendStatistics(getString(R.string.statisticsdata0047));

		// initViews must run before fillCardInfo, which writes into the views that initViews looks
		// up.
		initViews();
		fillCardInfo();
		return rootView;
	}

	private Callback2<ResponseBean> quickPayCallback = new Callback2<ResponseBean>() {

		@Override
		public void onResult(ResponseBean cardBinBean) {
			// The liveness check comes before the dialog dismissal, so a callback that arrives
			// after the page is gone returns without touching the dialog.
			if (ActivityUtils.isActivityDestroyed(getActivity())
					|| isDetached()) {
				return;
			}
			ProgressDialogManager.getInstance().dismiss();

			if ("0000".equals(cardBinBean.getResponseCode())) {
				JSONObject data = cardBinBean.getJSONObjectData();
				try {
					// quickAuthId is required: if it is missing, getString throws, the catch below
					// swallows it, and no navigation happens; smsSessionId is optional and becomes
					// "".
					String authPK = data.getString("quickAuthId");
					String smsSessionId = data.has("smsSessionId") ? data
							.getString("smsSessionId") : "";
					SMSVerifyFragment fragment = new SMSVerifyFragment();

					Bundle args = new Bundle();
					args.putString("authPK", authPK);
					args.putString("smsSessionId", smsSessionId);
					args.putString("phonenumber", phoneEdit.getText().toString());
					args.putString("expirationYear", "");
					args.putString("expirationMonth", "");
					args.putSerializable("carBin", cardBin);
					// userId was filled from getIdNo2 in fillCardInfo, so certNo is empty exactly
					// when that view shows no text.
					if (TextUtils.isEmpty(userId.getText().toString())) {
						args.putString("certNo", "");
					} else {
						args.putString("certNo", UserInfoHelper.getIdNo2());
					}
					args.putString("cardName", UserInfoHelper.getUserName2());
					fragment.setArguments(args);
					replaceFragment(fragment, "", true, R.id.frame);
				} catch (JSONException e) {
				}

			} else {
				ToastHelper.showAppToast(cardBinBean.getResponseMsg());
			}
		}
	};

	private void initViews() {
		cardTypeImg = (ImageView) rootView.findViewById(R.id.cardinfo_type_img);
		bankName = (TextView) rootView.findViewById(R.id.cardinfo_bank_name);
		bankType = (TextView) rootView.findViewById(R.id.cardinfo_bank_type);
		userName = (TextView) rootView.findViewById(R.id.cardinfo_user_name);
		userId = (TextView) rootView.findViewById(R.id.cardinfo_user_id);
		phoneEdit = (EditText) rootView.findViewById(R.id.cardinfo_phonenum);
		keyboard = new SafeKeyboardHelper(getActivity());
		// Attaching the safe keyboard binds it to the phone field, and the watcher keeps the next
		// button in step with the text.
		keyboard.attach(phoneEdit);
		phoneEdit.addTextChangedListener(phoneWatcher);
		linkView = (TextView) rootView.findViewById(R.id.cardinfo_link_content);
		nextButton = (Button) rootView.findViewById(R.id.cardinfo_next);
		// Sets the initial state; with an empty field the button starts disabled.
		updateNextButton();
		linkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboard.hideKeyboard();
				// The agreement popup is built with the current CardBin and anchored on the
				// card_info_relative view.
				BankTreatyDialogHelper dialogHelper = new BankTreatyDialogHelper(getActivity(),cardBin, getView().findViewById(R.id.card_info_relative));
				dialogHelper.showTreatyPopup();
			}

		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn090018);
				keyboard.hideKeyboard();
				if (checkPhoneNumber()) {
					try {
						QuickAuthRequest quickAuthRequest = new QuickAuthRequest();
						quickAuthRequest.code = "131000000010";
						quickAuthRequest.certNo = UserInfoHelper.getIdNo2();
						quickAuthRequest.userName = UserInfoHelper.getUserName2();
						// The user info is stored on the service before the SMS request goes out.
						authManager.setUserInfo(quickAuthRequest);
						// The CardBin passed to sendSignSms gets the stored full card number and
						// the current user's name.
						cardBin.cardNum = bankCardInfo.cardFullNo;
						cardBin.cardHolderName = UserInfoHelper.getUserName2();
						authManager.sendSignSms(cardBin, phoneEdit.getText()
								.toString(), quickPayCallback, "", "");
					} catch (Exception e) {}
				}
			}
		});
	}

	private void fillCardInfo() {
		if (getArguments() != null) {
			cardBin = (CardBin) getArguments().getSerializable("cardbin");
			// Uses the same position index as the previous page; this runs only when arguments
			// exist.
			bankCardInfo = BankCardStore.getInstance().getBankCardInfos().get(getArguments().getInt("position"));
			RequestControllers.getController().getImageLoader()
			.get(bankCardInfo.iconUrl, ImageLoader.getImageListener(cardTypeImg, R.drawable.bank_default, R.drawable.bank_default));
			bankName.setText(bankCardInfo.bankName);
			// The type label is always the debit string here, whatever the card's cardType.
			bankType.setText(getString(R.string.debit_card));
			userName.setText(bankCardInfo.userName);
			userId.setText(UserInfoHelper.getIdNo2());
		}
	}

	private TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Deleting inside afterTextChanged fires the watcher again; needClear is reset first,
			// so that second pass only refreshes the button.
			if (needClear) {
				s.delete(0, s.length());
				needClear = false;
			}
			updateNextButton();
		}
	};

	/**
	 * Enabled iff the field has text: "" disables it, and "1" enables it.
	 */
	private void updateNextButton() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ButtonUtil.setButtonEnabled(nextButton, false);
		} else {
			ButtonUtil.setButtonEnabled(nextButton, true);
		}
	}

	/**
	 * Only non-empty input with needClear false is checked. Empty input, or input marked for
	 * clearing, returns true without a toast.
	 */
	private boolean checkPhoneNumber() {
		boolean ispass = true;
		if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !needClear) {
			if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
				ToastHelper.showAppToast(getString(R.string.mobile_charge_input_right_phonenumber));
				ispass = false;
			}
		}
		return ispass;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (keyboard != null) {
			keyboard.hideKeyboard();
		}
	}

}
