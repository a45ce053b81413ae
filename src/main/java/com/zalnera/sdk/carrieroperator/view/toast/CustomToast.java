/*
 * Draws a toast-like view directly inside an Activity's content container instead of the system
 * toast window. show() removes any earlier view with the shared tag and adds the new view using
 * the stored gravity and pixel margins. It then fades the view in over 500 ms and posts a
 * HideRunnable on it. That runnable later starts a 500 ms fade-out, and its FadeOutListener hides
 * the view. Set gravity and margins before show(), because addToParent reads them only then.
 */
package com.zalnera.sdk.carrieroperator.view.toast;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class CustomToast implements Toaster {
    private Context context;
    private int gravity = Gravity.BOTTOM;
    private long duration;
    /**
     * Pixel values applied to both sides of their axis; when both are zero the layout params keep
     * their default margins.
     */
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    private View view;

    private CustomToast(Context context) {
        this.context = context;
    }

    static CustomToast create(Context context, View customView, int duration) {
        CustomToast toast = new CustomToast(context);
        toast.view = customView;
        toast.duration = duration;
        return toast;
    }

    /**
     * Holds the view weakly so the posted delay does not keep a detached toast alive.
     */
    private class HideRunnable implements Runnable {
        private WeakReference<View> viewRef;

        private HideRunnable(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            // Returns early when the view was removed in the meantime (for example by a newer
            // show() replacing it) or is already hidden.
            if (view == null || view.getParent() == null || view.getVisibility() != View.VISIBLE)
                return;
            Context context = view.getContext();
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing())
                return;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            anim.setDuration(500);
            FadeOutListener listener = new FadeOutListener(view);
            anim.addListener(listener);
            anim.start();
        }
    }

    private class FadeOutListener implements Animator.AnimatorListener {
        private final WeakReference<View> viewRef;

        private FadeOutListener(View v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // The view is hidden, not removed; it stays in the content container until the next
            // show() finds it by tag.
            if (viewRef.get() != null)
                viewRef.get().setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationStart(Animator arg0) {
        }
    }

    private void addToParent(ViewGroup parent, View view) {
        parent.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Gravity and margins are applied only when the parent hands out FrameLayout params; other
        // parents leave the view at wrap-content with default placement.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = this.gravity;
            if (horizontalMargin != 0 || verticalMargin != 0) {
                ((FrameLayout.LayoutParams) lp).leftMargin = horizontalMargin;
                ((FrameLayout.LayoutParams) lp).rightMargin = horizontalMargin;
                ((FrameLayout.LayoutParams) lp).topMargin = verticalMargin;
                ((FrameLayout.LayoutParams) lp).bottomMargin = verticalMargin;
            }
        }
        // Needed because the params were changed after addView, so a new layout pass must pick
        // them up.
        view.requestLayout();
    }

    @Override
    public Toaster setMargin(float horizontalMarginPercentage, float verticalMarginPercentage) {
        // Truncated to whole pixels, so 37.5 becomes 37; the value is used as a margin in pixels,
        // not as a fraction.
        this.horizontalMargin = (int) horizontalMarginPercentage;
        this.verticalMargin = (int) verticalMarginPercentage;
        return this;
    }

    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        // The offsets are ignored; only the gravity is kept.
        this.gravity = gravity;
        return this;
    }

    @Override
    public void show() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                View parent = decorView.findViewById(android.R.id.content);
                if (parent != null && parent instanceof ViewGroup) {
                    // At most one such view lives in the content container. Removing the old one
                    // also makes its pending HideRunnable return early, because its parent becomes
                    // null.
                    View toastCustomView = parent.findViewWithTag("tag_toast_custom_view");
                    if (toastCustomView != null)
                        ((ViewGroup) parent).removeView(toastCustomView);
                    view.setMinimumWidth(ScreenUtils.dpToPx(context, 114.0));
                    view.setTag("tag_toast_custom_view");
                    addToParent((ViewGroup) parent, view);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    anim.setDuration(500);
                    anim.start();
                    // LENGTH_SHORT waits 2000 ms and any other value 2500 ms, counted from now, so
                    // the 500 ms fade-in is part of that time.
                    view.postDelayed(new HideRunnable(view), duration == Toast.LENGTH_SHORT ? 2000 : 2500);
                }
            }
        }
    }
}
