/*
 * Abstract RelativeLayout base for a gift panel that slides in from the bottom in portrait and
 * from the right in landscape, holding a pager, tab strip and a shared loading and error overlay.
 * The constructor runs initView, initData and initListener in that order: initView inflates the
 * subclass layout and appends the overlay, initData loads the light and dark colour arrays, and
 * initListener routes overlay clicks to onLoadingClick. isPortrait decides layout, slide direction
 * and which error pane shows, and updateTheme recolours views from the chosen array.
 */
package com.selterel.gift.giftlistview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.base.utils.AnimatorUtil;
import com.selterel.tga.R;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 弹层基础view
 */

public abstract class BaseRoomWindow extends RelativeLayout implements View.OnClickListener {
    public RecyclerViewPager mViewPager;
    public PageIndicatorView mPagerIndicator;
    public GiftStripPagerTabLayout mPagerTab;
    /**
     * 加载图层loading菊花
     */
    public RelativeLayout rlErrorView;
    public RelativeLayout rlPortError, rlLandError;
    public TextView tvLoadingInfo;
    protected boolean isPortrait = true;
    public static final int THEME_WINDOW_LIGHT = 0;
    public static final int THEME_WINDOW_DARK = 1;
    //设置宽高
    protected int mTabHeight;
    protected int mPagerHeight;
    protected int mPagerWidth;
    /**
     * Last dismiss animator, kept so a dismiss that is still running is not started again.
     */
    private ObjectAnimator animator;
    private int[] themeLight;
    private int[] themeDark;
    protected int[] mThemeColor;
    public View rootView;

