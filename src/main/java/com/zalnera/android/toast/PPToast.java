/*
 * Shows a toast-like message by adding a view to an Activity's content view, so it needs no system
 * toast window. makeText and the apply methods (which the Toaster setters call) only record text,
 * duration, gravity, offsets and an optional custom view. show() then either reuses or creates one
 * shared text view, found by tag, and fades it in, or attaches the custom view and animates its
 * alpha. Either way it posts a HideRunnable that fades the view out after 2000 or 2500 ms. The
 * shared text view counts its pending shows, so overlapping toasts on one Activity keep it visible
 * until the last timer fires.
 */
package com.zalnera.android.toast;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.common.R;

import java.lang.ref.WeakReference;

class PPToast implements Toaster {

    /**
     * show() does nothing unless this is an Activity, because it needs that Activity's window to
     * attach the view.
     */
    private Context context;
    private CharSequence text;
    /**
     * Only the value 1 selects the longer 2500 ms display; any other value, including -1, gives
     * 2000 ms.
     */
    private long duration;
    private int gravity = Gravity.CENTER;
    /**
     * Applied as equal margins on opposite sides, and only when at least one of them is nonzero.
     */
    private int offsetX = 0, offsetY = 0;
    /**
     * Null means show() builds or reuses the shared text view; a non-null value is treated as a
     * custom view.
     */
    private View toastView;

    private PPToast(Context context) {
        this.context = context;
    }

