/*
 * Hosts the add-card flow in an AddShortCutCardFragment built from the intent extras. Flags from
 * the intent choose the statistics page name and set the static bindNewMobile that the fragment
 * reads.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;

public class AddShortCutCardActivity extends EPAPluginBaseActivity {
    public boolean fromTag = false;
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate;
     * AddShortCutCardFragment reads it to choose the "safe" business type.
     */
    public static boolean bindNewMobile = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromTag = getIntent().getBooleanExtra("tag", false);
        bindNewMobile = getIntent().getBooleanExtra("bindNewMobile", false);
        // The page name follows a fixed priority: "ispaypwd" wins over bindNewMobile, and
        // bindNewMobile wins over the default.
        if(getIntent().getBooleanExtra("ispaypwd", false)){
			setPageName(getString(R.string.statisticsdata0039));
			sendStatistics(getString(R.string.statisticsdata0039));
		}else if(bindNewMobile){
			setPageName(getString(R.string.statisticsdata0031));
			sendStatistics(getString(R.string.statisticsdata0031));
		}else{
			setPageName(getString(R.string.statisticsdata0013));
			sendStatistics(getString(R.string.statisticsdata0013));
		}
       
        Logger2.logDebug("bindNewMobile  ==  "+bindNewMobile);
        setContentView(R.layout.activity_title_fragment);
        AddShortCutCardFragment fragment = new AddShortCutCardFragment();
        if(this.getIntent().getExtras() != null){
        	fragment.setArguments(this.getIntent().getExtras());
        }
        replaceFragment(fragment, "", true, R.id.frame);
    };
    
    
    @Override
	public void onBackPressed() {
		Fragment fr = getFragmentManager().findFragmentByTag(
				"add_shortcut_card");
		if (fr != null) {
			// Unless the "tag" extra was true, the host is given RESULT_OK before closing.
			if (!fromTag) {
				hostActivity.setResult(Activity.RESULT_OK);
			}
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
