/*
 * Shows a row of dot views that follows the selected page of a ViewPager. Sizes, margin,
 * drawables, animators, orientation and gravity come from XML attributes, with dp and resource
 * fallbacks. setViewPager builds one dot per item and registers a page listener. On each selection
 * the listener maps the page modulo itemCount to a dot, animates the previous dot out and the new
 * one in. Four animators are built once: an animated and a zero-duration instant copy for each
 * state, and the instant copies are used when the dots are first built. Without an unselected
 * animator resource, the selected animation is played backwards.
 */
package com.zalnera.androidphone.ui.recommend;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public class CircleIndicator extends LinearLayout {

    /**
     * A value of -1 means unset; initAnimators replaces any negative value with 5dp.
     */
    private int margin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    private int selectedDrawableRes = R.drawable.ci_drawable_radius;
    private int unselectedDrawableRes = R.drawable.ci_drawable_unselect_radius;

    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    private Animator selectedInstantAnimator;
    private Animator unselectedInstantAnimator;

    private int selectedAnimatorRes = R.animator.scale_with_alpha;
    /**
     * Zero means no resource, and createUnselectedAnimator then reverses the selected animation
     * instead.
     */
    private int unselectedAnimatorRes = 0;

    private ViewPager viewPager;

    /**
     * The index of the dot last marked selected; -1 means no dot needs deselecting, and it is
     * reset whenever the dots are rebuilt.
     */
    private int lastPosition = -1;

    /**
     * The divisor that maps a pager position to a dot; for example page 7 with 3 items lights dot
     * 1.
     */
    private int itemCount;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, because initAnimators fills defaults only for values left
        // negative or zero.
        readAttributes(context, attrs);

        initAnimators(context);
    }

    /**
     * 重建指示器
     *
     * @param itemCount 指示器个数
     */
    private void rebuildIndicators(int itemCount) {

        removeAllViews();

        // Needs viewPager and this.itemCount set beforehand; setViewPager assigns both before
        // calling here.
        int currentItem = viewPager.getCurrentItem() % this.itemCount;
        int orientation = this.getOrientation();
        for (int i = 0; i < itemCount; i++) {
            if (currentItem == i) {
                addIndicator(orientation, selectedDrawableRes, this.selectedInstantAnimator);
            } else {
                addIndicator(orientation, unselectedDrawableRes, this.unselectedInstantAnimator);
            }
        }
    }

    public int dpToPx(float value) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8, and at density 3.0
        // it gives 15.
        return (int) (value * scale + 0.5f);
    }

    private void addIndicator(int orientation, @DrawableRes int backgroundDrawableRes, Animator animator) {
        // The same animator object is retargeted for every dot, so a run still in progress is
        // ended first.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableRes);
        // The dot is added with the configured width and height; the margins are then applied
        // along the orientation only.
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        if (orientation == LinearLayout.HORIZONTAL) {
            params.leftMargin = margin;
            params.rightMargin = margin;
        } else {
            params.topMargin = margin;
            params.bottomMargin = margin;
        }
        Indicator.setLayoutParams(params);
        animator.setTarget(Indicator);
        animator.start();
    }

    /**
     * Does nothing when the dot count already equals itemCount, even for a different pager, and
     * does nothing for a count of zero or less, which leaves the old dots in place.
     */
    public void setViewPager(ViewPager viewPager, int itemCount) {
        //重复设置则不做
        if (getChildCount() == itemCount) {
            return;
        }
        //如果没有数据则不做
        if (itemCount <= 0) {
            return;
        }

        this.itemCount = itemCount;
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            lastPosition = -1;
            rebuildIndicators(itemCount);
            // Removing before adding keeps the listener registered once across repeated calls.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            // Calling the listener directly marks the current page right away instead of waiting
            // for the next page change.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);

            // Values are read by their index in the CircleIndicator styleable, so these indexes
            // must follow the order of its declaration.
            indicatorWidth = typedArray.getDimensionPixelSize(0, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(1, -1);
            margin = typedArray.getDimensionPixelSize(2, -1);

            selectedAnimatorRes = typedArray.getResourceId(3, R.animator.scale_with_alpha);

            unselectedAnimatorRes = typedArray.getResourceId(4, 0);

            selectedDrawableRes = typedArray.getResourceId(5, R.drawable.ci_drawable_radius);

            unselectedDrawableRes = typedArray.getResourceId(6, R.drawable.ci_drawable_unselect_radius);

            int orientation = typedArray.getInt(7, -1);
            // Any value other than VERTICAL, including a missing one, gives a horizontal row.
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

            int gravity = typedArray.getInt(8, -1);
            // A missing or negative gravity falls back to centring the dots.
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

            typedArray.recycle();
        }
    }

    private void initAnimators(Context context) {

        indicatorWidth = indicatorWidth < 0 ? dpToPx(5) : indicatorWidth;
        indicatorHeight = indicatorHeight < 0 ? dpToPx(5) : indicatorHeight;
        margin = margin < 0 ? dpToPx(5) : margin;

        selectedAnimatorRes = selectedAnimatorRes == 0 ? R.animator.scale_with_alpha : selectedAnimatorRes;
        selectedAnimator = createSelectedAnimator(context);
        selectedInstantAnimator = createSelectedAnimator(context);
        // A zero duration makes this copy apply its state without a visible transition.
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawableRes = selectedDrawableRes == 0 ? R.drawable.ci_drawable_radius : selectedDrawableRes;
        // Without an unselected drawable, unselected dots use the selected drawable.
        unselectedDrawableRes = unselectedDrawableRes == 0 ? selectedDrawableRes : unselectedDrawableRes;

    }

    private Animator createSelectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
    }

    private Animator createUnselectedAnimator(Context context) {
        Animator fallbackAnimator;
        // 未指定反向动画时，将选中动画反向播放
        if (unselectedAnimatorRes == 0) {
            fallbackAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
            fallbackAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            fallbackAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        }
        return fallbackAnimator;
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            // Maps 0 to 1, 0.25 to 0.75 and 1 to 0, so the animation runs from its end back to its
            // start.
            return Math.abs(1.0f - value);
        }
    }

    /**
     * 页面滚动监听，主要用来更新圆点
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //没数据不做处理
            if (itemCount <= 0) {
                return;
            }
            //当前指针
            int current = position % itemCount;
            // end() then cancel() leaves any running animation at its final values before the
            // animator is given a new target.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }
            if (lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                if (currentIndicator != null) {
                    // getChildAt returns null for an index past the dots, for example after
                    // rebuilding with fewer items, and the null checks skip it.
                    currentIndicator.setBackgroundResource(unselectedDrawableRes);
                    unselectedAnimator.setTarget(currentIndicator);
                    unselectedAnimator.start();
                }
            }
            View selectedIndicator = getChildAt(current);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(selectedDrawableRes);
                selectedAnimator.setTarget(selectedIndicator);
                selectedAnimator.start();
            }
            lastPosition = current;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
