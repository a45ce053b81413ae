/*
 * Bottom-anchored share dialog with four platform buttons and a cancel link. Its state is static,
 * so dismissShare can close the dialog that is currently showing without a reference to it.
 * onCreateView records the instance and wires the buttons: the four platform buttons go to
 * onClick, which only reads the view id, and cancel goes to dismissShare. onStart pins the window
 * to the bottom of the screen at full width.
 */
package com.mivaro.epa_plugin.utils.custom_view.commonshare;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;

/**
 * 分享弹出框
 * 
 */
public class CommonShareDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Set in onCreateView and cleared in dismissShare; only the most recently created dialog is
	 * tracked.
	 */
	private static CommonShareDialog instance;
	private static Bundle extras = null;
	private static String shareTitle = "";
	private static String shareContent = "";
	private static Bitmap shareBitmap = null;
	private static String shareImageUrl = "";
	private static String shareTargetUrl = "";
	private Button btnWeChatFriend;
	private Button btnWeChatCircle;
	private Button btnQQ;
	private Button btnQZone;
	private TextView cancelView;

	public static void dismissShare() {
		// The bitmap is recycled and cleared before the dialog is dismissed, so it must not be
		// used after dismissShare.
		if (shareBitmap != null) {
			shareBitmap.recycle();
			shareBitmap = null;
		}

		if (instance != null) {
			// Failures during dismiss are swallowed; if one occurs, instance stays set.
			try {
				instance.dismissAllowingStateLoss();
				instance = null;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		instance = this;
		View rootView = inflater.inflate(R.layout.dialog_h5_share, container,
				false);
		this.btnWeChatFriend = ((Button) rootView
				.findViewById(R.id.btnWXFriend));
		this.btnWeChatCircle = ((Button) rootView
				.findViewById(R.id.btnWXCircle));
		this.btnQQ = ((Button) rootView.findViewById(R.id.btnQQ));
		this.btnQZone = ((Button) rootView.findViewById(R.id.btnQZone));
		this.cancelView = ((TextView) rootView.findViewById(R.id.tv_cancel));
		this.btnWeChatFriend.setOnClickListener(this);
		this.btnWeChatCircle.setOnClickListener(this);
		this.btnQQ.setOnClickListener(this);
		this.btnQZone.setOnClickListener(this);
		this.cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissShare();
			}
		});
		return rootView;

	}

	@Override
	public void onStart() {
		super.onStart();
		Window dialogWindow = getDialog().getWindow();
		WindowManager.LayoutParams paramLayoutParams = dialogWindow
				.getAttributes();
		// 80 is Gravity.BOTTOM and -1 is MATCH_PARENT, so the dialog spans the screen width along
		// the bottom edge.
		paramLayoutParams.gravity = 80;
		paramLayoutParams.width = -1;
		dialogWindow.setAttributes(paramLayoutParams);
	}
}
