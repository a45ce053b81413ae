/*
 * Routes the user into red packet withdrawal based on a server switch. On creation it shows a
 * progress dialog and queries the "redPacket" switch functions. If the "turnOut" entry reports
 * module status "1", it forwards its own intent extras to NewRedPacketWithdrawActivity and
 * finishes. Any other status, including a missing map or entry, shows a hint dialog instead, and a
 * query error simply finishes the activity.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.bean.SwitchInfo;
import com.mivaro.epa_plugin.assets.request.AccountRequest;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.Map;

/**
 * 红包提现入口, 根据转出开关决定跳转
 */

public class NewRedPacketTransitionActivity extends EPAPluginBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkTurnOut();
	}

	/**
	 * 查询红包转出开关
	 */
	private void checkTurnOut() {
		ProgressDialogManager.getInstance().show(this);
		new AccountRequest().querySwitchFunctions("redPacket",
				new AccountRequest.SwitchCallback() {
					@Override
					public void onError(String errorCode, String message) {
						ProgressDialogManager.getInstance().dismiss();
						finish();
					}

					@Override
					public void onSuccess(Map<String, SwitchInfo> turnOut) {
						// Skips all handling if the activity was destroyed while the query was in
						// flight.
						if (ActivityUtils.isActivityDestroyed(NewRedPacketTransitionActivity.this)) {
							return;
						}
						ProgressDialogManager.getInstance().dismiss();
						String turnOutSwitch = null;
						// A null map or a missing "turnOut" key leaves the switch null, which
						// leads to the hint dialog.
						if (turnOut != null && turnOut.get("turnOut") != null) {
							turnOutSwitch = turnOut.get("turnOut")
									.getModuleStatus();
						}
						// Only the exact string "1" opens withdrawal; for example, "0" or "true"
						// shows the hint.
						if (!TextUtils.isEmpty(turnOutSwitch)
								&& TextUtils.equals(turnOutSwitch, "1")) {
							Intent intent = new Intent(
									NewRedPacketTransitionActivity.this,
									NewRedPacketWithdrawActivity.class);
							// Extras are copied so NewRedPacketWithdrawActivity can pass the same
							// arguments to its fragment.
							if (NewRedPacketTransitionActivity.this.getIntent() != null
									&& NewRedPacketTransitionActivity.this.getIntent().getExtras() != null) {
								intent.putExtras(NewRedPacketTransitionActivity.this.getIntent().getExtras());
							}

							startActivity(intent);
							finish();
						} else {
							showWithdrawHint();
						}
					}
				});
	}

	/**
	 * 显示提示对话框
	 */
	private void showWithdrawHint() {
		// The first button just closes the dialog and the activity; the second tries to open a
		// fixed URI.
		MyHintDialog.showHintDialogCancelable("请下载晨光钱包APP提现",
				getString(R.string.cancel), getString(R.string.load),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyHintDialog.dismissDialog();
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Uri content_url = Uri.parse("www://wallet.example");
						intent.setData(content_url);
						// startActivity throws when no activity handles the intent; the catch
						// falls back to startLoadActivity.
						try {
							startActivity(intent);
						} catch (Exception e) {
							startLoadActivity();
						}
						// Whether the launch succeeds or falls back, the dialog and this activity
						// are closed.
						MyHintDialog.dismissDialog();
						finish();
					}
				}, getFragmentManager(), false);
	}
}
