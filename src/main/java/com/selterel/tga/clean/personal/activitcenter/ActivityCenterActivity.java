package com.selterel.tga.clean.personal.activitcenter;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.prinerex.andjump.api.PrineRex;

/**
 * 活动中心
 */
@PrineRex
public class ActivityCenterActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From is fixed at -1 here and no room id is set, so the fragment keeps its default roomId
        // of 0.
        ActivityCenterFragment fragment = QtActivityCenterFragment.getInstance().withFrom(-1).build();
        // A fragment built on the line above is never added yet; on restore the fragment manager
        // brings back the earlier one, so the add only happens on a fresh start.
        if (savedInstanceState == null && !fragment.isAdded()) {
            // Allowing state loss lets the add go through even if state was already saved, at the
            // cost of losing it on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_center);
    }

    @Override
    public String getPageName() {
        // Page name reported for this screen.
        return "uc_events";
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
    }

}
