/*
 * Second full-screen dialog, shown after a successful claim. Once its layout is measured, the head
 * view spins without stopping. Tapping the confirm button dismisses the dialog and plays a short
 * animation of an icon added to the activity window. The icon pops in, then shrinks while sliding
 * down, and is removed at the end. Title and window sizing work as in LongDanDialog.
 */
package com.selviren.liveroom.module.live.common.longdan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class LongdanReceiveDialog extends BaseMvpDialogFragment<LongdanReceivePresenter> implements View.OnClickListener {
    private View head,ensure;

    /**
     * Package-visible factory, used by LongDanDialog.onsuccess.
     */
    protected static final LongdanReceiveDialog createDialog() {
        return new LongdanReceiveDialog();
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initEvents() {
        ensure.setOnClickListener(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_longdan_receive, null);
        ensure = view.findViewById(R.id.longdan_receive_ensure);
        head = view.findViewById(R.id.longdan_receive_head);
        // The measured size is zero until the first layout pass, so the pivot is computed in a
        // global-layout callback. The listener removes itself first so that later layouts do not
        // restart the rotation. removeOnGlobalLayoutListener exists only from API 16, hence the
        // TargetApi annotation.
        head.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                head.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The pivot is the view's own centre; for example, a 120 × 160 px head rotates
                // around (60, 80).
                head.startAnimation(showAnim(head.getMeasuredWidth() / 2, head.getMeasuredHeight() / 2));
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.longdan_receive_ensure) {
            dismissAllowingStateLoss();
            // The icon is attached to the activity's window rather than to this dialog, so it
            // keeps animating after the dialog closes.
            onAnima();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window wlp = getDialog().getWindow();
            if (wlp != null) {
                wlp.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = wlp.getAttributes();
                lp.width = getResources().getDisplayMetrics().widthPixels;
                lp.height = getResources().getDisplayMetrics().heightPixels;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount=0.7f;
                wlp.setAttributes(lp);
            }
        }
    }

    private void onAnima() {
        Activity activity = getActivity();
        if (activity != null) {
            // Start from the decor view. If the window holds a ViewGroup with id
            // longdan_container, the icon goes there instead, which lets a screen choose where it
            // appears.
            ViewGroup view = (FrameLayout) activity.getWindow().getDecorView();
            final View ld = createLdView();
            View found = view.findViewById(R.id.longdan_container);
            ViewGroup pView = view;
            if(null != found && found instanceof ViewGroup)
                pView = (ViewGroup) found;
            // Kept final so the end listener removes the icon from the same parent it was added
            // to.
            final ViewGroup container = pView;
            pView.addView(ld);
            // Phase one is a 300 ms accelerating scale from 0 to full size.
            List<Animator> scales = new ArrayList<>();
            scales.add(ObjectAnimator.ofFloat(ld, "scaleX", 0, 1f));
            scales.add(ObjectAnimator.ofFloat(ld, "scaleY", 0, 1f));
            AnimatorSet scale = new AnimatorSet();
            scale.playTogether(scales);
            scale.setDuration(300);
            scale.setInterpolator(new AccelerateInterpolator());

            // Phase two, despite its name, also scales. It is a 700 ms linear shrink back to 0
            // while the icon moves down 46 dp.
            List<Animator> translates = new ArrayList<>();
            translates.add(ObjectAnimator.ofFloat(ld, "scaleX", 1, 0));
            translates.add(ObjectAnimator.ofFloat(ld, "scaleY", 1, 0));
            translates.add(ObjectAnimator.ofFloat(ld, "translationY", 0, Util.dp2px(getContext(), 46)));
            AnimatorSet translate = new AnimatorSet();
            translate.playTogether(translates);
            translate.setDuration(700);
            translate.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            // scale finishes before translate starts, giving 1000 ms in total. The listener is on
            // the outer set, so the removal waits for both phases.
            animatorSet.play(scale).before(translate);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without this, the zero-scaled view would stay in the hierarchy after every
                    // tap.
                    container.removeView(ld);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }

    }

    /**
     * 旋转显示动画
     *
     * @param centerX 传过来的控件中心X
     * @param centerY 传过来的控件中心Y
     * @return 动画
     */
    private Animation showAnim(int centerX, int centerY) {
        // A full turn every 2500 ms at constant speed, repeating with no end.
        Animation animation = new RotateAnimation(0f, 360f, centerX, centerY);
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    protected View createLdView() {
        View view = new View(getContext());
        // Builds a 33 dp square pinned bottom-right, with a 68 dp bottom margin and a 12 dp right
        // margin. These FrameLayout params take effect under a FrameLayout parent such as the
        // decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Util.dp2px(getContext(), 33), Util.dp2px(getContext(), 33));
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.bottomMargin = Util.dp2px(getContext(), 68);
        lp.rightMargin = Util.dp2px(getContext(), 12);
        view.setLayoutParams(lp);
        view.setBackgroundResource(R.drawable.longdan_icon);
        return view;
    }
}
