/*
 * Lets the user edit the download directory, pick one through FileExplorerActivity or restore
 * DownloadHelper2.DEFAULT_PATH. Confirm checks the path step by step, saves it through
 * DownloadHelper2, returns RESULT_OK and closes. Each failed check shows a toast and keeps the
 * screen open.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

import java.io.File;

public class ChangeDirectoryActivity extends BaseActivity implements OnClickListener {

	private EditText pathEditText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_change_directory);
		
		pathEditText = (EditText) findViewById(R.id.edit_text);
		// The field starts with the currently saved download path.
		pathEditText.setText(DownloadHelper2.getInstance(this).getDownloadPath());
		findViewById(R.id.restore_default).setOnClickListener(this);
		findViewById(R.id.open).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restore_default:
			pathEditText.setText(DownloadHelper2.DEFAULT_PATH);
			break;
		case R.id.open:
			Intent intent = new Intent(ChangeDirectoryActivity.this, FileExplorerActivity.class);
			// The explorer opens at whatever trimmed text is in the field, and request code 0
			// matches the check in onActivityResult.
			intent.putExtra("root", pathEditText.getText().toString().trim());
			startActivityForResult(intent, 0);
			break;
		case R.id.confirm:
			// Checks run in this order: empty text, missing directory (created on the spot with
			// mkdirs), not a directory, not writable. The path is saved only when all of them
			// pass.
			String path = pathEditText.getText().toString().trim();
			if(TextUtils.isEmpty(path)) {
				ToastUtil.showShortMsg(this, "空");
				return;
			}
			File file = new File(path);
			// A missing path is created together with its missing parents; the check fails only if
			// it is absent and cannot be created.
			if(!file.exists() && !file.mkdirs()) {
				   ToastUtil.showShortMsg(this, "目录不存在");
				   return;
			   }
			if(!file.isDirectory()) {
				   ToastUtil.showShortMsg(this, "不是目录");
				   return;
			}
			if(!FileExplorerActivity.isWritableDirectory(path)) {
				ToastUtil.showShortMsg(this, "目录不可写");
				return;
			}
			DownloadHelper2.getInstance(this).setDownloadPath(path);
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 0 is used; the chosen directory comes back in
		// the "path" extra and replaces the field text.
		if(resultCode == Activity.RESULT_OK && requestCode == 0) {
			String path = data.getStringExtra("path");
			if (pathEditText != null) {
				pathEditText.setText(path);
			}
		}
	}
}
