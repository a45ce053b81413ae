/*
 * Shows BankCardFragment under BankCardFragment.TAG, passing the activity's intent extras as its
 * arguments. Activity results are forwarded to that fragment, and the back key asks it to return
 * the first card before closing.
 */
package com.mivaro.epa_plugin.assets;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.fragment.BankCardFragment;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

public class BankCardActivity extends EPAPluginBaseActivity {
	private BankCardFragment cardFragment;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards every result to the fragment found by tag, when one is attached.
		if (getFragmentManager().findFragmentByTag(BankCardFragment.TAG) != null) {
			getFragmentManager().findFragmentByTag(BankCardFragment.TAG).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard);
		setPageName(getString(R.string.balance_withdraw_banklist_new));
		sendStatistics(getString(R.string.balance_withdraw_banklist_new));
		cardFragment = new BankCardFragment();
		final Bundle extras = getIntent().getExtras();

		cardFragment.setArguments(extras);
		final FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_layout, cardFragment, BankCardFragment.TAG);
		// commitAllowingStateLoss lets the transaction commit even after the activity's state was
		// saved.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the progress dialog manager returns false, the key is reported as not handled and
		// back handling below is skipped.
		if (!ProgressDialogManager.getInstance().onKeyDown(keyCode, event)) {
			return false;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Called before finish so the fragment can act on the first card before the activity
			// goes away.
			cardFragment.returnFirstCard();
			BankCardActivity.this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
