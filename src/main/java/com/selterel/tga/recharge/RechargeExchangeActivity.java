/*
 * Runs a two-tab pager with a recharge page and an exchange page. Selecting the exchange tab
 * reports an event and checks the user's profile. A present profile with an empty phone opens a
 * bind-phone dialog. Otherwise the presenter loads the password status for the numeric uid, and
 * its callbacks open the bind-phone or set-password dialog. The adapter keeps the recharge
 * fragment it creates, so the back key and the left title button show a tip instead of leaving
 * while that fragment is not idle.
 */
package com.selterel.tga.recharge;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.tga.R;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import javax.inject.Inject;

/**
 * 充值与兑换页面
 */
@QtRouter
@PrineRex
public class RechargeExchangeActivity extends MvpActivity implements ExchangeXcoinFragment.ExchangeListener, PasswordStatusView {

    @BindView(com.selterel.tga.R.id.rechargeTabLayout)
    StripPagerTabLayout tabLayout;

    @BindView(com.selterel.tga.R.id.viewpager)
    ViewPager viewpager;


    /**
     * Tab count comes from the title array passed in initData.
     */
    private RechargePagerAdapter pagerAdapter;
    /**
     * Set only in the adapter's default branch. FragmentPagerAdapter calls getItem only when the
     * fragment manager has no fragment for that page, so this can stay null, and then the exit
     * checks fall through.
     */
    private RechargeFragment rechargeFragment;
    @Inject
    PasswordStatusPresenter presenter;

    /**
     * Fills the injected presenter; createPresenter returns that field, so it is null until this
     * runs.
     */
    @Override
    public void initComponent() {
        getSdkComponent()
                .inject(this);

        InjectRegistry.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTileBarBackgroundColor(Color.WHITE);
        // The right text needs both the config flag and canShowRNView; onClickRight checks
        // canShowRNView again before navigating.
        if (SdkConfig.showRechargeDetails && SelteRelSdk.getInstance().canShowRNView()) {
            setRightText(getResources().getString(R.string.user_my_account_recharge_detail));
        }

        // Every index other than 1 builds a RechargeFragment. A three-title array would create a
        // second one and overwrite rechargeFragment.
        String[] titles = getResources().getStringArray(R.array.recharge_exchange_tab_title);
        pagerAdapter = new RechargePagerAdapter(getSupportFragmentManager(), titles);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the exchange tab. Selecting page 0 does nothing here.
                if (i == 1) {
                    EventReporter.report("uc_exchange", EventReporter.EventAction.TAB_SELECT, "");
                    UserInfoBean user = presenter.getUserInfoBean();
                    UserInfoProfilesBean profiles = user.getProfiles();
                    String phone = profiles != null ? profiles.getPhone() : null;

                    // The dialog needs a non-null profile with an empty phone. A null profile
                    // skips the dialog and goes to the password check.
                    if (profiles != null && TextUtils.isEmpty(phone)) {
                        showBindPhoneDialog();
                    } else {
                        int uid = 0;
                        try {
                            // "12345" gives 12345. A null, non-numeric or out-of-int-range uid
                            // such as "3000000000" throws, and 0 is sent.
                            uid = Integer.parseInt(user.getUid());
                        } catch (Exception e) {
                            // 非数字 uid 时按 0 处理
                        }
                        presenter.loadPasswordStatus(uid);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.recharge_exchange_activity);
    }

    /**
     * A passed verification and a status error both lead to the set-password dialog. Success
     * leaves the exchange tab as it is.
     */
    @Override
    public void onVerifyPassed() {
        showSetPwdDialog();
    }

    @Override
    public void onPasswordStatusSuccess() {

    }

    @Override
    public void onPasswordStatusError() {
        showSetPwdDialog();
    }

    @Override
    public void onNeedBindPhone() {
        showBindPhoneDialog();
    }

    /**
     * An outside touch cannot close the dialog, but the back key can still cancel it. The button
     * dismisses it before opening bind-phone.
     */
    private void showBindPhoneDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.BaseDialog).create();
        View view = View.inflate(this, R.layout.dialog_tip_bind_phone, null);
        view.findViewById(R.id.goBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ImageLoadHelper.openBindPhone(false);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.show();
    }


    @Override
    public String getPageName() {
        return "uc_exchange";
    }

    /**
     * Position 1 maps to the exchange fragment and every other position to the recharge fragment.
     */
    private class RechargePagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;

        RechargePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.tabTitles = titles;
        }

        @Override
        public int getCount() {
            // Null titles give an empty pager.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            switch (position) {
                case 1:
                    fragment = ExchangeXcoinFragment.newInstance();
                    break;
                default:
                    // Each new recharge page replaces the stored reference, so the exit checks
                    // follow the latest one.
                    rechargeFragment = new RechargeFragment();
                    fragment = rechargeFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Reuses the bind-phone layout, swapping in the set-password tip and button label.
     */
    private void showSetPwdDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.BaseDialog).create();
        View view = View.inflate(this, R.layout.dialog_tip_bind_phone, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        tip.setText(R.string.not_set_exchange_xcoin_tip);
        Button goBtn = (Button) view.findViewById(R.id.goBtn);
        goBtn.setText(getString(R.string.go_to_set_pwd));

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventReporter.report("uc_exchange", EventReporter.EventAction.CLICK, "{\"label\":\"goto_set_exchange_pwd\"}");
                // Opens the reset-password screen marked as a first-time set.
                QtResetExchangeXCoinPwdActivity.builder().withIsFirstSetPwd(true).startActivity(RechargeExchangeActivity.this);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing from the button does not fire this listener, so only a back-key cancel
        // reports CANCEL.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventReporter.report("uc_exchange", EventReporter.EventAction.CANCEL, "{\"label\":\"cancel_set_exchange_pwd\"}");
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onClickLeft() {
        // Stays on the page with a tip while the recharge fragment reports it is not idle.
        if (rechargeFragment != null && !rechargeFragment.isIdle()) {
            showExitTip();
        } else {
            super.onClickLeft();
        }
    }

    private void showExitTip() {
        Snackbar.make(viewpager, R.string.look_up_recharge_result_back_tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onClickRight() {
        // The base handler runs before the throttle check, even for fast repeat clicks.
        super.onClickRight();
        // Fast repeat clicks are ignored. With no network a toast is shown, and details open only
        // when canShowRNView still allows it.
        if (!ClickThrottle.isFastClick()) {
            if (!RxNetUtil.with(activity).isConnected()) {
                DialogHelper.showToastText(getString(R.string.net_error));
            } else {
                if (SelteRelSdk.getInstance().canShowRNView()) {
                    SelteRelSdk.getInstance().getApi().gotoRechargedetails(this);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the back key is intercepted. Returning true consumes it, so the activity does not
        // finish.
        if (rechargeFragment != null && keyCode == KeyEvent.KEYCODE_BACK && !rechargeFragment.isIdle()) {
            showExitTip();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * The presenter lifecycle is the injected PasswordStatusPresenter, so injection must already
     * have filled it.
     */
    @Override
    public PresenterLifecycle createPresenter() {
        return getRechargePresenter();
    }

    public PasswordStatusPresenter getRechargePresenter() {
        return presenter;
    }
}
