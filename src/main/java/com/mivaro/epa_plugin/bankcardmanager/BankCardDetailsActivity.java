/*
 * Shows one saved bank card, picked from the shared BankCardStore list by the "position" extra,
 * and decides which actions it offers. bindCardInfo fills the labels, limits and icon, and sets
 * two things from the card type and quick-card fields: whether the next button (quick-card
 * activation) shows, and whether the deposit query area shows. For cards with isSNBank,
 * checkSnbAccount asks the presenter in the background and sets queryEnabled. Until that happens,
 * balance and bill taps only show the download prompt. Once it is set, they send a type "1" or "2"
 * query whose result goes through queryCallback. That callback opens the H5 query page or the SMS
 * verification screen, or shows a toast or the prompt.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

/**
 * 银行卡详情界面
 * 
 */
public class BankCardDetailsActivity extends EPAPluginBaseActivity {
	private ImageView cardIcon;//银行卡图标
	private TextView bankNameText;//银行名
	private TextView cardTypeText;//银行卡类型
	private TextView tailNumText;//银行卡尾号
	private TextView cardHolderText;//持卡人
	private LinearLayout dayLimitLayout;//每日限额布局
	private LinearLayout transactionLimitLayout;//单笔限额布局
	private TextView transactionLimitText;// 交易限额
	private TextView dayLimitText;// 每日限额
	private Button nextButton;
	private BankCardInfoBean.BankCardInfo cardInfo;
	
	private View depositLayout;// 银行借记卡查询区域
	private View balanceQueryView;// 银行借记卡，查询余额
	private View billQueryView;// 银行借记卡，查询账单
	private boolean queryEnabled = false;// true：账户可查询。否则提示下载。

	private String queryState;
	private SnbcQueryPresenter queryPresenter;
	
	/**
	 * 查询结果回调
	 */
	private SnbcQueryPresenter.QueryBankCallback queryCallback = new SnbcQueryPresenter.QueryBankCallback() {

		// Each callback first checks that the host activity is still alive. A late reply therefore
		// neither dismisses the dialog nor touches views. On success the user only gets the
		// download prompt via showTitleWithLoading.
		@Override
		public void onSuccess() {
			if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
				ProgressDialogManager.getInstance().dismiss();
				showTitleWithLoading("请下载飞鸟理财APP查看");
			}
		}

