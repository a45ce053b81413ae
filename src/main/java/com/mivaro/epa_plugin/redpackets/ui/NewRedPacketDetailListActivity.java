/*
 * Shows the income and expense screen once the user is logged in. onCreate sets up the page, then
 * either starts a login check or, if already logged in, calls the login listener directly with
 * success. On success the listener places a NewRedPacketDetailListFragment, given the intent's
 * extras, in the list container; on failure it shows a retry dialog that runs the same login check
 * again.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.custom_view.ErrorRetryDialog;

/**
 * Function: 收支明细界面
 */

public class NewRedPacketDetailListActivity extends EPAPluginBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_new_redpacket_detail_list);

        showTitle("收支明细");

        // 设置页面名称
        String pageName = getString(R.string.statisticsdata10070);
        setPageName(pageName);
        // 发送统计量
        sendStatistics(pageName);

        ensureLogin();
        if (!TrustLoginManager.loggedIn) {
            // 登录
            addLoginCallback(loginListener);
            checkLogin();
        } else {
            loginListener.onLoginResult(true);

        }

    }

    /**
     * Set up as part of constructing the object, before onCreate runs, so it is never null there.
     * Results that arrive after the host activity is destroyed are ignored.
     */
    private TrustLoginManager.LoginResultListener loginListener = new TrustLoginManager.LoginResultListener() {
        @Override
        public void onLoginResult(boolean isSuccess) {
            if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
                if (isSuccess) {
                    EPAPluginBaseFragment fragment = new NewRedPacketDetailListFragment();
                    fragment.setArguments(getIntent().getExtras());
                    replaceFragment(fragment, "", true, R.id.new_redpkg_detail_list_container);
                } else {
                    ErrorRetryDialog.showWithRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ErrorRetryDialog.dismissDialog();
                            // The listener is registered again before each retry, just as on the
                            // first attempt.
                            addLoginCallback(loginListener);
                            checkLogin();
                        }
                    }, getFragmentManager(), true);
                }
            }
        }
    };
}
