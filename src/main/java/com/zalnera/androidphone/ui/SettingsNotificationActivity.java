/*
 * Shows two notification switches, one for push messages and one for download-finished notices.
 * Each is backed by a stored preference and reported to the event tracker when it changes. The
 * push row is hidden when downloads are disabled, and push delivery starts only when downloads are
 * enabled and the push preference is on.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.yunxin.YunxinPushHelper;

public class SettingsNotificationActivity extends BaseActivity implements View.OnClickListener{

    private ToggleButton pushToggle, downloadedToggle;

    /**
     * Makes the rows, not the toggles, the click targets, and loads each toggle's checked state
     * from preferences.
     */
    private void initViews() {
        findViewById(R.id.setting_push_layout).setOnClickListener(this);
        findViewById(R.id.setting_downloaded_layout).setOnClickListener(this);

        pushToggle = (ToggleButton) findViewById(R.id.setting_push_tb);
        downloadedToggle = (ToggleButton) findViewById(R.id.setting_downloaded_tb);

        boolean pushReceived = AppPreferences.isPushReceived(this);
        pushToggle.setChecked(pushReceived);
        boolean downloadFinishedReceived = AppPreferences.isDownloadFinishedReceived(this);
        downloadedToggle.setChecked(downloadFinishedReceived);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_push_layout:
                // The row click flips the toggle by hand and saves the new value, then starts or
                // stops push to match. Switching it on while downloads are disabled still stops
                // push, and push_1 or push_0 is reported according to the branch taken.
                pushToggle.setChecked(!pushToggle.isChecked());
                AppPreferences.setPushReceived(this, pushToggle.isChecked());
                if (DownloadHelper2.getInstance(this).isDownloadEnabled() &&  AppPreferences.isPushReceived(this)) {
                    LogUtils.error("push server start");
                    YunxinPushHelper.startPush(this);
                    EventTracker.getInstance(this).reportInstantClick("push_1");
                } else {
                    YunxinPushHelper.stopPush(this);
                    EventTracker.getInstance(this).reportInstantClick("push_0");
                }
                break;
            case R.id.setting_downloaded_layout:
                downloadedToggle.setChecked(!downloadedToggle.isChecked());
                AppPreferences.setDownloadFinishedReceived(this, downloadedToggle.isChecked());
                // Reports dlcompleted_1 when switched on and dlcompleted_0 when switched off.
                String state = downloadedToggle.isChecked() ? "1" : "0";
                EventTracker.getInstance(this).reportInstantClick("dlcompleted_" + state);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);
        //设置白色的状态栏黑色的字体
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        initViews();

        // Row visibility is set after initViews, so the toggle state is loaded even when the row
        // ends up hidden.
        boolean isDownloadEnable = DownloadHelper2.getInstance(this).isDownloadEnabled();
        findViewById(R.id.setting_push_layout).setVisibility(isDownloadEnable ? View.VISIBLE : View.GONE);
    }
}
