/*
 * Hosts SNBCSMSVerifyFragment and records the page name and statistics. The intent's extras become
 * the fragment's arguments unchanged.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

/**
 * 短信验证页
 */
public class SNBCSMSVerifyActivity extends EPAPluginBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_base);
        setPageName(getString(R.string.statisticsdata10055));
        sendStatistics(getString(R.string.statisticsdata10055));
        Bundle intentBundle = getIntent().getExtras();
        // The fragment is added only when the intent has extras; without them the base layout
        // stays empty.
        if (intentBundle != null) {
            SNBCSMSVerifyFragment smsFragment = new SNBCSMSVerifyFragment();
            smsFragment.setArguments(intentBundle);
            replaceFragment(smsFragment, "", true, R.id.fragment_layout);
        }
    }
}