    public BaseRoomWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView calls the subclass's getLayout and initWindowSize from here, before the
        // subclass's own field initializers and constructor body have run, so those methods may
        // only rely on values available at that point.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        if (getLayout() == 0) return;
        rootView = getRootView();
        initWindowSize();
        // With attachToRoot true, inflate returns this view, so the loops below take its inflated
        // children, detach them and add them back in the same order.
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            viewList.add(container.getChildAt(i));
        }
        container.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            addView(viewList.get(i));
        }
        // Added after all subclass content, so it is drawn above it.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_room_window_loading_lz, this, false));
        rlErrorView = (RelativeLayout) findViewById(R.id.rl_giftLoading);
        rlPortError = (RelativeLayout) findViewById(R.id.rl_error_shu);
        rlLandError = (RelativeLayout) findViewById(R.id.rl_error_heng);
        tvLoadingInfo = (TextView) findViewById(R.id.tv_gift_list_loading);
    }

    private int[] initTypedArray(int resId) {
        TypedArray typed = getResources().obtainTypedArray(resId);
        int size = typed.length();
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            // Index 3 holds a drawable resource id rather than a colour, and its fallback depends
            // on whether the light or dark array is read; every other entry falls back to the
            // gift_list_bg_light colour.
            if (i == 3) {
                data[i] = typed.
                        getResourceId(i, resId == R.array.GIFT_WINDOW_DATA_LIGHT ? R.drawable.shape_gift_send_light : R.drawable.shape_gift_send_dark);
            } else {
                data[i] = typed.getColor(i, getResources().
                        getColor(R.color.gift_list_bg_light));
            }
        }
        typed.recycle();
        return data;
    }

    protected void initData() {
        themeLight = initTypedArray(R.array.GIFT_WINDOW_DATA_LIGHT);
        themeDark = initTypedArray(R.array.GIFT_WINDOW_DATA_DARK);
    }

    protected void initListener() {
        rlErrorView.setOnClickListener(this);
        rlPortError.setOnClickListener(this);
        rlLandError.setOnClickListener(this);
        findViewById(R.id.bt_fush_shu).setOnClickListener(this);
        findViewById(R.id.bt_fush_heng).setOnClickListener(this);
    }

    public abstract void initWindowSize();

    protected abstract @LayoutRes
    int getLayout();

    /**
     * Portrait: height is mPagerHeight plus mTabHeight only while the tab strip exists and is not
     * GONE, e.g. 600 and 80 give 680, or 600 with tabs gone; width fills the parent, aligned
     * bottom. Landscape: width mPagerWidth, full height, aligned right. A null lp comes back null.
     */
    public RelativeLayout.LayoutParams updateDisplayMetrics(RelativeLayout.LayoutParams lp) {
        if (lp != null) {
            if (isPortrait) {
                lp.height = (mPagerTab == null || mPagerTab.getVisibility() == GONE) ? mPagerHeight : mPagerHeight + mTabHeight;
                lp.width = LayoutParams.MATCH_PARENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                lp.width = mPagerWidth;
                lp.height = LayoutParams.MATCH_PARENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        return lp;
    }

    public void show() {
        setVisibility(VISIBLE);
        setFocus(true);
        // The start offset is set before the animator runs so the panel is off-screen from the
        // first frame; portrait slides up over 180 ms, landscape slides left over 120 ms.
        if (isPortrait) {
            setTranslationX(0);
            setTranslationY(mPagerHeight + mTabHeight);
            AnimatorUtil.createTranslationY(this, mPagerHeight + mTabHeight, 0).setDuration(180).start();
        } else {
            setTranslationX(mPagerWidth);
            setTranslationY(0);
            AnimatorUtil.createTranslationX(this, mPagerWidth, 0).setDuration(120).start();
        }
    }

    /**
     * 设置是否为是竖屏
     *
     * @param isPortrait
     */
    public void setIsPortrait(boolean isPortrait) {
        // Only stores the flag; nothing is relaid out or recoloured until a later call such as
        // updateDisplayMetrics, show, dismiss or updateTheme reads it.
        this.isPortrait = isPortrait;
    }

    /**
     * 更新横竖屏状态
     *
     * @param isPortrait
     */
    public abstract void onDirectionChange(boolean isPortrait);

    public abstract void onLoadingClick();

    @Override
    public void onClick(View v) {
        // Every view registered in initListener lands here without an id check, so any of them
        // triggers onLoadingClick.
        onLoadingClick();
    }

    public void dismiss(boolean isAnimation) {
        if (isAnimation) {
            // A new animator is built only when none exists or the last has finished, so repeated
            // dismiss calls during a slide are ignored; visibility and focus change only when the
            // slide ends.
            if (animator == null || !animator.isRunning()) {
                if (isPortrait) {
                    animator = AnimatorUtil.createTranslationY(this, 0, mPagerHeight + mTabHeight).setDuration(180);
                } else {
                    animator = AnimatorUtil.createTranslationX(this, 0, mPagerWidth).setDuration(120);
                }
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                        setFocus(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        } else {
            setVisibility(GONE);
            setFocus(false);
        }

    }

    private void setFocus(boolean isFocused) {
        setFocusable(isFocused);
        setFocusableInTouchMode(isFocused);
        if (isFocused) {
            requestFocus();
        } else {
            clearFocus();
        }
    }

    private void updateThemeViews() {
        // Expected colour layout: 0 for pager, tab checked and error backgrounds; 2 for loading
        // text; 4 for tab background; 5 and 6 for tab text. Any length other than 7, or no theme
        // chosen yet, skips all recolouring.
        if (mThemeColor == null || mThemeColor.length != 7) return;
        if (mViewPager != null) {
            mViewPager.setBackgroundColor(mThemeColor[0]);
        }
        if (mPagerTab != null) {
            mPagerTab.setTabCheckedColor(mThemeColor[0]);
            mPagerTab.setTabBackground(mThemeColor[4]);
            mPagerTab.setTextColors(mThemeColor[5], mThemeColor[6]);
        }
        if (tvLoadingInfo != null) {
            tvLoadingInfo.setTextColor(mThemeColor[2]);
        }
        // The error overlay is recoloured only while visible, and then its portrait or landscape
        // pane is switched to match isPortrait.
        if (rlErrorView != null && rlErrorView.getVisibility() == VISIBLE) {
            rlErrorView.setBackgroundColor(mThemeColor[0]);
            updateGiftErrorUi(isPortrait);
        }
    }

    public void updateTheme(int theme) {
        switch (theme) {
            // Any value other than THEME_WINDOW_DARK, including unknown ones, selects the light
            // array.
            case THEME_WINDOW_DARK:
                mThemeColor = themeDark;
                break;
            case THEME_WINDOW_LIGHT:
            default:
                mThemeColor = themeLight;
                break;
        }
        updateThemeViews();
    }

    private void updateGiftErrorUi(final boolean isPortrait) {
        if (isPortrait) {
            if (rlLandError == null || rlPortError == null) {
                return;
            }
            rlPortError.setVisibility(View.VISIBLE);
            rlLandError.setVisibility(View.GONE);
        } else {
            if (rlLandError == null || rlPortError == null) {
                return;
            }
            rlPortError.setVisibility(View.GONE);
            rlLandError.setVisibility(View.VISIBLE);
        }
    }
}
