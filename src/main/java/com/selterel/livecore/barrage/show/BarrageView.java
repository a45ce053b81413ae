/*
 * Shows one message as a text bar that slides in from the right, scrolls its text left when the
 * text is wider than the bar's padded area, then slides out to the left and removes itself. bind
 * takes a BarrageViewConfig, sets the text and background, sizes the inner container to the
 * background, and adds this view to the config's container. A one-shot global layout listener then
 * starts the chain. The chain runs the slide-in, then either scrollText or slideOutContainer
 * directly, and slideOutContainer ends in dismiss. The config is shared by every step: it supplies
 * interpolators, duration and the scroll speed, and it receives state codes and clicks.
 */
package com.selterel.livecore.barrage.show;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.selterel.livecore.barrage.BarrageViewConfig;
import com.selterel.livecore.barrage.BarrageRenderer;

public class BarrageView extends FrameLayout implements BarrageRenderer {

    /**
     * Set by bind before anything else runs. The slide-in, scroll and slide-out code and dismiss
     * all read it without null checks, so none of them may run before a successful bind.
     */
    private BarrageViewConfig config;

    private TextView textView;
    private FrameLayout container;

    /**
     * Waits for the container's first layout so that widths are known. getWidth() is this view's
     * width, so the container slides from just past the right edge to its resting place at 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // Removed first so that later layout passes do not start a second slide-in.
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            Animator slideInAnimtor = ObjectAnimator.ofFloat(container, "translationX", new float[]{getWidth(), 0});
            slideInAnimtor.setInterpolator(config.getEnterInterpolator());
            slideInAnimtor.setDuration(config.getDuration());
            slideInAnimtor.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    config.onStateChanged(5);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The text's parent is the HorizontalScrollView that bind pads. Example: a
                    // parent 300 px wide with 60 px padding on each side leaves 180 px; a 250 px
                    // text overflows, and scrollWidth is 250 - 300 + 60 + 60 = 70, which brings
                    // the text's right end to the inner edge.
                    ViewGroup parent = (ViewGroup) textView.getParent();
                    if (textView.getWidth() > parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) {
                        int scrollWidth = textView.getWidth() - parent.getWidth() + parent.getPaddingLeft();
                        scrollWidth = scrollWidth + parent.getPaddingRight();
                        scrollText(scrollWidth);
                    } else {
                        slideOutContainer();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideInAnimtor.start();

        }
    };

    public BarrageView(Context context) {
        super(context);
        setupViews();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();

    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    private float dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * createTextView feeds dpToPx(12) through this; with density and scaledDensity both 3, that
     * gives 36 px and then 36 / 3 + 0.5 = 12.5 sp.
     */
    private float pxToSp(float px) {
        return px / getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    /**
     * Moves the text left by width at constant speed after a one-second pause, then slides the bar
     * out. The duration is config.toFraction(width) seconds, taken as positive milliseconds; if
     * toFraction returns 0.7, the scroll takes 700 ms.
     */
    private void scrollText(float width) {
        Animator textScroller = ObjectAnimator.ofFloat(textView, "translationX", 0f, -width);
        textScroller.setStartDelay(1000);
        textScroller.setInterpolator(new LinearInterpolator());
        textScroller.setDuration((int) Math.abs(config.toFraction(width) * 1000));
        textScroller.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                config.onStateChanged(15);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                config.onStateChanged(16);

                slideOutContainer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                slideOutContainer();
            }
        });
        textScroller.start();
    }

    private int getDefaultTextColor() {
        int color = Color.WHITE;
        return color;
    }

    /**
     * Builds the hierarchy: this view holds the container, which holds a HorizontalScrollView
     * holding the text. The scroll view lets the text measure wider than the bar; scrollText moves
     * the text by translation, not by scrolling.
     */
    private void setupViews() {
        container = createContainer();

        TextView tv = createTextView();
        HorizontalScrollView textScroller = new HorizontalScrollView(getContext());
        textScroller.setHorizontalScrollBarEnabled(false);
        // onTouch returns true, so touches on the scroll view are consumed and the user cannot
        // drag the text.
        textScroller.setOnTouchListener(this);
        textScroller.addView(tv);

        container.addView(textScroller);
        container.setOnTouchListener(this);

        addView(container);
    }

    /**
     * Waits one second, moves the container left by its own width using the config's exit
     * interpolator, and calls dismiss when the animation ends.
     */
    private void slideOutContainer() {
        Animator slideOut = ObjectAnimator.ofFloat(container, "translationX", 0f, -container.getWidth());
        slideOut.setStartDelay(1000);
        slideOut.setInterpolator(config.getExitInterpolator());
        slideOut.setDuration(config.getDuration());
        slideOut.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        slideOut.start();
    }

    @Override
    public void bind(BarrageViewConfig config) {
        // A null config is ignored without reporting a state; every later exit calls dismiss,
        // which needs the config stored on the next line.
        if (config == null) return;
        this.config = config;

        // A view that already has a parent is dismissed instead of being bound again.
        if (getParent() != null || config.getData() == null) {
            dismiss();
            return;
        }

        Object text = config.getData();
        if (text == null || !(text instanceof CharSequence)) {
            dismiss();
            return;
        }
        textView.setText((CharSequence) text);

        // The literal comes first, so a null type takes the else branch.
        if ("SJFP_TYPE".equals(config.getType())) {
            textView.setPadding(0, 13, 0, 0);
        }else {
            textView.setPadding(0, 3, 0, 0);
        }
        
        LayoutParams frameLp = null;
        // The container takes exactly the background's intrinsic size and is centred; without a
        // background the view is dismissed.
        container.setBackgroundDrawable(this.config.getBackground());
        Drawable d = container.getBackground();
        if (d != null) {
            frameLp = (LayoutParams) container.getLayoutParams();
            if (frameLp == null) {
                frameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            frameLp.width = d.getIntrinsicWidth();
            frameLp.height = d.getIntrinsicHeight();
            frameLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            container.setLayoutParams(frameLp);
            // Parks the container at this view's measured width, so it stays off to the right
            // until the layout listener starts the slide-in.
            container.setTranslationX(getMeasuredWidth());

            ViewTreeObserver vto = container.getViewTreeObserver();
            // Registered before the view is added to the config's container, so the first layout
            // after attaching triggers it.
            vto.addOnGlobalLayoutListener(layoutListener);
        } else {
            dismiss();
            return;
        }

        textView.setOnClickListener(this);

        ViewGroup parent = (ViewGroup) textView.getParent();
        // Each side gets a fifth of the box width: a 300 px background leaves 60 px per side and
        // 180 px for the text. This is the same width that the slide-in listener tests for
        // overflow.
        parent.setPadding(frameLp.width / 5, 0, frameLp.width / 5, 0);

        // Measure the text so a short one can be centred inside the padded parent
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (textView.getMeasuredWidth() < frameLp.width - parent.getPaddingLeft() - parent.getPaddingRight()) {
            // Example: 100 px of text in the 180 px gap gives (180 - 100) / 2 = 40 px, which
            // centres it; longer text stays at 0 and is scrolled later.
            textView.setTranslationX((frameLp.width - parent.getPaddingRight() - parent.getPaddingLeft() - textView.getMeasuredWidth()) / 2);
        }

        // Without a container from the config the view is not attached here, and the slide-in
        // waits until the caller attaches it.
        if (config.getContainer() != null) {
            ViewGroup.LayoutParams lp = config.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            config.getContainer().addView(this, lp);
        }

        if (d instanceof AnimationDrawable)
            ((AnimationDrawable) d).start();
    }

    /**
     * Stores the container in the field itself; setupViews then assigns the same object again from
     * the return value.
     */
    FrameLayout createContainer() {
        container = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        return container;
    }

    TextView createTextView() {
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes sp, which is why the size is converted from dp to px to sp.
        textView.setTextSize(pxToSp(dpToPx(12)));
        textView.setTextColor(getDefaultTextColor());
        textView.setOnClickListener(this);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;

        textView.setLayoutParams(lp);
        return textView;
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

    /**
     * Reports state 6 and detaches from the config's container when there is one; this needs
     * config to be non-null.
     */
    void dismiss() {
        config.onStateChanged(6);
        if (config.getContainer() != null) {
            config.getContainer().removeView(this);
        }
    }

    public int getTextColor() {
        return textView.getCurrentTextColor();
    }

    /**
     * Returns pixels, while setTextSize below takes sp, so the two values are not interchangeable.
     */
    @Override
    public float getTextSize() {
        return textView.getTextSize();
    }

    @Override
    public void pauseAnimation() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Forwards clicks on the text to the config; clicks before the first bind are dropped.
     */
    @Override
    public void onClick(View v) {
        if (config != null)
            this.config.onClick(v);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }
}
