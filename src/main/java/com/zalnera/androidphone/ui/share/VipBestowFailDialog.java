/*
 * Dialog shown when a membership gift cannot be made. Fail types 0 and 1 each pick a background,
 * reason text and confirm label. Confirm opens the membership center with the stored video id,
 * except for type 0 without login, where it starts login instead. Both buttons dismiss the dialog.
 * show sizes and centers the window before displaying it.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

/**
* @title 会员赠送条件不满足Dialog
* @class com.zalnera.androidphone.ui.share.VipBestowFailDialog
*
*/
public class VipBestowFailDialog extends Dialog implements View.OnClickListener {

	public VipBestowFailDialog(Activity activity, int type) {
		super(activity, R.style.dim_back_dialog);
		this.activity = activity;
		this.failType = type;
		initViews();
	}
	
	private Button confirmButton;
	private Button cancelButton;
	private TextView failReason;
	private View dialogContent;
	private Activity activity;
	private int failType;
	private long videoId = 0;

	private void initViews() {
		setContentView(R.layout.vip_bestow_fail_dialog);
		dialogContent = findViewById(R.id.dialog_content);
		failReason = (TextView) findViewById(R.id.fail_reason);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);

		// Types other than 0 and 1 leave the layout's defaults in place.
		if(failType == 0) {
			dialogContent.setBackgroundResource(R.drawable.invite_watch);
			failReason.setText(R.string.vip_bestow_not_vip);
			confirmButton.setText(R.string.vip_buy_kaitong);
			
		} else if(failType == 1) {
			dialogContent.setBackgroundResource(R.drawable.renewal_vip);
			failReason.setText(R.string.vip_bestow_times_insufficient);
			confirmButton.setText(R.string.go_renew_vip);
			
		}

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	private void openVipCenter(long vid) {
		Intent intent = new Intent(getContext(), UserCenterVipActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putLong("fromvid", vid);
		// The "neirong" value is stored under an empty key alongside the video id.
		mBundle.putString("", "neirong");
		intent.putExtras(mBundle);
		getContext().startActivity(intent);
	}
	
	/**
	 * Rebuilds the views, so the content view and click listeners are set again for the new type.
	 */
	public void setFailType(int type) {
		this.failType = type;
		initViews();
	}
	
	/**
	 * Defaults to 0 until set, and is passed as "fromvid" when the membership center opens.
	 */
	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancel :
			dismiss();
			break;
		case R.id.confirm :
			if(failType == 0) {
				// Without login, the membership center is not opened, and the login flow starts
				// with request code 10010 instead.
				if(AccountPreferences.getLogin(getContext())) {
					openVipCenter(videoId);
				} else {
					PPTVAuth.login(activity, 10010);
				}
			} else if(failType == 1) {
				openVipCenter(videoId);
			}
			dismiss();
			break;
		}
	}

	@Override
	public void show() {
		setCanceledOnTouchOutside(true);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is three quarters of the screen and height is half, so a 1080 by 1920 pixel
		// display gives 810 by 960.
		lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4; // 宽度
		lp.height = getContext().getResources().getDisplayMetrics().heightPixels /2; // 高度
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialog_anim_scale_in_out); // 添加动画

		super.show();
	}

}
