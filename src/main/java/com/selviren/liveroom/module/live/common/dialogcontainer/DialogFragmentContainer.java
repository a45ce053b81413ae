/*
 * A dialog fragment that hosts either the room contribution fragment or the star fragment, chosen
 * by the "fragment" argument, in a window sized for full-screen or half-screen mode. initArgs
 * reads "fullScreen" and the class name and creates the child, and initView then adds that child
 * to the frame. onResume and onConfigurationChanged both run showFragmentScreenSize, which sets
 * the window height, then the frame margins, then the orientation-specific window animation.
 * WINDOW_FLAG is read by DialogFragPresenterContainer as well.
 */
package com.selviren.liveroom.module.live.common.dialogcontainer;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.module.live.common.contribution.RoomContributionFrag;
import com.selviren.liveroom.module.live.common.star.StarFragment;

public class DialogFragmentContainer extends BaseMvpDialogFragment<DialogFragPresenterContainer> {
    public static final String WINDOW_FLAG_HALFSCREEN = "0";
    public static final String WINDOW_FLAG_FULLSCREEN = "1";
    /**
     * Defaults to full screen, which stays in force when the "fullScreen" key is absent.
     */
    String WINDOW_FLAG = WINDOW_FLAG_FULLSCREEN;
    /**
     * Class names compared against the "fragment" argument; the constant's name does not affect
     * the new RoomContributionFrag() below, which still resolves to the type.
     */
    private static final String RoomContributionFrag = RoomContributionFrag.class.getName();
    private static final String RoomStarFrag = StarFragment.class.getName();

    private Fragment mFragment;

    private FrameLayout frameLayout;

    @Override
    protected void initArgs() {
        //全屏 1：true 0：false
        if (getArguments() != null) {
            WINDOW_FLAG = getArguments().getBoolean("fullScreen", true) ? WINDOW_FLAG_FULLSCREEN : WINDOW_FLAG_HALFSCREEN;
            // A missing or unrecognised name leaves mFragment null, so initView adds no child and
            // the container stays empty.
            if (RoomContributionFrag.equals(getArguments().getString("fragment"))) {
                mFragment = new RoomContributionFrag();
            } else if (RoomStarFrag.equals(getArguments().getString("fragment"))) {
                mFragment = new StarFragment();
            }
        } else {
            // Without arguments there is nothing to host, so the dialog dismisses itself
            // immediately.
            this.dismissAllowingStateLoss();
        }

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only works before content is added to the window, which is why it runs
        // here during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置没标题栏
        View view = inflater.inflate(R.layout.dialog_frag_simple, null);
        frameLayout = (FrameLayout) view.findViewById(R.id.dialog_container);
        if (mFragment != null) {
            // The child receives the same bundle, including "fullScreen" and "fragment".
            mFragment.setArguments(getArguments());
            addFragment(mFragment, R.id.dialog_container, false);
        }
        return view;
    }

    /**
     * 根据方向重置宽度
     */
    public void changeFrameWidth() {
        // Casting assumes the frame's parent supplies margin-capable layout params.
        ViewGroup.MarginLayoutParams flp = ((ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams());
        int marginW = 0;
        // Landscape gives 30dp margins on each side and portrait none; excpt may then override the
        // landscape margins.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            marginW = Util.dp2px(getContext(), 30);
            flp.setMargins(marginW, 0, marginW, 0);
        } else {// 竖屏
            flp.setMargins(0, 0, 0, 0);
        }
        excpt(flp);
        frameLayout.setLayoutParams(flp);
    }

    /**
     * In full-screen landscape, with either hosted fragment, replaces the margins with half of the
     * width minus the height on each side. On a 1920x1080 display the difference is 840, giving
     * 420 on each side and leaving a 1080-pixel-wide content area.
     */
    void excpt(ViewGroup.MarginLayoutParams flp) {
        if (mFragment != null && WINDOW_FLAG.equals(WINDOW_FLAG_FULLSCREEN) && getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (
                        RoomContributionFrag.equals(getArguments().getString("fragment"))
                                || RoomStarFrag.equals(getArguments().getString("fragment")))
                ) {
            int marginW = (getResources()
                    .getDisplayMetrics().widthPixels - getResources().getDisplayMetrics()
                    .heightPixels);
            flp.setMargins(marginW / 2, 0, marginW / 2, 0);

        }
    }


    /**
     * 根据横竖屏设置窗口动画
     */
    void configWindowAnimator() {

        // Re-applied on every resize, so a rotation also switches between the landscape and
        // default animations.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    R.style.dialogAnimLandscape : R.style.roomGiftDialogAnim);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showFragmentScreenSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background lets the layout's own background show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showFragmentScreenSize();
    }

    /**
     * 根据全屏/半屏和方向调整窗口尺寸
     */
    void showFragmentScreenSize() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dims the content behind the dialog to 30%.
            params.dimAmount = 0.3f;
            // In full-screen landscape the height is the whole display, and in full-screen
            // portrait the status bar is subtracted. Half-screen also subtracts the default video
            // height: with a height of 1920, a status bar of 60 and a video height of 600, the
            // result is 1260.
            if (WINDOW_FLAG_FULLSCREEN.equals(WINDOW_FLAG)) {
                //横竖屏 全屏
                params.height = getResources().getDisplayMetrics().heightPixels - (getResources().getConfiguration()
                        .orientation
                        == Configuration.ORIENTATION_LANDSCAPE ? 0 : Util.getStatusBarHeight(getActivity()));
            } else {
                //半屏
                params.height = getResources().getDisplayMetrics().heightPixels - Util.getStatusBarHeight
                        (getActivity()) - YoyoExt.getInstance().getVideoDefaultHeight();
            }
            getDialog().getWindow().setAttributes(params);
        }
        // Runs even when the dialog or window is missing, and it needs frameLayout, which is only
        // set once initView has run.
        changeFrameWidth();
        configWindowAnimator();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Only full-screen mode gets the image background; half-screen keeps the layout's own
            // background.
            if (WINDOW_FLAG_FULLSCREEN.equals(WINDOW_FLAG)) {
                view.setBackgroundDrawable(getResources().getDrawable(R.mipmap.contri_bk));
            }
        }

    }
}
