/*
 * A closable banner that shows one task's icon, name and memo, and plays an entry animation each
 * time a task is set. setTask binds the icon and text, ends any running sequence, makes the view
 * visible and calls playEntryAnimation. That method builds a fresh chain: the icon pulses, then
 * grows and spins, then the memo slides in. Listeners on the chain keep the animating flag and the
 * close button in step, and detaching from the window ends the chain.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.imageloader.AsyncImageView;

public class TaskView extends RelativeLayout {

    private Context context;

    private ImageView closeButton;

    private AsyncImageView icon;

    private LinearLayout memoLayout;

    private TextView titleView;

    private TextView subtitleView;

    private TaskInfo.ProjectBean.TaskBean task;

    private AnimatorSet animatorSet;

    /**
     * True between the sequence's start and end callbacks; read through isAnimating.
     */
    private boolean animating = false;

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 实例化View
     * */
    public void initViews() {
        inflate(context, R.layout.task_view_layout, this);
        closeButton = (ImageView) findViewById(R.id.close_task);
        icon = (AsyncImageView) findViewById(R.id.icon);
        memoLayout = (LinearLayout) findViewById(R.id.memo);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);

        // Hides the whole view, not only the button; only setTask makes it visible again.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * 执行动画
     * */
    public void playEntryAnimation() {
        // Each call builds new animators on the same icon, so a running set has to be ended first,
        // as setTask does.
        animatorSet = new AnimatorSet();

        AnimatorSet jumpSet = new AnimatorSet();
        ObjectAnimator jumpXAnimator = ObjectAnimator.ofFloat(icon, "scaleX", 1.0F, 1.3F);
        jumpXAnimator.setRepeatCount(1);
        ObjectAnimator jumpYAnimator = ObjectAnimator.ofFloat(icon, "scaleY", 1.0F, 1.3F);
        jumpYAnimator.setRepeatCount(1);
        // The set's duration is applied to each child, and each scale animator repeats once. Each
        // child therefore runs its 1.0-to-1.3 rise twice at 4000 ms each, about 8 seconds for this
        // phase.
        jumpSet.setDuration(4000L);
        jumpSet.setInterpolator(new DecelerateInterpolator());
        jumpSet.play(jumpXAnimator).with(jumpYAnimator);

        AnimatorSet zoomSet = new AnimatorSet();
        ObjectAnimator zoomXAnimator = ObjectAnimator.ofFloat(icon, "scaleX", 1.0F, 3.0F);
        ObjectAnimator zoomYAnimator = ObjectAnimator.ofFloat(icon, "scaleY", 1.0F, 3.0F);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0.0f, 2 * 360.0f);
        zoomSet.setDuration(1000L);
        zoomSet.setInterpolator(new DecelerateInterpolator());
        // After the pulse, the icon grows to three times its size while making two full turns (720
        // degrees) in one second.
        zoomSet.play(zoomXAnimator).with(zoomYAnimator).with(rotateAnimator).after(jumpSet);

        // The memo is measured so its width can serve as the slide's start offset: it enters from
        // that many pixels to the right and ends at its laid-out position.
        memoLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ObjectAnimator memoAnimator = ObjectAnimator.ofFloat(memoLayout, "translationX", (float) memoLayout.getMeasuredWidth(), 0.0f);
        memoAnimator.setDuration(1000L);
        memoAnimator.setInterpolator(new DecelerateInterpolator());
        memoAnimator.addListener(new Animator.AnimatorListener() { //播放时机:zoomSet播放结束之后
            @Override
            public void onAnimationStart(Animator animation) {
                // The set's start callback hides the memo, so it stays hidden until its own slide
                // begins.
                memoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet.play(memoAnimator).after(zoomSet);
        // Tracks whether the sequence is running, for isAnimating. The close button is hidden at
        // start and shown again when the sequence ends.
        animatorSet.addListener(new Animator.AnimatorListener() { //监听动画播放过程
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                closeButton.setVisibility(View.GONE);
                memoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        animatorSet.start();
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public TaskInfo.ProjectBean.TaskBean getTask() {
        return task;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // end() jumps the animators to their final values and fires the end callback. As a
            // result animating is reset and the close button is shown even when the view leaves
            // the window mid-sequence.
            animatorSet.end();
        }
    }

    public void setTask(TaskInfo.ProjectBean.TaskBean task) {
        this.task = task;
        //展示头像
        icon.setCircleImageUrl(task.getPlatform_info() == null ? "" : task.getPlatform_info().getImage_url(), R.drawable.task_icon_black);
        //标题描述
        titleView.setText(task.getName());
        subtitleView.setText(task.getMemo());
        //动画开始
        if (animatorSet != null && isAnimating()) {
            animatorSet.end();
        }
        // Visibility is restored here because the close button hides the whole view.
        setVisibility(View.VISIBLE);
        playEntryAnimation();
    }
}
