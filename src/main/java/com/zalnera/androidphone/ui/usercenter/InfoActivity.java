/*
 * Shows a titled page of heading and body text pairs taken from the launching Intent. The page
 * title comes from the EXTRA_TITLE_RES resource id. Each array comes from a string-array resource
 * id when one is given, and otherwise from a String[] extra. Each pair is appended to
 * out_container as a bold amber heading followed by a 14dip body block.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;

public class InfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setText(getIntent().getIntExtra("EXTRA_TITLE_RES", 0));
		
		int titleArrayRes = getIntent().getIntExtra("EXTRA_TITLE_ARRAY_RES", 0);
		int contentArrayRes = getIntent().getIntExtra("EXTRA_CONTENT_ARRAY_RES", 0);
		String[] infoTitleArray = null;
		String[] infoContentArray = null;
		// A non-zero resource id takes precedence over the plain array extra. The title array must
		// end up non-null, and the content array at least as long, because both are indexed by the
		// same i.
		if (titleArrayRes != 0) {
			infoTitleArray = getResources().getStringArray(titleArrayRes);
		} else {
			infoTitleArray = getIntent().getStringArrayExtra("EXTRA_TITLE_ARRAY");
		}
		if (contentArrayRes != 0) {
			infoContentArray = getResources().getStringArray(contentArrayRes);
		} else {
			infoContentArray = getIntent().getStringArrayExtra("EXTRA_CONTENT_ARRAY");
		}
		LinearLayout infoOutContainer = (LinearLayout) findViewById(R.id.out_container);
		for (int i = 0; i < infoTitleArray.length; ++i) {
			TextView titleTextView = new TextView(this);
			titleTextView.setTextColor(0xFFFFB300);
			titleTextView.getPaint().setFakeBoldText(true);
			titleTextView.setText(infoTitleArray[i]);
			infoOutContainer.addView(titleTextView);
			
			TextView contentTextView = new TextView(this);
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels: 15 above and 15 below each body block.
			lp.topMargin = 15;
			lp.bottomMargin = 15;
			contentTextView.setLayoutParams(lp);
			contentTextView.setTextColor(getResources().getColor(
					R.color.model_title));
			contentTextView.setText(infoContentArray[i]);
			// 设置文字大小
			contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// Line height is 1.2 times normal, with no extra spacing added.
			contentTextView.setLineSpacing(0, 1.2f);
			infoOutContainer.addView(contentTextView);
		}
	}
}
