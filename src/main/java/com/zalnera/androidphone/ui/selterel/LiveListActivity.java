/*
 * Hosts the live-list screen: it sets a light status bar, reads the start category id and an
 * optional page link from the launching intent, and puts a fragment for that category into the
 * content frame.
 */
package com.zalnera.androidphone.ui.selterel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;

public class LiveListActivity extends BaseFragmentActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_list);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true) ;

		String currCategoryId = getIntent().getStringExtra(LiveListFragment.CURR_CATEGORY_ID);
        String pageLink = getIntent().getStringExtra("extra_page_link");
        if (!TextUtils.isEmpty(pageLink)) {
            setPageNow(pageLink);
        }
		LiveListFragment fragment = (LiveListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.contentFrame);
		// After the system recreates the activity, the frame already holds the restored fragment,
		// so a new one is added only when none is found; otherwise a second list would be stacked
		// on top.
		if (fragment == null) {
			fragment = LiveListFragment.newInstance(currCategoryId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, fragment);
            transaction.commit();
        }
	}
}
