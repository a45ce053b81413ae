/*
 * Shows a dialog built from the "showmsg_title", "showmsg_message" and "showmsg_thumb_data" extras
 * of the launching intent, adding the thumbnail as an image view only when the byte array is
 * present and non-empty.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnera.androidphone.base.activity.BaseActivity;

public class ShowFromWXActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showWeixinMessage();
	}

	private void showWeixinMessage() {
		Intent intent = getIntent();
		
		String title = intent.getStringExtra("showmsg_title");
		String message = intent.getStringExtra("showmsg_message");
		byte[] thumbData = intent.getByteArrayExtra("showmsg_thumb_data");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ShowFromWXActivity.this);
		builder.setTitle(title);
		builder.setMessage(message);

		if (thumbData != null && thumbData.length > 0) {
			ImageView imageView = new ImageView(ShowFromWXActivity.this);
			// decodeByteArray returns null for bytes it cannot decode, which leaves the image view
			// empty.
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length));
			builder.setView(imageView);
		}
		builder.show();
	}
}
