/*
 * Shows the signed-in user's account details and real-name authentication state, all read from
 * UserInfoHelper. onCreate inflates the layout, caches the views in initViews and then calls
 * refreshUserInfo. Tapping the auth row first goes through requestLoginCallback. After a
 * successful login, an auth flag of "01" starts real-name auth with request code 110. A RESULT_OK
 * for that code re-reads and redraws everything through refreshUserInfo.
 */
package com.mivaro.epa_plugin.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

public class MyAccountActivity extends EPAPluginBaseActivity implements View.OnClickListener {

    private TextView accountText;
    private TextView nameText;
    private TextView icIdText;
    private TextView authStatusText;
    private TextView authStatusDescText;
    private TextView idTypeText;
    private LinearLayout authStatusLayout;
    private ImageView authGotoImg;


    /**
     * Caches every view that the refresh methods write to, and wires the auth row to onClick. It
     * must run after setContentView, because findViewById looks the views up in that layout.
     */
    private void initViews() {
        accountText = (TextView) this.findViewById(R.id.account);
        nameText = (TextView) this.findViewById(R.id.name);
        icIdText = (TextView) this.findViewById(R.id.ic_id);
        idTypeText = (TextView) this.findViewById(R.id.myaccount_idtype);
        authStatusText = (TextView) findViewById(R.id.info_auth_status);
        authStatusDescText = (TextView) findViewById(R.id.info_auth_status_desc);
        authStatusLayout = (LinearLayout) findViewById(R.id.auth_status_layout);
        authStatusLayout.setOnClickListener(this);
        authGotoImg = (ImageView) findViewById(R.id.auth_goto_img);
    }

    /**
     * Always fills the masked logon id. The name and id-number rows are shown only when
     * isUserInfoFull2 is true; otherwise both rows are hidden and their text is left as it was. It
     * always ends with updateAuthStatus, so the auth row tracks the same data.
     */
    private void refreshUserInfo() {
        accountText.setText(UserInfoHelper.getMaskedLogonId());
        if (!UserInfoHelper.isUserInfoFull2()) {
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.GONE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.VISIBLE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.VISIBLE);
            nameText.setText(UserInfoHelper.maskName(UserInfoHelper.getUserName2()));
            // Three id-type codes each set a fixed label. Any other code leaves idTypeText holding
            // whatever text it had before.
            if ("131000000100".equals(UserInfoHelper.getIdType2())) {
                idTypeText.setText("通行证");
            } else if ("131000000050".equals(UserInfoHelper.getIdType2())) {
                idTypeText.setText("护照");
            } else if ("131000000030".equals(UserInfoHelper.getIdType2())) {
                idTypeText.setText("台胞证");
            }
            icIdText.setText(UserInfoHelper.maskAccount(UserInfoHelper.getIdNo2()));
        }
        updateAuthStatus();
    }

    /**
     * Only flag "01" starts the auth flow; with any other flag the tap does nothing after login.
     * The request code 110 is the one onActivityResult listens for.
     */
    private void openRealNameAuth() {
        String authFlag = UserInfoHelper.getAuthFlagSimple2();
        if ("01".equals(authFlag)) {
            AppStatsHelper.trackClickRes(this.activity, R.string.sn470001);
            startRealNameAuth(110);
        }
    }

    /**
     * just refresh UI
     */
    public void updateAuthStatus() {
        // Flags "02" and "03" render the same way. Any other value leaves the row's visibility,
        // texts and arrow exactly as the layout or the previous call left them.
        String authStatus = UserInfoHelper.getAuthFlagSimple2();
        if ("01".equals(authStatus)) {
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusText.setText("实名认证");
            authStatusDescText.setText("未实名");
            authGotoImg.setVisibility(View.VISIBLE);
        } else if ("02".equals(authStatus)) {
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusText.setText("实名认证");
            authStatusDescText.setText("已实名");
            authGotoImg.setVisibility(View.GONE);
        } else if ("03".equals(authStatus)) {
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusText.setText("实名认证");
            authStatusDescText.setText("已实名");
            authGotoImg.setVisibility(View.GONE);
        }
        // authenticated users holding a pass, passport or Taiwan compatriot permit don't see the auth entry
        if (!authStatus.equals("01") && ("131000000100".equals(UserInfoHelper.getIdType2()) || "131000000050".equals(UserInfoHelper.getIdType2())
                ||"131000000030".equals(UserInfoHelper.getIdType2()))) {
            authStatusLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 110 triggers a refresh. Every other result,
        // including a cancelled 110, is passed to the base class.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_status_layout:
                requestLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean logined) {
                        // The login result can arrive after the activity is no longer valid, so
                        // the callback returns before touching views or starting another screen.
                        if (ActivityUtils.isActivityInvalid(MyAccountActivity.this.activity)) {
                            return;
                        }
                        if (logined) {
                            openRealNameAuth();
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_account_info);
        showTitle("账户信息");
        setPageName(getString(R.string.statisticsdata0002));
        sendStatistics(getString(R.string.statisticsdata0002));
        // initViews has to come before refreshUserInfo, which writes to the cached view fields and
        // would otherwise hit null references.
        initViews();
        refreshUserInfo();
    }

}
