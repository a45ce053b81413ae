/*
 * Dialog fragment that hosts one child page chosen by the "fragName" argument: AudienceFragment
 * for "audience", RoomContributionFrag for "contribution", and none for any other value. initView
 * inflates the container and adds the child, passing on the same arguments. In landscape the
 * container gets side margins. In portrait the contribution page's window is stretched to the
 * screen height minus the status bar, and this is reapplied on resume and on configuration
 * changes.
 */
package com.selviren.liveroom.module.live.common.simpledialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.module.live.BaseLandDialogFrag;
import com.selviren.liveroom.module.live.common.audience.AudienceFragment;
import com.selviren.liveroom.module.live.common.contribution.RoomContributionFrag;

/**
 * Description : dialog样式的观众界面以及贡献榜界面  判断用fragName参数
 * value为audience时为观众界面    contribution为贡献榜界面
 */

public class SimpleDialogFragment extends BaseLandDialogFrag<SimpleDialogFragPresenter> {
    /**
     * Default used when no arguments are supplied; the presenter also reads it to pick its event
     * values.
     */
    String fragName = "audience";//判断用fragName参数  audience为观众界面    contribution为贡献榜界面
    private FrameLayout frameLayout;
    private Handler mHandler = new Handler();

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initArgs() {
        needChange = false;
    }

    /**
     * If arguments exist but lack "fragName", getString returns null and no child is added.
     */
    private void addFragment() {
        if (getArguments() != null) {
            fragName = getArguments().getString("fragName");
        }

        BaseFragment fragment = null;
        if ("audience".equals(fragName)) {
            fragment = new AudienceFragment();
        } else if ("contribution".equals(fragName)) {
            fragment = new RoomContributionFrag();
        }

        if (fragment != null) {
            fragment.setArguments(getArguments());
            addFragment(fragment, R.id.dialog_container, false);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_frag_simple, null);
        frameLayout = (FrameLayout) view.findViewById(R.id.dialog_container);
        addFragment();
        return view;
    }

    @Override
    public void showLand(boolean isLandscape) {
        super.showLand(isLandscape);
        changeWidth(isLandscape);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        excepContribution();
    }

    /**
     * Landscape sets 30dp margins on each side. The contribution page overrides them with half the
     * difference between width and height, which centres an area as wide as the screen is tall; a
     * 1920x1080 display gives 420px per side. Portrait removes the margins.
     */
    public void changeWidth(boolean isLandscape) {
        ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        if (isLandscape) {
            ll.setMargins(Util.dp2px(getContext(), 30), 0, Util.dp2px(getContext(), 30), 0);

            if ("contribution".equals(fragName)) {
                int differ = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().heightPixels;
                ll.setMargins(differ / 2, 0, differ / 2, 0);
            }
        } else {
            ll.setMargins(0, 0, 0, 0);
        }
        frameLayout.setLayoutParams(ll);
    }

    @Override
    public void onResume() {
        super.onResume();
        excepContribution();

        // The background is applied on each resume, and only once the view exists.
        if (getView() != null)
            getView().setBackgroundDrawable(getResources().getDrawable(R.mipmap.contri_bk));
    }

    /**
     * Applies only to the contribution page in portrait. For example, a 1920px-tall display with a
     * 60px status bar gives an 1860px window.
     */
    void excepContribution() {
        if ("contribution".equals(fragName)&&!isLandscape) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = getResources().getDisplayMetrics().heightPixels - Util.getStatusBarHeight(getActivity());
            getDialog().getWindow().setAttributes(params);
        }
    }


}
