/*
 * A sliding panel that inflates a subclass layout, puts a shared loading and error overlay on top,
 * and slides in from the bottom in portrait or from the right in landscape. The constructor runs
 * initViews, onInit and bindListeners in that order. The portrait flag, portraitHeight plus
 * tabHeight, and landscapeWidth together decide the layout size, the slide distance and which
 * error layout is shown. Every overlay or refresh-button click ends in onRefreshClick.
 */
package com.selterel.livecore.gift.window;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.livecore.R;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;
import com.selterel.base.utils.AnimatorUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomWindow extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept so that a new slide-out is not started while the previous one is still running.
     */
    private ObjectAnimator animator;
    protected boolean portrait = true;
    protected int portraitHeight;
    protected int landscapeWidth;
    public RelativeLayout loadingLayout;
    public RelativeLayout errorPortraitLayout;
    public RelativeLayout errorLandscapeLayout;
    public TextView loadingText;
    public RecyclerViewPager pager;
    public GiftStripPagerTabLayout tabLayout;
    public PageIndicatorView pageIndicator;
    /**
     * Added to portraitHeight whenever the tab strip is not GONE, both for the layout height and
     * for the slide distance.
     */
    protected int tabHeight;
    public View rootView;

    public void setIsPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }

    /**
     * Sizes the panel for the current orientation and returns the same object, or null unchanged.
     * Example: portraitHeight 600 and tabHeight 80 give a height of 680 with a visible tab strip
     * and 600 without. Rules are only added, never removed.
     */
    public RelativeLayout.LayoutParams adjustLayoutParams(RelativeLayout.LayoutParams lp) {
        if (lp != null) {
            if (portrait) {
                lp.height = portraitHeight;
                if (tabLayout != null && tabLayout.getVisibility() != View.GONE) {
                    lp.height = portraitHeight + tabHeight;
                }
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                lp.width = landscapeWidth;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        return lp;
    }

    /**
     * The order matters, because bindListeners dereferences the loading and error layouts that
     * initViews looks up.
     */
    public BaseRoomWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        onInit();
        bindListeners();
    }

    public abstract void onRefreshClick();

    public abstract void initData();

    protected void onInit() {
    }

    protected abstract int getLayout();

    protected void bindListeners() {
        loadingLayout.setOnClickListener(this);
        errorPortraitLayout.setOnClickListener(this);
        errorLandscapeLayout.setOnClickListener(this);
        findViewById(R.id.bt_fush_shu).setOnClickListener(this);
        findViewById(R.id.bt_fush_heng).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onRefreshClick();
    }

    protected void initViews() {
        // A zero layout skips inflation entirely, which leaves the overlay fields null.
        if (getLayout() == 0) {
            return;
        }
        rootView = getRootView();
        // This runs from inside the superclass constructor, so subclass field initializers have
        // not run yet.
        initData();
        // With attachToRoot true, inflate returns this view itself, so the loops below detach this
        // window's children and re-add them in the same order.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        List<View> temp = new ArrayList<>();

        for (int i = 0; i < layout.getChildCount(); i++) {
            temp.add(layout.getChildAt(i));
        }

        layout.removeAllViews();

        for (int i = 0; i < temp.size(); i++) {
            this.addView(temp.get(i));
        }

        // Added last so that the loading and error overlay draws above the inflated content.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_room_window_loading_lzc, this, false));
        loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_giftLoading);
        errorPortraitLayout = (RelativeLayout) this.findViewById(R.id.rl_error_shu);
        errorLandscapeLayout = (RelativeLayout) this.findViewById(R.id.rl_error_heng);
        loadingText = (TextView) this.findViewById(R.id.tv_gift_list_loading);
    }

    protected void applyTheme(WindowTheme listener) {
        if (listener == null) {
            return;
        } else {
            if (pager != null) {
                pager.setBackgroundColor(listener.getPagerBackgroundColor());
            }
            if (tabLayout != null) {
                tabLayout.setTabCheckedColor(listener.getTabCheckedColor());
                tabLayout.setTabBackground(listener.getTabBackground());
                tabLayout.setTabTextColors(listener.getTabTextColor(), listener.getTabSelectedTextColor());
            }
            if (loadingText != null) {
                loadingText.setTextColor(listener.getLoadingTextColor());
            }
            // The theme recolors the loading layout and switches to the error layout for the
            // current orientation only while the loading layout is visible.
            if (loadingLayout != null && loadingLayout.getVisibility() == VISIBLE) {
                loadingLayout.setBackgroundColor(listener.getLoadingBackgroundColor());
                showErrorLayout(portrait);
            }
        }
    }

    private void showErrorLayout(boolean portrait) {
        if (portrait) {
            if (errorLandscapeLayout != null && errorPortraitLayout != null) {
                errorPortraitLayout.setVisibility(VISIBLE);
                errorLandscapeLayout.setVisibility(GONE);
            }
        } else {
            if (errorLandscapeLayout != null && errorPortraitLayout != null) {
                errorPortraitLayout.setVisibility(GONE);
                errorLandscapeLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A true argument slides the panel off screen, down by portraitHeight plus tabHeight over 180
     * ms or right by landscapeWidth over 120 ms, and hides it when the slide ends. A running
     * animation makes the call a no-op. A false argument hides the panel at once.
     */
    public void setShown(boolean shown) {

        if (shown) {
            if (animator == null || !animator.isRunning()) {
                if (portrait) {
                    animator = AnimatorUtil.createTranslationY(this, 0, portraitHeight + tabHeight).setDuration(180);
                } else {
                    animator = AnimatorUtil.createTranslationX(this, 0, landscapeWidth).setDuration(120);
                }
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Visibility and focus are dropped only after the slide finishes, so the
                        // panel stays visible while it moves out.
                        setVisibility(View.GONE);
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
            this.setVisibility(GONE);
            setFocus(false);
        }
    }

    private void setFocus(boolean focusable) {
        this.setFocusable(focusable);
        this.setFocusableInTouchMode(focusable);
        if (focusable) {
            this.requestFocus();
        } else {
            this.clearFocus();
        }
    }

    /**
     * Makes the panel visible and focused, then slides it back to zero translation after a 120 ms
     * delay.
     */
    public void showWindow() {
        setVisibility(View.VISIBLE);
        setFocus(true);
        if (portrait) {
            // The start offset is set before the delayed animation so the panel sits off screen
            // during the delay and does not show at its resting place. The other axis is reset to
            // clear any offset left over from the other orientation.
            this.setTranslationX(0);
            this.setTranslationY(portraitHeight + tabHeight);
            ObjectAnimator animator
                    = AnimatorUtil.createTranslationY(this, portraitHeight + tabHeight, 0);
            animator.setStartDelay(120);
            animator.setDuration(180).start();
        } else {
            this.setTranslationX(landscapeWidth);
            this.setTranslationY(0);
            ObjectAnimator animator = AnimatorUtil.createTranslationX(this, landscapeWidth, 0);
            animator.setStartDelay(120);
            animator.setDuration(120).start();
        }
    }
}
