/*
 * Guide screen offering to upgrade a 15-digit id to 18 digits. One button opens
 * UpdateIdCardActivity for a result with request code 1000; the other only finishes. A successful
 * upgrade comes back through onActivityResult and closes this screen with RESULT_OK.
 */
package com.mivaro.epa_plugin.account.updateidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

/**
 * 15位升18位引导页
 */
public class UpdateIdcardGuildActivity extends EPAPluginBaseActivity {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed on to this screen's caller and
        // closes the screen. Other results leave the guide open.
        if (resultCode
                == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10077));
        sendStatistics(getString(R.string.statisticsdata10077));
        setContentView(R.layout.activity_update_idcard_guild);


        findViewById(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatsHelper.trackClickRes(activity, R.string.sn560001);
                Intent intent = new Intent(activity, UpdateIdCardActivity.class);
                launchForResult(intent, 1000);


            }
        });
        showTitle("账户信息");
        findViewById(R.id.tvSetLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatsHelper.trackClickRes(activity, R.string.sn560002);

                // Finishes without setting a result, so the caller receives the default cancelled
                // result.
                finish();
            }
        });
    }


}