    /**
     * Returns the shorter screen side, e.g. 1080x1920 gives 1080, so the text view's max width
     * becomes 810 px.
     */
    private static int getMinScreenSize(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return width > height ? height : width;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest, e.g. 14 dp at density 2.625 gives 36.75 +
     * 0.5, truncated to 37 px.
     */
    private static int dpToPx(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Creates a {@link PPToast} that shows the given text for the given duration.
     *
     * @param context  The context to use, usually an {@link Activity}.
     * @param text     The text to show.
     * @param duration How long to display the message; 1 means the long duration.
     * @return the new toast
     */
    public static PPToast makeText(Context context, CharSequence text, int duration) {
        PPToast toast = new PPToast(context);
        toast.text = text;
        toast.duration = duration;
        return toast;
    }

    /**
     * Gravity and margins only take effect when the parent hands back FrameLayout params; other
     * parents get a plain wrap-content view. For example, an offsetY of 100 with bottom gravity
     * sits the view 100 px above the bottom edge.
     */
    private void addViewToGroup(ViewGroup parent, View view) {
        parent.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            if (offsetX != 0 || offsetY != 0) {
                ((FrameLayout.LayoutParams) params).leftMargin = offsetX;
                ((FrameLayout.LayoutParams) params).rightMargin = offsetX;
                ((FrameLayout.LayoutParams) params).topMargin = offsetY;
                ((FrameLayout.LayoutParams) params).bottomMargin = offsetY;
            }
        }
        // Forces a new layout pass so the params changed after addView take effect.
        view.requestLayout();
    }

    /**
     * Padding is recomputed only for the built-in text view: more than 4 characters gives 26 dp by
     * 16 dp, otherwise 29 dp by 7 dp. The text must be non-null here, because length() is called
     * on it.
     */
    public PPToast setText(CharSequence text) {
        this.text = text;
        if (toastView instanceof ToastTextView) {
            ToastTextView textView = (ToastTextView) toastView;
            textView.setText(text);
            int length = text.length();
            int paddingH = length > 4 ? dpToPx(context, 26) : dpToPx(context, 29);
            int paddingV = length > 4 ? dpToPx(context, 16) : dpToPx(context, 7);
            toastView.setPadding(paddingH, paddingV, paddingH, paddingV);
        }
        return this;
    }

    /**
     * Each Toaster setter forwards to the matching apply method, which returns this PPToast for
     * chaining.
     */
    @Override
    public Toaster setMargin(float x, float y) {
        return applyMargin(x, y);
    }

    @Override
    public Toaster setGravity(int gravity, int offsetX, int offsetY) {
        return applyGravity(gravity, offsetX, offsetY);
    }

    @Override
    public Toaster setDuration(long duration) {
        return applyDuration(duration);
    }

    @Override
    public Toaster setView(View view) {
        return applyView(view);
    }

    @Override
    public void show() {
        // Each early return makes show() a silent no-op rather than an error.
        if (!(context instanceof Activity)) {
            return;
        }
        View decorView = ((Activity) this.context).getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        View contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null || !(contentView instanceof ViewGroup)) {
            return;
        }

        // Removes a custom view left by an earlier toast, so at most one of them stays in the
        // content view.
        View tagView = (contentView).findViewWithTag("tag-pp-toast-custom-view");
        if (tagView != null) {
            ((ViewGroup) contentView).removeView(tagView);
        }

        if (toastView == null) {
            // Lookup by tag lets every toast on the same Activity share one text view and its show
            // count.
            ToastTextView textView = (ToastTextView) contentView.findViewWithTag("tag-pp-toast-text-view");
            if (textView == null) {
                textView = new ToastTextView(context);
                textView.setTag("tag-pp-toast-text-view");
                textView.setBackgroundResource(R.drawable.pp_toast_text_bg);
                textView.setTextColor(0xffffffff);
                // The view starts fully transparent, so the first fadeIn animates from 0 and takes
                // the full 500 ms.
                textView.setAlpha(0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setGravity(Gravity.CENTER);
                textView.setMinWidth(dpToPx(context, 114));
                textView.setMaxWidth((int) (getMinScreenSize(context) * 0.75));
                addViewToGroup((ViewGroup) contentView, textView);
            }
            toastView = textView;
            // Called only after toastView is assigned, so setText's padding branch applies; null
            // text becomes an empty string.
            setText(text == null ? "" : text);
            textView.fadeIn();
            // Each show posts its own hide. fadeOut only hides once the count drops to zero, so
            // two quick toasts keep the view up until the second timer fires.
            textView.postDelayed(new HideRunnable(toastView), duration == 1L ? 2500 : 2000);
        } else {
            // A visible shared text view is removed so it cannot overlap the custom view.
            View innerView = contentView.findViewWithTag("tag-pp-toast-text-view");
            if (innerView != null && innerView.getVisibility() == View.VISIBLE) {
                ((ViewGroup) contentView).removeView(innerView);
            }
            toastView.setMinimumWidth(dpToPx(context, 114));
            if (toastView instanceof TextView) {
                ((TextView) toastView).setMaxWidth((int) (getMinScreenSize(context) * 0.75));
            }

            // Tagging the view lets the next show() find and remove it.
            toastView.setTag("tag-pp-toast-custom-view");
            toastView.setVisibility(View.VISIBLE);

            addViewToGroup((ViewGroup) contentView, toastView);
            ObjectAnimator animator = ObjectAnimator.ofFloat(toastView, "alpha", 0, 1);
            animator.setDuration(500);
            animator.start();
            toastView.postDelayed(new HideRunnable(toastView), duration == 1L ? 2500 : 2000);
        }
    }

    /**
     * The floats are truncated to whole pixels and replace any offsets given to applyGravity; the
     * gravity itself is unchanged.
     */
    public PPToast applyMargin(float x, float y) {
        offsetX = (int) x;
        offsetY = (int) y;
        return this;
    }

    public PPToast applyGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public PPToast applyDuration(long value) {
        duration = value;
        return this;
    }

    /**
     * Must be called before show() for the custom-view path to be taken.
     */
    public PPToast applyView(View value) {
        toastView = value;
        return this;
    }

    /**
     * Holds the view weakly so a pending delayed post does not keep the view or its Activity
     * alive.
     */
    private static class HideRunnable implements Runnable {

        private final WeakReference<View> viewRef;

        private HideRunnable(View view) {
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            // Skips hiding if the view was collected, detached by cancel(), already hidden, or not
            // owned by an Activity.
            if (view == null || view.getParent() == null || view.getVisibility() != View.VISIBLE || !(view.getContext() instanceof Activity)) {
                return;
            }
            // A finishing Activity is left alone rather than animated.
            if (((Activity) view.getContext()).isFinishing()) {
                return;
            }
            // The shared text view uses its counted fade; a custom view fades over 500 ms and then
            // becomes GONE through the listener.
            if (view instanceof ToastTextView) {
                ((ToastTextView) view).fadeOut();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                animator.setDuration(500);
                animator.addListener(new VisibilityAnimatorListener(view, false));
                animator.start();
            }
        }
    }

    @Override
    public void cancel() {
        // Removing the view at once also turns the pending HideRunnable into a no-op, since it
        // then finds no parent.
        if (toastView != null && toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
    }

    /**
     * With showOnStart true it makes the view visible when the animation starts; with false it
     * sets the view to GONE when it ends. Every use in this class passes false.
     */
    private static class VisibilityAnimatorListener implements Animator.AnimatorListener {

        private final boolean showOnStart;
        private final WeakReference<View> viewRef;

        private VisibilityAnimatorListener(View view, boolean showOnStart) {
            viewRef = new WeakReference<View>(view);
            this.showOnStart = showOnStart;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.e("tagddd", "cancel");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE removes the view from layout, and later visibility checks in show() and
            // HideRunnable then treat it as hidden.
            if (viewRef.get() != null && !showOnStart) {
                viewRef.get().setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            View view = viewRef.get();
            if (showOnStart) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A text view that fades in and out, counting overlapping shows so that an early hide does not
     * cut a later toast short.
     */
    private static class ToastTextView extends TextView {

        public ToastTextView(Context context) {
            super(context);
        }

        public ToastTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ToastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // number of pending shows; the view only fades out once all of them are hidden
        private int showCount = 0;

        private Animator showAnimator;
        private Animator hideAnimator;

        /**
         * Only a running animator is cancelled; null or idle ones are ignored.
         */
        private void cancelAnimator(Animator animator) {
            if (animator == null || !animator.isRunning()) {
                return;
            }
            animator.cancel();
        }

        /**
         * Scales the fade to the current alpha, e.g. alpha 0.4 gives a 200 ms fade. An almost
         * invisible view is hidden at once. An existing hide animator is restarted only if it has
         * not started yet.
         */
        private void fadeOut() {
            showCount--;
            if (showCount <= 0) {
                cancelAnimator(showAnimator);
                float alpha = getAlpha();
                if (alpha < 0.01) {
                    setAlpha(0f);
                    setVisibility(View.GONE);
                } else if (hideAnimator == null) {
                    hideAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0);
                    hideAnimator.setDuration((long) (500 * alpha));
                    hideAnimator.addListener(new VisibilityAnimatorListener(this, false));
                    hideAnimator.start();
                } else if (!hideAnimator.isStarted()) {
                    hideAnimator.start();
                }
            }
        }

        /**
         * Cancels any hide in progress and fades up over the remaining distance, e.g. from alpha
         * 0.3 it takes 350 ms.
         */
        private void fadeIn() {
            showCount++;
            cancelAnimator(hideAnimator);
            setVisibility(VISIBLE);
            float alpha = getAlpha();
            if (alpha > 0.99) {
                setAlpha(1.0f);
            } else if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(this, "alpha", alpha, 1);
                showAnimator.setDuration((long) (500 * (1 - alpha)));
                showAnimator.start();
            } else if (!showAnimator.isStarted()) {
                showAnimator.start();
            }
        }
    }

}
