/*
 * Collects bank card details for signing a VIP package payment agreement, checks them, then
 * creates a purchase order and sends a sign request on a pool thread. onCreate binds the views and
 * keeps the purchase Bundle from the intent extra. onClick and onFocusChange track focusedView so
 * that the field just left gets its warning refreshed. startSign shows loadingLayout and hands the
 * network work to ThreadPool. The worker reports each step to MessageHandler, which on the main
 * thread sets the activity result, shows toasts, or opens the pay result page and finishes.
 */
package com.zalnera.androidphone.ui.usercenter.vip.pufapay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.PurchaseApi;
import com.zalnera.android.data.buy.UpurchaseInfo;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.pay.PayOrderUtil;
import com.zalnera.androidphone.pay.PayOrderUtil.BuyType;
import com.zalnera.androidphone.pay.PayOrderUtil.PayType;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.DatePickerDialog;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONObject;

public class PufaSignActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Codes the worker thread posts to MessageHandler; only their distinctness matters.
	 */
	private static final int GET_ORDER_SUCCESS = 4097;
	private static final int CHANGE_TO_PAY_RESULT_PAGE = 4098;
	private static final int GET_ORDER_FAIL = 8193;
	private static final int SIGN_FAIL = 8194;

	/**
	 * The type string goes out as accountType in the sign request. CREDIT is the only kind that
	 * also needs an expiry date.
	 */
	private enum CardKind {
		CREDIT("U"), DEPOSIT("1");
		private String type;

		CardKind(String type) {
			this.type = type;
		}

		private String getType() {
			return type;
		}
	}

	/**
	 * Created at the end of onCreate; every background result reaches the UI through it.
	 */
	private MessageHandler handler;

	private PufaSelectCardDialog selectCardDialog;

	private TextView cardKindView;

	private TextView deadlineView;

	private EditText cardNoEdit;

	private EditText cardHolderEdit;

	private EditText idCardEdit;

	private EditText phoneNumEdit;

	private View cardNoWarning;

	private View cardHolderWarning;

	private View idCardWarning;

	private View deadlineWarning;

	private View phoneNumWarning;

	private View validateContainer;

	private View loadingLayout;

	private PufaSignHintDialog hintDialog;

	private CardKind cardKind;

	private DatePickerDialog datePickerDialog;

	/**
	 * Set by the date picker, year as four digits and month as 1–12. Both stay 0 until a date is
	 * picked, which is why startSign checks year > 1900 before building validThru.
	 */
	private int year;
	private int month;

	/**
	 * The last field that gained focus, or the deadline view after it is clicked; its warning is
	 * refreshed when the user moves to another view.
	 */
	private View focusedView;

	/**
	 * The intent's Bundle, kept so requestPayOrder can add order fields to it in place and submit
	 * it.
	 */
	private Bundle params;

	private String amount;
	private String originAmount;
	private String priceDetailName;

	/**
	 * Holds the activity weakly so a queued message does not keep a closed activity alive.
	 * Messages that arrive after the activity is gone or finishing are dropped.
	 */
	private static class MessageHandler extends Handler {
		private WeakReference<PufaSignActivity> activityRef;

		MessageHandler(PufaSignActivity activity) {
			this.activityRef = new WeakReference<PufaSignActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PufaSignActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			switch (msg.what) {
			// Posted before the sign result, so the caller receives the order id as the result
			// even if signing later fails.
			case GET_ORDER_SUCCESS:
				UpurchaseInfo info = (UpurchaseInfo) msg.obj;
				activity.finishWithOrderId(info.getOrderID());
				break;
			case CHANGE_TO_PAY_RESULT_PAGE:
				activity.loadingLayout.setVisibility(View.GONE);
				String orderId = (String) msg.obj;
				activity.jumpToPayResult(orderId);
				break;
			// After this toast the worker also posts SIGN_FAIL with empty text. That message hides
			// the loading layout without showing a second toast.
			case GET_ORDER_FAIL:
				ToastUtil.showShortMsg(activity, activity.getString(R.string.buy_order_fail));
				break;
			case SIGN_FAIL:
				activity.loadingLayout.setVisibility(View.GONE);
				String msgStr = (String) msg.obj;
				if (!TextUtils.isEmpty(msgStr)) {
					ToastUtil.showShortMsg(activity, msgStr);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Wires this activity as the click listener for buttons, card kind and deadline, and as the
	 * focus listener for the four text fields. cardKind starts as CREDIT, so an expiry date is
	 * required until a deposit card is chosen.
	 */
	private void initViews() {
		validateContainer = findViewById(R.id.validate_container);
		loadingLayout = findViewById(R.id.loading_layout);
		cardKindView = (TextView) findViewById(R.id.card_kind);
		deadlineView = (TextView) findViewById(R.id.validate_deadline);
		cardNoEdit = (EditText) findViewById(R.id.card_no);
		cardHolderEdit = (EditText) findViewById(R.id.cardHolder);
		idCardEdit = (EditText) findViewById(R.id.id_card);
		phoneNumEdit = (EditText) findViewById(R.id.phone_num);

		cardNoWarning = findViewById(R.id.card_no_warning);
		cardHolderWarning = findViewById(R.id.cardHolder_warning);
		idCardWarning = findViewById(R.id.id_card_warning);
		deadlineWarning = findViewById(R.id.validate_deadline_warning);
		phoneNumWarning = findViewById(R.id.phone_num_warning);

		((TextView) findViewById(R.id.confirm_btn)).setText(R.string.sign_immediately);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.contract_check).setOnClickListener(this);
		findViewById(R.id.validate_unKnow).setOnClickListener(this);
		findViewById(R.id.phone_num_unKnow).setOnClickListener(this);
		findViewById(R.id.pufa_contract).setOnClickListener(this);

		cardKindView.setOnClickListener(this);
		deadlineView.setOnClickListener(this);
		idCardEdit.setOnFocusChangeListener(this);
		cardNoEdit.setOnFocusChangeListener(this);
		phoneNumEdit.setOnFocusChangeListener(this);
		cardHolderEdit.setOnFocusChangeListener(this);
		cardKind = CardKind.CREDIT;
	}

	/**
	 * A null bundle returns early, leaving params null and the price labels unset.
	 */
	private void applyArguments(final Bundle arguments) {
		if (arguments == null) {
			return;
		}
		params = arguments;
		LogUtils.info("months->" + params.getString("months"));
		LogUtils.info("pricedetailid->" + params.getString("pricedetailid"));
		LogUtils.info("pricecode->" + params.getString("pricecode"));

		amount = params.getString("amount");
		originAmount = params.getString("originAmount");
		priceDetailName = params.getString("priceDetailName");

		TextView originalPriceView = (TextView) findViewById(R.id.original_price);
		originalPriceView.setText(getString(R.string.film_original_price, originAmount));
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView packageTitle = (TextView) findViewById(R.id.package_title);
		// The formatted title is parsed as HTML so markup in the string resource is rendered.
		packageTitle.setText(Html.fromHtml(getString(R.string.film_vip_package_title, priceDetailName, amount)));
	}

	/**
	 * 显示各填项的提示信息
	 */
	private void updateWarning(View v) {
		// A null view, meaning nothing has been focused yet, changes no warning.
		if (v != null) {
			if (v.equals(cardNoEdit)) {
				if (TextUtils.isEmpty(cardNoEdit.getText().toString())) {
					cardNoWarning.setVisibility(View.VISIBLE);
				} else {
					cardNoWarning.setVisibility(View.GONE);
				}
			} else if (v.equals(cardHolderEdit)) {
				if (TextUtils.isEmpty(cardHolderEdit.getText().toString())) {
					cardHolderWarning.setVisibility(View.VISIBLE);
				} else {
					cardHolderWarning.setVisibility(View.GONE);
				}
			} else if (v.equals(idCardEdit)) {
				String text = idCardEdit.getText().toString();
				if (TextUtils.isEmpty(text)) {
					idCardWarning.setVisibility(View.VISIBLE);
				} else {
					// Accepts 18 characters (17 digits plus a digit, x or X) or 15 characters (14
					// digits plus the same). For example "12345678901234567X" passes, while 16
					// digits fail.
					if (text.matches("[0-9]{17}[xX0-9]") || text.matches("[0-9]{14}[xX0-9]")) {
						idCardWarning.setVisibility(View.GONE);
					} else {
						idCardWarning.setVisibility(View.VISIBLE);
					}

				}
			} else if (v.equals(deadlineView)) {
				if (TextUtils.isEmpty(deadlineView.getText().toString())) {
					deadlineWarning.setVisibility(View.VISIBLE);
				} else {
					deadlineWarning.setVisibility(View.GONE);
				}
			} else if (v.equals(phoneNumEdit)) {
				String text = phoneNumEdit.getText().toString();
				if (TextUtils.isEmpty(text)) {
					phoneNumWarning.setVisibility(View.VISIBLE);
				} else {
					// Exactly 11 digits; a leading plus sign, spaces or dashes show the warning.
					if (text.matches("[0-9]{11}")) {
						phoneNumWarning.setVisibility(View.GONE);
					} else {
						phoneNumWarning.setVisibility(View.VISIBLE);
					}

				}
			}
		}
	}

	/**
	 * Only sets the result for the calling screen and leaves the activity open; an empty id leaves
	 * the result untouched.
	 */
	private void finishWithOrderId(String orderId) {

		if (!TextUtils.isEmpty(orderId)) {
			Intent intent = new Intent();
			intent.putExtra("extra_order_id", orderId);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * Created lazily. The dialog's card buttons report back through this activity's onClick with
	 * the select_credit_card and select_deposit_card ids.
	 */
	private PufaSelectCardDialog getSelectCardDialog() {
		if (selectCardDialog == null) {
			selectCardDialog = new PufaSelectCardDialog(this);
			selectCardDialog.setCardClickListener(this);
		}
		return selectCardDialog;
	}

	/**
	 * Passes the package info, order id and phone number to the pay result page through link
	 * navigation, then finishes so that Back does not return to this form.
	 */
	private void jumpToPayResult(String orderId) {
		DlistItem dlistItem = new DlistItem();
		Bundle bundle = new Bundle();
		bundle.putString("amount", amount);
		bundle.putString("originAmount", originAmount);
		bundle.putString("priceDetailName", priceDetailName);
		bundle.putString("orderId", orderId);
		bundle.putString("phone", phoneNumEdit.getText().toString());
		dlistItem.link = "pptv://page/usercenter/vip/pufaPay";
		dlistItem.target = "native";
		dlistItem.bundle = bundle;
		DlistItemNavigator.jumpToLink(this, dlistItem, -1);
		finish();
	}

	/**
	 * Built once. When the picker is dismissed it re-runs updateWarning on focusedView, which
	 * onClick has set to the deadline view, so closing it without a date shows the deadline
	 * warning.
	 */
	private DatePickerDialog getDatePickerDialog() {
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(this);
			datePickerDialog.showLongYearRange();
			datePickerDialog.setDateSelectListener(new DatePickerDialog.DateSelectListener() {

				@Override
				public void onDateSelected(Date date) {
					// Date.getMonth is zero-based and getYear counts from 1900. For example, March
					// 2027 gives month 3 and year 2027, displayed as "3月/2027年".
					month = date.getMonth() + 1;
					year = date.getYear() + 1900;
					String str = month + "月/" + year + "年";
					deadlineView.setText(str);
				}
			});
			datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					updateWarning(focusedView);
				}
			});
		}

		return datePickerDialog;
	}

	private PufaSignHintDialog getHintDialog() {
		if (hintDialog == null) {
			hintDialog = new PufaSignHintDialog(this);
		}
		return hintDialog;
	}

	/**
	 * Requires a card number, a holder name, an ID matching the same patterns as updateWarning, a
	 * phone number of exactly 11 digits, and the contract check selected. CREDIT also needs
	 * deadline text. Any gap returns false; an unchecked contract is only logged, and the caller
	 * shows the general fill-all toast.
	 */
	private boolean checkInputValid() {
		boolean result = false;
		if (!TextUtils.isEmpty(cardNoEdit.getText().toString()) && !TextUtils.isEmpty(cardHolderEdit.getText().toString())) {
			String idCard = idCardEdit.getText().toString();
			if (!TextUtils.isEmpty(idCard)) {
				if (idCard.matches("[0-9]{17}[xX0-9]") || idCard.matches("[0-9]{14}[xX0-9]")) {
					if (cardKind == CardKind.CREDIT) {
						if (TextUtils.isEmpty(deadlineView.getText().toString())) {
							return false;
						} else if (!TextUtils.isEmpty(phoneNumEdit.getText().toString())
								&& phoneNumEdit.getText().toString().matches("[0-9]{11}")) {
							if (findViewById(R.id.contract_check).isSelected()) {
								result = true;
							} else {
								LogUtils.info("请同意支付协议");
							}
						}
					} else if (!TextUtils.isEmpty(phoneNumEdit.getText().toString()) && phoneNumEdit.getText().toString().matches("[0-9]{11}")) {
						if (findViewById(R.id.contract_check).isSelected()) {
							result = true;
						} else {
							LogUtils.info("请同意支付协议");
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Runs in this order: network check, input check, show loading, then background work. Every
	 * outcome comes back as a handler message rather than a return value.
	 */
	private void startSign() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.reward_pay_no_net);
			return;
		}
		if (!checkInputValid()) {
			ToastUtil.showShortMsg(this, R.string.pufa_fill_all_info);
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				// requestPayOrder blocks on the order request and has already posted its own
				// success or failure message before this null check.
				UpurchaseInfo upurchaseInfo = requestPayOrder();
				if (upurchaseInfo == null) {
					Message msg = handler.obtainMessage(SIGN_FAIL);
					msg.obj = "";
					handler.sendMessage(msg);
					return;
				}
				Bundle data = new Bundle();
				data.putString("username", AccountPreferences.getUsername(PufaSignActivity.this));
				data.putString("token", AccountPreferences.getLoginToken(PufaSignActivity.this));
				String certType = "1";
				String channelId = "2";
				String orderId = upurchaseInfo.getOrderID();
				String certId = idCardEdit.getText().toString();
				String accountType = cardKind.getType();
				String accountNo = cardNoEdit.getText().toString();
				String payCardName = cardHolderEdit.getText().toString();
				data.putString("certType", certType);
				data.putString("channelId", channelId);
				data.putString("orderid", orderId);
				data.putString("certId", certId);
				data.putString("accountType", accountType);
				data.putString("accountNo", accountNo);
				data.putString("payCardName", payCardName);
				data.putString("mobile", phoneNumEdit.getText().toString());
				// validThru is built as YYMM. For example year 2027 and month 3 give "27" + "03" =
				// "2703". It is sent only for credit cards with a picked date.
				if (cardKind == CardKind.CREDIT && year > 1900) {//信用卡
					String yearStr = String.valueOf(year).substring(2, 4);
					StringBuilder builder = new StringBuilder();
					if (month < 10) {
						builder.append('0');
					}
					builder.append(month);
					String monthStr = builder.toString();
					String validThru = yearStr + monthStr;
					data.putString("validThru", validThru);
				}
				String query = HttpUtils.generateQuery(data, false);
				try {
					String result = HttpUtils.httpGet("https://api.paycenter.example/paycenter/agreement/sign", query).getData();
					JSONObject jsonObject = new JSONObject(result);
					// The reply must be JSON with errorCode; 0 means signed. A missing key or
					// unparsable text throws into the catch, which posts the generic failure text.
					// A nonzero code is shown as the code, four spaces, then the message.
					int code = jsonObject.getInt("errorCode");
					String message = jsonObject.optString("message", "签约失败");
					LogUtils.info("pufa sign --> " + result);
					Message msg;
					if (code == 0) {
						msg = handler.obtainMessage(CHANGE_TO_PAY_RESULT_PAGE);
						msg.obj = upurchaseInfo.getOrderID();
					} else {
						msg = handler.obtainMessage(SIGN_FAIL);
						msg.obj = code + "    " + message;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = handler.obtainMessage(SIGN_FAIL);
					msg.obj = "签约失败";
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Adds the pay type, pay type code, autocharge and common VIP params to params, then submits
	 * synchronously on the calling worker thread. The order counts only when errcode is "0". It
	 * posts GET_ORDER_SUCCESS or GET_ORDER_FAIL and returns the info, or null on failure.
	 */
	private UpurchaseInfo requestPayOrder() {
		params.putInt("type", PayType.PUFAPAY.getType());
		params.putString("paytypecode", "spdb");
		params.putString("autocharge", "10");
		PayOrderUtil.addCommonParams(this, params, BuyType.VIP);
		UpurchaseInfo vo = (UpurchaseInfo) PurchaseApi.submitPurchase(params);

		if (vo != null && "0".equals(vo.getErrcode())) {
			Message msg = handler.obtainMessage(GET_ORDER_SUCCESS);
			msg.obj = vo;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage(GET_ORDER_FAIL);
			handler.sendMessage(msg);
			vo = null;
		}
		return vo;
	}

	@Override
	public void onClick(final View v) {

		// Runs before dispatch: hides the keyboard, makes the deadline view non-focusable unless
		// it was the one clicked, and refreshes the warning of the field being left.
		AppUtils.hideKeyboard(this);
		if (!v.equals(deadlineView)) {
			deadlineView.setFocusable(false);
			deadlineView.setFocusableInTouchMode(false);
		}
		if (!v.equals(focusedView)) {
			updateWarning(focusedView);
		}
		switch (v.getId()) {
		case R.id.select_credit_card:
			getSelectCardDialog().dismiss();
			cardKindView.setText(R.string.pufa_credit_card);
			validateContainer.setVisibility(View.VISIBLE);
			cardKind = CardKind.CREDIT;
			break;
		case R.id.select_deposit_card:
			getSelectCardDialog().dismiss();
			cardKindView.setText(R.string.pufa_deposit_card);
			validateContainer.setVisibility(View.GONE);
			deadlineWarning.setVisibility(View.GONE);
			cardKind = CardKind.DEPOSIT;
			break;

		case R.id.confirm_btn:
			startSign();
			break;
		case R.id.card_kind:
			getSelectCardDialog().show();
			break;
		case R.id.validate_deadline:
			getDatePickerDialog();
			datePickerDialog.show();
			// Moves focus from the previously focused field onto the deadline view while the
			// picker is open.
			if (focusedView != null) {
				deadlineView.setFocusable(true);
				deadlineView.setFocusableInTouchMode(true);
				deadlineView.requestFocus();
			}
			focusedView = v;
			break;
		case R.id.validate_unKnow:
			// These codes are matched in PufaSignHintDialog.showHint: 4370 shows the expiry hint
			// and 4369 the phone hint.
			getHintDialog().showHint(4370);
			break;
		case R.id.phone_num_unKnow:
			getHintDialog().showHint(4369);
			break;
		case R.id.contract_check:
			// Toggles the selected state that checkInputValid reads as agreement to the contract.
			boolean c = v.isSelected();
			v.setSelected(!c);
			break;
		case R.id.pufa_contract:
			DlistItem dlistItem = new DlistItem();
			dlistItem.link = "http://pay.paycenter.example/v2/spdb_agreement/";
			dlistItem.target = "html5";
			CategoryNavigator.jumpToLink(this, dlistItem, -1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pufa_sign_layout);
		initViews();
		if (getIntent() != null) {
			Bundle arguments = getIntent().getBundleExtra("PufaSignActivity_extra");
			applyArguments(arguments);
		}
		// Created after the views and arguments are set; clicks that start a worker can only come
		// later.
		handler = new MessageHandler(this);

	}

	/**
	 * Only focus gains act. Moving to a different view refreshes the warning of the field just
	 * left, then records the new one. For example, leaving an empty card number for the holder
	 * field shows the card number warning.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtils.info("v->" + v + "  hasFocus->" + hasFocus);
		if (hasFocus) {
			if (!v.equals(deadlineView)) {
				deadlineView.setFocusable(false);
				deadlineView.setFocusableInTouchMode(false);
			}
			if (!v.equals(focusedView)) {
				updateWarning(focusedView);
				focusedView = v;
			}
		}
	}
}
