/*
 * A title-less dialog that shows a remotely loaded rounded image, a confirm button and an optional
 * second button, configured through a Bundle of string keys. onCreate sets the layout, looks up
 * the views, applies the Bundle, then attaches click handlers, and it has to stay in that order
 * because applyArguments and bindListeners use the view fields. Each button first notifies the
 * optional DialogListener and then dismisses the dialog.
 */
package com.zalnera.androidphone.ui.mvip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class MVipDialog extends Dialog {
	private DialogListener listener;
	private TextView confirmButton;
	private TextView moreInfoButton;
	private AsyncImageView configImage;
	/**
	 * May be null, in which case every view keeps the values from the layout file.
	 */
	private Bundle args;
	private RelativeLayout.LayoutParams imageLayoutParams;
	private Context context;

	public interface DialogListener {
		void onConfirm();

		void onMoreInfo();
	}

	public MVipDialog(Context context, DialogListener listener, Bundle args) {
		super(context, R.style.Theme_NoTitleBarDialog);
		this.listener = listener;
		this.args = args;
		this.context = context;
	}
	

	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onConfirm();
				}
				// Dismissal happens even with no listener, so either button always closes the
				// dialog.
				MVipDialog.this.dismiss();
			}

		});
		moreInfoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onMoreInfo();
				}
				MVipDialog.this.dismiss();
			}

		});
	};

	private void applyArguments() {
		if (args == null)
			return;
		// getBoolean gives false for a missing key, so a non-null Bundle without this key makes
		// the dialog non-cancelable.
		boolean touchOutSideCancel = args.getBoolean("touch_out_side_cancel");
		if (!touchOutSideCancel) {
			setCancelable(false);
		}

		String imgUrl = args.getString("dialog_backgroud");
		// -1 is the value used when the caller supplies no fallback drawable.
		int defaultImg = args.getInt("dialog_default_backgroud",
				-1);
		configImage.setRoundCornerImageUrl(imgUrl, defaultImg, 12);

		// A missing key reads as false, so the second button is hidden unless it is asked for.
		boolean showMoreButton = args.getBoolean("show_more_info_button");
		if (showMoreButton) {
			moreInfoButton.setVisibility(View.VISIBLE);
		} else {
			moreInfoButton.setVisibility(View.GONE);
		}

		String confirmText = args.getString("dialog_confirm_text");
		// A missing or empty text keeps the label from the layout.
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}

		// The cast requires the image's parent to be a RelativeLayout; width and height are
		// changed on this params object in place.
		imageLayoutParams = (RelativeLayout.LayoutParams) configImage
				.getLayoutParams();
		int targetW = args.getInt("dialog_width");

		// The size is applied only when 0 < targetW <= display width in pixels, for example 900 on
		// a 1080-wide display; a missing key (0) or 1200 keeps the layout width.
		if (targetW > 0 && targetW <= context.getResources().getDisplayMetrics().widthPixels) {
			// user passed a custom width
			imageLayoutParams.width = targetW;
		}

		int targetH = args.getInt("dialog_height");
		// Same bound against the display height; 0 or a taller value keeps the layout height.
		if (targetH > 0 && targetH <= context.getResources().getDisplayMetrics().heightPixels) {
			imageLayoutParams.height = targetH;
		}
	}

	private void findViews() {
		configImage = (AsyncImageView) findViewById(R.id.mvip_config_image);
		confirmButton = (TextView) findViewById(R.id.mvip_dialog_confirm);
		moreInfoButton = (TextView) findViewById(R.id.mvip_more_info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mvip_dialog_layout);
		findViews();
		applyArguments();
		bindListeners();
	}

}
