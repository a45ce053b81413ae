/*
 * A dialog with a progress bar and a percentage label, sized to four fifths of the screen width.
 * setProgress passes the same value to both views: the label caps it at 100, while the bar
 * receives it unchanged. Dismissing the dialog also finishes its host when that context is an
 * activity.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class UpdateProgressDialog extends Dialog {
	
	private ProgressBar progressBar;
	private TextView percentText;
	private Context context;

	public UpdateProgressDialog(Context context) {
		super(context, R.style.dim_back_dialog);
		this.context=context;
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.update_progress_dialog);
		
		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		
		percentText = (TextView) findViewById(R.id.text);
		
		progressBar.setIndeterminate(false);
		// The bar starts as determinate at zero, so later setProgress calls show as a filled
		// fraction.
		progressBar.setProgress(0);
		
		// 对话框宽度为屏幕宽度的4/5
		getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
	}
	
	private void updateProgressBar(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}
	
	private void updatePercentText(int progress) {
		if(progress >= 100){
			progress = 100;
		}
		if (percentText != null) {
			percentText.setText(progress + "%");
		}
	}

	public void setProgress(int progress) {
		updateProgressBar(progress);
		updatePercentText(progress);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if(context instanceof Activity){
			((Activity)context).finish();
		}
	}
	
}
