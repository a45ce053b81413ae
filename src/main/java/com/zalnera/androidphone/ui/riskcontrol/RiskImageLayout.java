/*
 * Shows an image-code check: a captcha picture loaded for the current uuid, plus a text field
 * whose trimmed text becomes the code that RiskLayout validates. setUuid both records the uuid and
 * starts the image load. reset, a tap on the picture, and a tap on the error text all reload the
 * picture with the same uuid. Each edit notifies the UpdateListener. setIsLogin must be called
 * before setUuid, because the flag is read only while the image URL is built.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.ImageLoadHelper;
import com.zalnera.imageloader.ImageLoadListener;

public class RiskImageLayout extends RiskLayout {

	/**
	 * Read only in setUuid, where it adds the login scene parameter to the image URL.
	 */
	private boolean isLogin;

	/**
	 * Holds the three child views, looked up once from the inflated layout.
	 */
	private static class ImageViews {

		private EditText codeInput;

		private ImageView codeImage;

		private TextView errorText;

		public ImageViews(View root) {
			codeInput = (EditText) root.findViewById(R.id.risk_control_code_et);
			codeImage = (ImageView) root.findViewById(R.id.risk_control_img_iv);
			errorText = (TextView) root.findViewById(R.id.risk_control_img_tv);
		}
	}

	private ImageViews views;

	public RiskImageLayout(Context context) {
		this(context, null);
	}

	public RiskImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RiskImageLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupViews(context);
	}

	private void setupViews(Context context) {
		// Inflating into this view must come before the ImageViews lookups, or they would find no
		// children.
		inflate(context, R.layout.risk_control_image_code, this);
		setBackgroundColor(getResources().getColor(R.color.white));
		setPadding(DisplayUtil.dip2px(context, 25.0), 0, DisplayUtil.dip2px(context, 25.0), 0);
		views = new ImageViews(this);
		views.errorText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloading with the unchanged uuid fetches a fresh picture, so the error text
				// also works as a retry button.
				setUuid(uuid);
			}
		});
		views.codeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands off to the error text so that both taps share one reload path.
				views.errorText.performClick();
			}
		});
		views.codeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming lets padded input still count as the code, and all-space input becomes
				// empty, which validation then rejects.
				RiskImageLayout.this.code = s.toString().trim();
				if (updateListener != null) {
					updateListener.onCodeChanged();
				}
			}
		});
	}

	@Override
	public void reset() {
		views.codeInput.setText("");
		// After the typed code is cleared, the stored uuid is reused to fetch a new picture.
		setUuid(uuid);
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
		final String urlTemplate = "http://captcha.example/vcs/imageCode.htm?uuid=%s&yys=%s" + (isLogin ? "&sceneId=logonImg" : "");
		// The current time fills the second query slot so that each request URL differs; for
		// example, two reloads one second apart give two distinct URLs rather than a cached image.
		final String url = String.format(urlTemplate, uuid, System.currentTimeMillis());
		ImageLoadHelper.loadImage(getContext(), url,
				new ImageLoadListener() {
					@Override
					public void onLoadingComplete(String imageUri,
							Bitmap loadedImage) {
						// A null bitmap counts as a failed load and makes the error text visible.
						if (loadedImage == null) {
							onLoadingFail(imageUri);
						} else {
							views.codeImage.setImageDrawable(new BitmapDrawable(getResources(), loadedImage));
							views.errorText.setVisibility(GONE);
						}
					}

					@Override
					public void onLoadingFail(String imageUri) {
						views.errorText.setText("加载失败");
						views.errorText.setVisibility(VISIBLE);
					}
				});
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
