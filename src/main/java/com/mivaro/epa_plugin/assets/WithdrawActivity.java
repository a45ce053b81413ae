/*
 * Loads the user's bank cards and picks the withdrawal screen. A failed query toasts the server
 * message, if any, and closes the activity. An empty card list shows the no-matching-card
 * fragment. Otherwise WithdrawFragment is shown with the parsed cards and the caller's "cardId".
 * Request code 4 reloads the cards, code 5 closes the activity, and any other result goes to
 * WithdrawFragment.
 */
package com.mivaro.epa_plugin.assets;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.bean.WithdrawCardList;
import com.mivaro.epa_plugin.assets.request.WithdrawApi;
import com.mivaro.epa_plugin.assets.fragment.WithdrawFragment;
import com.mivaro.epa_plugin.assets.fragment.WithdrawNotHaveCoincidentBankcardFragment;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;

import org.json.JSONException;

public class WithdrawActivity extends EPAPluginBaseActivity {
	private WithdrawApi withdrawRequester;
	/**
	 * Created once in onCreate with "cardId". The card list is added to this same Bundle on each
	 * successful load, and it is handed to every new WithdrawFragment.
	 */
	private Bundle cardArgs;

	private void initBankCardLoader() {
		withdrawRequester = new WithdrawApi();
		withdrawRequester.setBankCardCallback(new Callback2<ResponseBean>() {
			@Override
			public void onResult(ResponseBean result) {
				// Dismisses the dialog shown in fetchBankCards before the destroyed check, so it
				// is closed even when the activity is gone.
				ProgressDialogManager.getInstance().dismiss();
				if (ActivityUtils.isActivityDestroyed(hostActivity)) {
					return;
				}
				// A null reply or any code other than "0000" closes the activity, with a toast
				// only when a message is present.
				if (result == null || !"0000".equals(result.getResponseCode())) {
					if (result != null && !TextUtils.isEmpty(result.getResponseMsg())) {
						ToastHelper.showAppToast(result.getResponseMsg());
					}
					WithdrawActivity.this.finish();
					return;
				}

				WithdrawCardList cards = new WithdrawCardList();
				// When the data is null or the JSON fails to parse, the exception is only logged
				// and the cards parsed so far decide the branch below.
				try {
					if (result.getJSONObjectData() != null) {
						cards.parseCards(result.getJSONObjectData().getJSONArray("bankCardInfoList"));
					}
				} catch (JSONException e) {
					Logger2.logDebugException(e);
				}
				// Looked up before branching so that a list that is empty again can reuse the
				// fragment, and a non-empty list can remove it.
				Fragment fragment = getFragmentManager().findFragmentByTag("WithdrawNotHaveCoincidentBankcardFragment");
				if (cards.getCards().size() == 0) {
					if (null == fragment) {
						WithdrawNotHaveCoincidentBankcardFragment withdrawNotHaveCoincidentBankcardFragment = new WithdrawNotHaveCoincidentBankcardFragment();
						replaceFragment(withdrawNotHaveCoincidentBankcardFragment, "WithdrawNotHaveCoincidentBankcardFragment", false, R.id.check_method);
					} else {
						getFragmentManager().beginTransaction().show(fragment);
					}
				} else {
					WithdrawFragment withdrawFragment = new WithdrawFragment();
					cardArgs.putParcelableArrayList("bankCardInfoList", cards.getCards());
					withdrawFragment.setArguments(cardArgs);
					// Removes the no-card fragment before WithdrawFragment takes the same
					// container.
					if (null != fragment) {
						getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
					}
					replaceFragment(withdrawFragment, "WithdrawFragment", false, R.id.check_method);
				}
			}
		});

		fetchBankCards();
	}

	/**
	 * Shows the progress dialog and starts the query; the result arrives in the callback set in
	 * initBankCardLoader. Used on start and after result code 4.
	 */
	private void fetchBankCards() {
		ProgressDialogManager.getInstance().show(hostActivity);
		withdrawRequester.queryBankCards();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 reloads the card list, code 5 closes the activity, and any other code goes to
		// WithdrawFragment when it is attached.
		if (requestCode == 4) {
			fetchBankCards();
		} else if (5 == requestCode) {
			finish();
		} else if (getFragmentManager().findFragmentByTag("WithdrawFragment") != null) {
			getFragmentManager().findFragmentByTag("WithdrawFragment").onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_withdraw);
		setPageName(getString(R.string.balance_withdraw_new));
		sendStatistics(getString(R.string.balance_withdraw_new));
		// Stored even when absent, so WithdrawFragment gets a null "cardId" in that case.
		String cardId = getIntent().getStringExtra("cardId");
		cardArgs = new Bundle();
		cardArgs.putString("cardId", cardId);

		ImageView rightBtn = (ImageView) findViewById(R.id.img_right);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.question);
		// The help icon opens the payment help page in CommonH5Activity.
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(hostActivity, CommonH5Activity.class);
				intent.putExtra("url", ConfigNetwork.getInstance().getPaymentHelpUrl());
				launch(intent);
			}
		});

		initBankCardLoader();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
