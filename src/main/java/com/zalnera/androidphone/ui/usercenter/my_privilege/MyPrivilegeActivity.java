/*
 * Shows a pager of privilege pages whose contents and title are both chosen by the int extra under
 * "MyPrivilegeActivity_Intent_Key". onCreate builds the fragment holder from the extras before
 * inflating the layout, because bindViews reads the holder's list to build the adapter.
 * selectInitialPage runs last, since it needs both the pager and fragmentCount. The tab indicator
 * is attached to the pager but hidden. Results for request code 51 reach the holder only while the
 * user is logged in.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.Lists;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.utils.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MyPrivilegeActivity extends BaseFragmentActivity {

    private List<Fragment> fragments;
    private int fragmentCount;
    private PrivilegeFragmentHolder fragmentHolder;
    private ViewPager pager;
    private TabPageIndicator indicator;
    /**
     * Stays -1 unless readInitialPage accepts the extra, and -1 makes selectInitialPage leave the
     * pager on its default page.
     */
    private int initialPage = -1;
    private TitleBar titleBar;

    private Bundle getIntentExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    private void readInitialPage() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the key asks for
            // page 0.
            int targetPage = extras.getInt("MyPrivilegeActivity_Intent_Key");
            // Only values from 0 through fragmentCount inclusive are kept; a negative or larger
            // value leaves initialPage at -1.
            if (targetPage >= 0 && targetPage <= fragmentCount) {
                initialPage = targetPage;
            }
        }
    }

    private void selectInitialPage() {
        readInitialPage();
        if(initialPage != -1) {
            pager.setCurrentItem(initialPage);
        }
    }

    private void initViews() {
        bindViews();
    }

    private void bindViews() {
        pager = (ViewPager) findViewById(R.id.viewPager);
        fragments = fragmentHolder.getFragments();
        // Kept in a field for the range check in readInitialPage, which runs after this method.
        fragmentCount = Lists.getSize(fragments);

        FragmentPagerAdapter pagerAdapter = new PrivilegeViewPagerAdapter(
                getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.GONE);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title is looked up from the raw extra, not from the pager's current item, so key 1
        // shows the adapter's second title.
        titleBar.setText(pagerAdapter.getPageTitle(getIntentExtras().getInt("MyPrivilegeActivity_Intent_Key")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 51:{
            // The result is dropped when AccountPreferences reports the user as logged out.
            if(AccountPreferences.getLogin(MyPrivilegeActivity.this)){
                fragmentHolder.handleActivityResult(requestCode, resultCode, data);
            }
            break;
        }
        default: {

        }
        }
    }

    @Override
    public void onBackPressed() {
        // The refer page is recorded before super, because super finishes the activity.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHolder = new PrivilegeFragmentHolder(getIntentExtras());
        setContentView(R.layout.my_privilege_activity);
        initViews();
        selectInitialPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("onResume");
    }
}
