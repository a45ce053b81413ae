/*
 * Hosts the SMS login verification step: onCreate sets the layout, records the page for statistics
 * and places a LoginSMSCheckFragment, passing on the launching intent's extras as its arguments.
 * The title bar's back button and the system back key both open one confirm dialog. The user
 * leaves only by choosing to give up, which reports RESULT_CANCELED through hostActivity before
 * finishing.
 */
package com.mivaro.epa_plugin.checkmethods.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.checkmethods.fragment.LoginSMSCheckFragment;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;

public class LoginCheckActivity extends EPAPluginBaseActivity {
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. The first button only closes the dialog so
        // the user keeps waiting for the code, and the second cancels the verification.
        MyHintDialog.showHintDialogCancelable(
                "短信可能稍有延迟，请再等一会",
                "再等等",
                "放弃",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppStatsHelper.trackClickRes(hostActivity, R.string.sn570004);
                        MyHintDialog.dismissDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppStatsHelper.trackClickRes(hostActivity, R.string.sn570005);
                        MyHintDialog.dismissDialog();
                        // The result is set on hostActivity before finish so the caller sees a
                        // cancel rather than no result.
                        hostActivity.setResult(RESULT_CANCELED);
                        finish();
                    }
                },
                getFragmentManager(), false);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_check);
        setPageName(getString(R.string.statisticsdata10075));
        sendStatistics(getString(R.string.statisticsdata10075));
        setTitleAndBackListener("验证身份", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                AppStatsHelper.trackClickRes(hostActivity, R.string.sn570003);
                // Routing the title back button through onBackPressed keeps both back paths on the
                // same dialog.
                onBackPressed();
            }
		});
		LoginSMSCheckFragment fragment = new LoginSMSCheckFragment();
		// The fragment reads the phone number from the "bindmobile" key of these extras.
		fragment.setArguments(getIntent().getExtras());
		replaceFragment(fragment, "", true, R.id.check_method);
	}
}
