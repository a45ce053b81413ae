/*
 * Shows one stored bank card, chosen by the "position" argument, and activates quick payment for
 * it. The next button shows a progress dialog and sends a card-bin check with business type
 * "quickpay". On a "0000" response, quickPayCallback builds a CardBin from the response data and
 * replaces this page with ActivateQuickCardPhoneInfo, passing the CardBin and the same position.
 * The handler given to the check routes messages with what -1 to checkLogin.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankCardService;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

public class ActivateQuickCardInfoFragment extends EPAPluginBaseFragment {
	public static final String TAG = ActivateQuickCardInfoFragment.class.getSimpleName();
	private TextView bankName,bankType,accountName,bankNo;
	private ImageView bankIcon;
	private BankCardService authManager = BankCardService.getInstance();
	private BankCardInfoBean.BankCardInfo bankCardInfo;
	/**
	 * Dismisses the dialog before the liveness check, so it is closed even when the page is gone
	 * and nothing else runs.
	 */
	private Callback2<ResponseBean> quickPayCallback = new Callback2<ResponseBean>() {

		@Override
		public void onResult(ResponseBean cardBinBean) {
			ProgressDialogManager.getInstance().dismiss();
			if (ActivityUtils.isActivityDestroyed(getActivity())
					|| isDetached()) {
				return;
			}
			// Only the response code "0000" counts as success; any other code shows the server's
			// message and the user stays on this page.
			if ("0000".equals(cardBinBean.getResponseCode())) {
				CardBin cb = new CardBin(
						cardBinBean.getJSONObjectData());
				ActivateQuickCardPhoneInfo fragment = new ActivateQuickCardPhoneInfo();
				Bundle b = new Bundle();
				b.putSerializable("cardbin", cb);
				// The position is forwarded unchanged so the next page reads the same entry from
				// BankCardStore.
				b.putInt("position", getArguments().getInt("position"));
				fragment.setArguments(b);
				replaceFragment(fragment, "", true, R.id.frame);
			} else {
				ToastHelper.showAppToast(cardBinBean.getResponseMsg());
			}
		}

	};

	/**
	 * Passed to checkCardBin; a message with what -1 calls checkLogin, and any other what is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				checkLogin();
				break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_activate_quickbard_info, container, false);
		blockClicks(rootView);
		sendPageName(getString(R.string.statisticsdata0046));
		sendStatistics(getString(R.string.statisticsdata0046));
		// bindViews must run before loadCardInfo, which writes into the views it looks up; in the
		// other order those fields would still be null.
		bindViews(rootView);
		loadCardInfo();
		
		return rootView;
	}
	
	/**
	 * Reads the card at the "position" index of BankCardStore's list; when that entry is null, the
	 * views keep their layout defaults.
	 */
	private void loadCardInfo(){
		int position = getArguments().getInt("position");
		bankCardInfo = BankCardStore.getInstance().getBankCardInfos().get(position);
		if (bankCardInfo != null) {
			bankName.setText(bankCardInfo.bankName);
			// A cardType of "1" is shown as debit; any other value, including null, is shown as
			// credit.
			bankType.setText("1".equals(bankCardInfo.cardType) ? getString(R.string.debit_card) : getString(R.string.credit_card));
			accountName.setText(bankCardInfo.userName);
			bankNo.setText(bankCardInfo.cardFullNo);
			// bank_default is used both while the icon loads and if loading fails.
			RequestControllers.getController().getImageLoader()
			.get(bankCardInfo.iconUrl, ImageLoader.getImageListener(bankIcon, R.drawable.bank_default, R.drawable.bank_default));
		}
	}

	/**
	 * 绑定子View
	 * 
	 */
	private void bindViews(View rootView) {
		bankIcon = (ImageView) rootView.findViewById(R.id.image_bank_icon);
		bankName = (TextView) rootView.findViewById(R.id.textview_bank_name);
		bankType = (TextView) rootView.findViewById(R.id.textview_bank_type);
		accountName = (TextView) rootView.findViewById(R.id.textview_account_name);
		bankNo = (TextView) rootView.findViewById(R.id.textview_bank_no);
		rootView.findViewById(R.id.button_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppStatsHelper.trackClickRes(getActivity(), R.string.sn090017);
						ProgressDialogManager.getInstance().show(
								getActivity());
						try {
							// The dialog was shown before this call; if it throws, the catch below
							// dismisses it.
							authManager.checkCardBin(bankCardInfo.cardFullNo, "quickpay",
									quickPayCallback, handler);
						} catch (Exception e) {
							ProgressDialogManager.getInstance().dismiss();
							Logger2.logDebugWithTag("", Log.getStackTraceString(e));
						}
					}
				});
	}
	
}