		// The status carries the query page URL, which is opened in CommonH5Activity under the
		// "url" extra.
		@Override
		public void onStatusReady(CardAuthStatus cardStatus) {
			if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
				ProgressDialogManager.getInstance().dismiss();
				//跳转到查询界面（H5）
				Intent intent = new Intent(hostActivity, CommonH5Activity.class);
				intent.putExtra("url", cardStatus.getQueryUrl());
				launch(intent);	
			}
		}

		// The type string from the presenter is passed unchanged to launchSmsVerify.
		@Override
		public void onStatusReadyWithType(CardAuthStatus cardStatus, String type) {
			if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
				ProgressDialogManager.getInstance().dismiss();
				//进入短信校验界面（原生）
				launchSmsVerify(cardStatus, type);	
			}
		}
	
		/**
		 * 查询失败
		 */
		@Override
		public void onFail(String errorMsg) {
			// An empty or null message falls back to the generic network error string.
			if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
				ProgressDialogManager.getInstance().dismiss();
				if (! TextUtils.isEmpty(errorMsg)) {
					ToastHelper.showToastWithDuration(hostActivity, errorMsg, 1);
				}else {
					ToastHelper.showToastWithDuration(hostActivity, getString(R.string.networkerror), 1);
				}	
			}
		}
	
		@Override
		public void onRedirect(String  url) {
			// The redirect URL is not opened; the user gets the same download prompt as in
			// onSuccess.
			if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
				ProgressDialogManager.getInstance().dismiss();
				showTitleWithLoading("请下载飞鸟理财APP查看");
			}
		}
	};

	/**
	 * Packs the masked phone, the verification id and the query type under the snbc_sms_* keys for
	 * SNBCSMSVerifyActivity.
	 */
	private void launchSmsVerify(CardAuthStatus cardStatus, String type) {
		Intent intent = new Intent(hostActivity, SNBCSMSVerifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("snbc_sms_phoneno", cardStatus.getHidePhone());
		bundle.putString("snbc_sms_verifyid", cardStatus.getVerifieId());
		bundle.putString("snbc_sms_type", type);
		intent.putExtras(bundle);
		launch(intent);	
	}
	
	/**
	 * Every lookup here searches the layout set in onCreate, so this must run after
	 * setContentView. It ends with bindCardInfo, which needs all these fields assigned.
	 */
	private void initViews(){
		cardIcon = (ImageView) findViewById(R.id.card_details_cardicon);
		bankNameText = (TextView) findViewById(R.id.card_details_cardname);
		cardTypeText = (TextView) findViewById(R.id.card_details_cardtype);
		tailNumText = (TextView) findViewById(R.id.card_details_tailnum);
		cardHolderText = (TextView) findViewById(R.id.card_details_cardholder);
	    dayLimitLayout = (LinearLayout) findViewById(R.id.layout_dayLimit);
		transactionLimitLayout = (LinearLayout) findViewById(R.id.layout_transactionLimit);
		transactionLimitText = (TextView) findViewById(R.id.text_transactionLimit);
		dayLimitText = (TextView) findViewById(R.id.text_dayLimit);
		nextButton = (Button) findViewById(R.id.button_next);
		
		depositLayout = findViewById(R.id.snbankcard_deposit);
		balanceQueryView = findViewById(R.id.snCard_balance_query);
		billQueryView = findViewById(R.id.snCard_bill_query);
		
		setHeadRightDefault("管理", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header button records a click statistic and then shows the download prompt
				// rather than opening a screen in this module.
				AppStatsHelper.trackClickRes(BankCardDetailsActivity.this, R.string.sn090016);
				openWithLoading("请下载飞鸟理财客户端", true , "exampleapp://t.finance.example?key=null&account="+ UserInfoHelper.getLogonId2());
			}
		});
		bindCardInfo();
	}
	
	/**
	 * 绑定银行卡信息
	 */
	private void bindCardInfo(){
		showTitle(getString(R.string.card_details));
		// If the stored list or the selected entry is null, only the title is set and every view
		// keeps its layout defaults.
		if(BankCardStore.getInstance().getBankCardInfos()!=null ){
			cardInfo = BankCardStore.getInstance().getBankCardInfos().get(getIntent().getIntExtra("position", -1));
			if(cardInfo!=null){
				bankNameText.setText(cardInfo.bankName);//绑定银行名
				// Card type "2" is treated as credit and hides the next button; any other value
				// takes the debit branch.
				if("2".equals(cardInfo.cardType)){
					//信用卡
					cardTypeText.setText(getString(R.string.credit_card));
					nextButton.setVisibility(View.GONE);
				}else{
					//储蓄卡
					if (cardInfo.isSNBankEA){
						//电子账户
						cardTypeText.setText(TextUtils.isEmpty(cardInfo.cardTypeMsg) ? getString(R.string.el_account) : cardInfo.cardTypeMsg);
					}else{
						//普通卡
						cardTypeText.setText(getString(R.string.debit_card));
					}
					
					// The next button shows only for a debit card with an empty quickCardId whose
					// supportQuickCard is "1". For example, an empty quickCardId with
					// supportQuickCard "0" hides it, and so does any non-empty quickCardId.
					if (TextUtils.isEmpty(cardInfo.quickCardId)) {
						//未绑定快捷卡
						//判断是否支持快捷卡
						if (cardInfo.supportQuickCard != null && cardInfo.supportQuickCard.equals("1")) {
							//支持快捷卡
							nextButton.setVisibility(View.VISIBLE);
						} else {
							//不支持快捷卡
							nextButton.setVisibility(View.GONE);
						}
						
					} else {
						//绑定快捷卡
						nextButton.setVisibility(View.GONE);
					}
				}
				// Shows the last four characters of cardNo, e.g. "6222021234567890" gives "7890".
				tailNumText.setText(cardInfo.cardNo.substring(cardInfo.cardNo.length() -4));//绑定卡号
				cardHolderText.setText(cardInfo.userName);//绑定持卡人
				//绑定限额
				if (cardInfo.transactionLimit != null && !TextUtils.isEmpty(cardInfo.transactionLimit)) {
					// Each limit row is shown only when its text is non-empty, so a missing limit
					// removes the whole row instead of showing a blank value.
					transactionLimitLayout.setVisibility(View.VISIBLE);
					transactionLimitText.setText(cardInfo.transactionLimit);
				} else {
					transactionLimitLayout.setVisibility(View.GONE);
				}
				
				if (cardInfo.dayLimit != null && !TextUtils.isEmpty(cardInfo.dayLimit)) {
					dayLimitLayout.setVisibility(View.VISIBLE);
					dayLimitText.setText(cardInfo.dayLimit);
				} else {
					dayLimitLayout.setVisibility(View.GONE);
				}
				
				// The default bank drawable is used both while the icon loads and if loading
				// fails.
				RequestControllers.getController().getImageLoader().get(cardInfo.iconUrl,	ImageLoader.getImageListener(cardIcon, R.drawable.bank_default, R.drawable.bank_default));//绑定图片
				
				//跳转更换快捷卡页面
				nextButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						AppStatsHelper.trackClickRes(BankCardDetailsActivity.this, R.string.sn090015);
						Intent intent = new Intent(hostActivity, ActivateQuickCardActivity.class);
						// All of this activity's extras, including "position", are forwarded, so
						// the activation screen receives the same card selection.
						intent.putExtras(getIntent().getExtras());
						launch(intent);	
					}
				});
				
				// The presenter is created for every card, but only isSNBank cards get the query
				// area and the availability check.
				queryPresenter = new SnbcQueryPresenter();
				if (cardInfo.isSNBank) {
					// The check replies asynchronously. Until it sets queryEnabled, taps on either
					// query view take the download-prompt branch.
					checkSnbAccount();
					depositLayout.setVisibility(View.VISIBLE);
					balanceQueryView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 查询余额
							if (queryEnabled) {
								queryBalance();
							} else {
								openWithLoading("请下载飞鸟理财APP查看", true , "exampleapp://t.finance.example?key=null&account="+ UserInfoHelper.getLogonId2());
							}
						}
					});
					billQueryView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 查询账单
							if (queryEnabled) {
								queryBill();
							} else {
								openWithLoading("请下载飞鸟理财APP查看", true , "exampleapp://t.finance.example?key=null&account="+ UserInfoHelper.getLogonId2());
							}
						}
					});
				} else {
					depositLayout.setVisibility(View.GONE);
				}
				
			}
			
		}
	}
	
	/**
	 * 查询余额
	 */
	private void queryBalance() {
		// Shows the progress dialog that queryCallback later dismisses, then requests query type
		// "1" for this card's quickCardId with the current trust-login token. queryBill differs
		// only in sending "2".
		ProgressDialogManager.getInstance().show(hostActivity);
		queryState = "";
		String token = TrustLoginManager.getInstance().getToken();
		queryPresenter.queryBankBalance(token, cardInfo.quickCardId, "1", queryCallback);
	}
	
	/**
	 * 查询账单
	 */
	private void queryBill() {
		ProgressDialogManager.getInstance().show(hostActivity);
		queryState = "";
		String token = TrustLoginManager.getInstance().getToken();
		queryPresenter.queryBankBalance(token, cardInfo.quickCardId, "2", queryCallback);		
	}

	/**
	 * 查询账户是否可用
	 */	
	private void checkSnbAccount() {	
		// The dialog is dismissed as soon as any reply arrives, even if the activity is already
		// gone. queryEnabled becomes true only when the response data's string form is exactly
		// "1"; a null result or any other value leaves it false.
		ProgressDialogManager.getInstance().show(hostActivity);
		queryPresenter.fetchSnBankBalance(new Callback2<ResponseBean>() {
			@Override
			public void onResult(ResponseBean result) {
				ProgressDialogManager.getInstance().dismiss();
				if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
					if (result == null || result.getData() == null) {
						return;
					}
					String value = result.getData() == null ? "" : result.getData().toString();
					if (!TextUtils.isEmpty(value) && value.equals("1")) {
						queryEnabled = true; 
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose lookups and bindCardInfo depend on it.
		setContentView(R.layout.fragment_bankcard_details);
		setPageName(getString(R.string.statisticsdata0012));
		sendStatistics(getString(R.string.statisticsdata0012));
		initViews();
	}
}
