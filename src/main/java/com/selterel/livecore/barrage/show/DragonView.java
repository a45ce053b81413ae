/*
 * Shows a barrage message as a 36dp row with a round avatar overlapping a one-line text label, and
 * scrolls that row across this view from right to left. initViews builds the row inside a
 * HorizontalScrollView once, in each constructor. bind fills the row from the config, attaches
 * this view to the config's container and registers a one-shot global layout listener. On the
 * first layout pass that listener animates the row's translationX from this view's width to minus
 * the row's width. It reports state 5 when the animation starts and calls dismiss when it ends,
 * which reports state 6 and detaches the view.
 */
package com.selterel.livecore.barrage.show;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.barrage.BarrageRenderer;
import com.selterel.livecore.barrage.BarrageViewConfig;

public class DragonView extends FrameLayout implements BarrageRenderer {

    private ViewGroup container;
    private ImageView icon;
    private TextView title;
    private BarrageViewConfig item;

    public DragonView(Context context) {
        super(context);
        initViews();
    }

    public DragonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public DragonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }


    /**
     * Truncates to whole pixels before widening back to float; 36dp at density 2.0 gives 72, and
     * 11.5dp at density 1.5 gives 17.25, then 17.
     */
    private float dpToPx(float dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }


    /**
     * Divides by scaledDensity and adds 0.5 with no truncation, so 24px at scale 2.0 yields 12.5,
     * not 12.
     */
    private float pxToDp(float px) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        float dp = (px / scale) + 0.5f;
        return dp;
    }

    private FrameLayout createRow() {
        FrameLayout layout = new FrameLayout(getContext());
        // The 36dp height matches the icon and label heights, so all three line up in one row.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) dpToPx(36)));
        return layout;
    }

    private ImageView createIcon() {
        SimpleImageView view = new SimpleImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) dpToPx(36);
        params.height = (int) dpToPx(36);
        view.setLayoutParams(params);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.getHierarchy().setPlaceholderImage(R.drawable.ic_user_moren_touiang, ScalingUtils.ScaleType.CENTER_CROP);
        // Fresco clips the avatar, and the placeholder shown while no URL is loaded, to a circle.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        return view;
    }

    private TextView createTitle() {
        TextView textView = new TextView(getContext());
        // When density and scaledDensity are equal this gives 12 plus 0.5; at 2.0, dpToPx returns
        // 24 and pxToDp returns 12.5, which setTextSize reads as sp.
        textView.setTextSize(pxToDp(dpToPx(12)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The label begins half an icon in because of leftMargin, so its background starts under
        // the icon's centre; the left padding adds another half icon plus 11.5dp. At density 2.0
        // the margin is 36px and the padding 23 + 36 = 59px, so text starts at 95px, 23px (11.5dp)
        // past the icon's 72px right edge.
        textView.setPadding((int) dpToPx(11.5f) + (int) dpToPx(36) / 2, 0, (int) dpToPx(50), 0);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) dpToPx(36));
        params.leftMargin = (int) dpToPx(36) / 2;
        textView.setLayoutParams(params);
        return textView;
    }


    @Override
    public void bind(BarrageViewConfig config) {
        if (config == null) {
            return;
        }
        // Stored before the checks so that dismiss on each failure path has an item to use.
        this.item = config;
        if (item.getContainer() == null || config.getData() == null) {
            dismiss();
            return;
        }
        Object object = config.getData();
        if (object == null || !(object instanceof CharSequence)) {
            dismiss();
            return;
        }
        title.setText((CharSequence) config.getData());
        // A config without a background clears the label's background, and the check just below
        // then dismisses the row.
        title.setBackgroundDrawable(config.getBackground());
        Drawable drawable = title.getBackground();
        if (drawable == null) {
            dismiss();
            return;
        }
        // Without an "icon" extra the placeholder avatar stays in place.
        String url = config.getExtra("icon");
        if (url != null) {
            icon.setImageURI(Uri.parse(url));
        }

        LayoutParams params = (LayoutParams) container.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        // Width is reset to WRAP_CONTENT on each bind so the row measures to the new text.
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = (int) dpToPx(36);
        container.setLayoutParams(params);
        // Parks the row at this view's measured width so it starts from the right side before the
        // animator takes over.
        container.setTranslationX(getMeasuredWidth());
        // Animation waits for a layout pass because its distance and duration depend on the row's
        // measured width, which is known only once the text has been laid out.
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Label taps go through onClick to the item.
        title.setOnClickListener(this);

        if (config.getContainer() != null) {
            ViewGroup.LayoutParams layoutParams = config.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            config.getContainer().addView(this, layoutParams);
        }
        // A frame-animated background is started only after the view has been added to the
        // container.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    void initViews() {
        container = createRow();
        icon = createIcon();
        title = createTitle();
        container.addView(title);
        // Added after the title, so the icon draws on top of the label's left edge.
        container.addView(icon);
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // onTouch returns true, so touches that reach this listener are consumed instead of
        // scrolling the view.
        scrollView.setOnTouchListener(this);
        scrollView.addView(container);
        addView(scrollView);
    }

    @Override
    public void init() {

    }

    @Override
    public void stopAnimation() {

    }

    @Override
    public void resetAnimation() {

    }

    public int getTextColor() {
        return title.getCurrentTextColor();
    }

    public void setTextColor(int textColor) {
        title.setTextColor(textColor);
    }

    @Override
    public float getTextSize() {
        return title.getTextSize();
    }

    public void setTextSize(float textSize) {
        title.setTextSize(textSize);
    }

    @Override
    public void pauseAnimation() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            item.onClick(v);
        }
    }

    /**
     * Requires a bound item; it runs when binding fails and when the scroll animation ends.
     */
    void dismiss() {
        item.onStateChanged(6);
        if (item.getContainer() != null) {
            item.getContainer().removeView(this);
        }
    }


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // Removed first so that later layout passes, such as those caused by the translation
            // itself, don't start another animator.
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The row travels this view's width plus its own width; with a 1080px view and a 400px
            // row it moves from 1080 to -400 and ends fully off the left edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX", DragonView.this.getWidth(), -container.getMeasuredWidth());
            // The fraction is scaled by 1000, cast to int and then halved by integer division; a
            // fraction of 3.0 gives 3000, then 1500 ms.
            animator.setDuration((int) (1000 * item.toFraction(container.getWidth())) / 2);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    item.onStateChanged(5);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of the scroll is what removes the view, so the view stays attached
                    // until the animator finishes.
                    dismiss();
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
    };
}
