/*
 * Picks the video quality code saved for playback or, when the launching intent carries "download"
 * true, the code saved for downloads. onCreate reads that flag first, loads the stored code, then
 * initViews checks the matching toggle. Tapping a row saves the new code and closes the screen.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

public class SettingsVideoQualityActivity extends BaseActivity implements View.OnClickListener {

	private ToggleButton ldToggle;
	private ToggleButton hdToggle;
	private ToggleButton sdToggle;
	private ToggleButton bdToggle;

	private boolean fromDownload = false;
	
	private void initViews(){
		findViewById(R.id.check_ld_layout).setOnClickListener(this);
		findViewById(R.id.check_hd_layout).setOnClickListener(this);
		findViewById(R.id.check_sd_layout).setOnClickListener(this);
		findViewById(R.id.check_bd_layout).setOnClickListener(this);
		ldToggle = (ToggleButton) findViewById(R.id.check_ld);
		hdToggle = (ToggleButton) findViewById(R.id.check_hd);
		sdToggle = (ToggleButton) findViewById(R.id.check_sd);
		bdToggle = (ToggleButton) findViewById(R.id.check_bd);
		// Codes: 1 is hd, 2 ld, 3 sd, 4 bd. Any other stored value shows hd checked.
		switch (quality) {
		case 1:
			hdToggle.setChecked(true);
			break;
		case 2:
			ldToggle.setChecked(true);
			break;
		case 3:
			sdToggle.setChecked(true);
			break;
		case 4:
			bdToggle.setChecked(true);
			break;
		default:
			hdToggle.setChecked(true);
			break;
		}
	}
		
	/**
	 * Writes the code only when it changed, but closes the screen either way.
	 */
	private void selectQuality(int q) {
		if (q != quality) {
			saveQuality(q);
		}
		finish();
	}
	
	/**
	 * Must be loaded before initViews runs, since it decides which toggle starts checked.
	 */
	int quality = 0;
	private int loadQuality(){
		return (fromDownload) ? AppPreferences.getVideoDownloadQuality(this) : AppPreferences.getVideoQuality(this);
	}
	
	private void saveQuality(int q) {
		if (fromDownload) {
			AppPreferences.setVideoDownloadQuality(this, q);
		} else {
			AppPreferences.setVideoQuality(this, q);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_ld_layout:
			selectQuality(2);
			break;
		case R.id.check_hd_layout:
			selectQuality(1);
			break;
		case R.id.check_sd_layout:
			selectQuality(3);
			break;
		case R.id.check_bd_layout:
			// The bd code requires AccountPreferences.isVip. Other users get a toast, and the
			// screen stays open.
			if (AccountPreferences.isVip(this)) {
				selectQuality(4);
			} else {
				ToastUtil.showShortMsg(this, R.string.settings_quality_vip_hint);
			}
			break;
		default:
			selectQuality(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_video_quality_activity);
		
		Intent i = getIntent();
		// Decides which preference loadQuality and saveQuality use, so it must be read before
		// quality is loaded.
		fromDownload = i.getBooleanExtra("download", false);
		
		quality = loadQuality();
		
		TextView titleView = (TextView) findViewById(R.id.title_text);
		if (fromDownload) {
			titleView.setText(R.string.settings_download_quality);
		} else {
			titleView.setText(R.string.settings_play_quality);
		}
		
		initViews();
	}

}
