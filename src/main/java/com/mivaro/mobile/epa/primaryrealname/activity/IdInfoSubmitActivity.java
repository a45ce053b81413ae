/*
 * Hosts the ID-photo step of activation and picks its fragment from the session's real-name info.
 * When photos remain to be supplied, it shows IdInfoUnderReviewFragment with a back button;
 * otherwise it shows IdInfoSubmitFragment with a cancel button. Both the cancel button and the
 * system back key report CANCEL to the session listener and close the screen.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.fragment.IdInfoSubmitFragment;
import com.mivaro.mobile.epa.primaryrealname.fragment.IdInfoUnderReviewFragment;
import com.mivaro.mobile.epa.primaryrealname.fragment.PrnBaseFragment;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

public class IdInfoSubmitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setTitle(R.string.prn_sdk_activate_id_info);
        titleView.setBackButtonVisible(false);

        // Without real-name info in the session the activity closes at once, before any fragment
        // is added.
        if (PrnSessionUtil.getRealNameInfo() == null) {
            finish();
            return;
        }

        PrnBaseFragment contentFragment;
        String tag;
        if (PrnSessionUtil.getRealNameInfo().isExistRemainPIC()) {
            // 补充照片式
            contentFragment = new IdInfoUnderReviewFragment();
            tag = "IdInfoUnderReview";
            titleView.showBackButton();
        } else {
            // 提交照片
            titleView.setLeftButton(false, R.string.prn_sdk_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userCancel();
                }
            });
            contentFragment = new IdInfoSubmitFragment();
            tag = "IdInfoSubmit";
        }
        initFragment(contentFragment, tag);
    }

    private void userCancel() {

        //用户主动取消回调
        if (PrnSessionUtil.getListener() != null) {
            // CANCEL is reported with an empty message and the session's login flag; finish runs
            // whether or not a listener is set.
            PrnSessionUtil.getListener().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.CANCEL, PrnSessionUtil.hasLogin(), "");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        userCancel();
    }
}
