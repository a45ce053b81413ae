/*
 * Hosts the quick-payment activation flow by passing its intent extras to an
 * ActivateQuickCardInfoFragment shown in the frame container. When a fragment tagged
 * "add_shortcut_card" is present, back closes the whole activity instead of the default back
 * handling.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

public class ActivateQuickCardActivity extends EPAPluginBaseActivity {
	public static final String TAG = ActivateQuickCardActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_fragment);
		this.showTitle("开通快捷支付");
		ActivateQuickCardInfoFragment fragment = new ActivateQuickCardInfoFragment();
		// The extras carry the "position" int that the fragment uses to pick a stored card.
		fragment.setArguments(getIntent().getExtras());
		replaceFragment(fragment, "", true, R.id.frame);
	}
	
	@Override
	public void onBackPressed() {
	    Fragment fr = getFragmentManager().findFragmentByTag(
	    		"add_shortcut_card");
	    if (fr != null) {
	        finish();
	    } else {
	        super.onBackPressed();
	    }
	}
}
