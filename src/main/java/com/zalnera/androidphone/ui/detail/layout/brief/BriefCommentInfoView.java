/*
 * Shows a comment count beside two stacked round icons and, once there are at least three
 * comments, slides a new icon in every three seconds. setupViews and setupAnimators build the two
 * image views and one 500 ms animator set that moves both left by one icon width. IconHandler's
 * repeating tick starts that animation. The end listener then swaps the front/back references and
 * loads the next URL, which getNextIconUrl picks from a fixed resource URL, the signed-in avatar
 * and the URLs given to addIconUrls. Ticking begins on the first addIconUrls call or on attach and
 * stops on detach, so setCommentNum should come before either.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页选集的描述中，评论的显示和动画处理
 */
public class BriefCommentInfoView extends RelativeLayout {
    private static final int MSG_ID_TICK = 291;  //控制图标切换的消息
    private static final int MSG_ID_INIT = 292;  //初始化消息,加载左右控件
    /**
     * Checked before any tick is scheduled and again in getNextIconUrl; below 3 comments no tick
     * is posted and getNextIconUrl always returns the fixed resource URL.
     */
    private static final int THRESHOLD_TICK_SHOW_COMMENT_COUNT = 3;   //评论个数小于此值时不显示动画.
    /**
     * Gap between self-reposted ticks; the first tick after the first icon load uses its own 3 *
     * 1000 delay written in addIconUrls.
     */
    private static final int DURATION_ICON_ALTERNATION = 3 * 1000;

    /**
     * frontStartX and slideDistance both come from the icon width dimension, so a slide moves the
     * front icon from one width to 0 and the back icon from 0 to minus one width.
     */
    private int backStartX;    //滑动开始位置
    private int slideDistance;  //滑动距离
    private int frontStartX;   //滑动开始位置

    private int commentNum; //评论个数
    private AsyncImageView backIcon;   //备用图标
    private AsyncImageView frontIcon;  //当前显示的图标
    private AnimatorSet slideAnimator;  //图标切换动画
    private ObjectAnimator frontAnimator;   //图标切换动画
    private ObjectAnimator backAnimator;   //图标切换动画

    /**
     * At -1 the next getNextIconUrl call returns the fixed resource URL and moves the index to 0;
     * resetIconIndex only goes back to -1 once the avatar has been shown.
     */
    private int iconIndex = -1;  //-1表示头像已显示，否则取集合中头像地址用, 滑动动画完成后使用
    private IconHandler handler; //消息处理器,
    private boolean avatarShown;   //用户头像是否已经显示
    private List<String> iconUrls; //头像地址列表
    private boolean initialLoad = true;  //是否是初次加载数据

    /**
     * Holds the view through a WeakReference so queued delayed ticks do not keep a discarded view
     * reachable; messages arriving after it is collected are ignored.
     */
    private static class IconHandler extends Handler {
        private WeakReference<BriefCommentInfoView> viewRef;

        IconHandler(BriefCommentInfoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BriefCommentInfoView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ID_TICK:
                    view.startSlideAnimation();
                    // Reposts itself, so the slide repeats every DURATION_ICON_ALTERNATION ms
                    // until onDetachedFromWindow removes the pending tick.
                    sendEmptyMessageDelayed(MSG_ID_TICK, DURATION_ICON_ALTERNATION);
                    break;
                case MSG_ID_INIT:
                    view.backIcon.setY(view.backStartX);
                    break;
            }
        }
    }

    public BriefCommentInfoView(Context context) {
        super(context);
        init();
    }

    public BriefCommentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BriefCommentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 格式化评论个数显示内容
     *
     * @param commentNum 评论个数
     * @return
     */
    private String formatCommentCount(int commentNum) {
        String num = "畅所欲言";
        if (commentNum == 0) {
            num = "畅所欲言";
        } else if (commentNum < 10000) {
            num = String.valueOf(commentNum) + "评论";
        } else {
            // Zero shows the prompt text, counts below 10000 are shown as is, larger ones in units
            // of 万 cut to one decimal: 12345 gives 12345 % 10000 = 2345, / 1000 = 2, and 12345 /
            // 10000 = 1, so 1.2万评论; there is no rounding, so 19999 shows 1.9.
            int ten = commentNum % 10000;
            ten /= 1000;
            num = (commentNum / 10000) + "." + ten + "万评论";
        }
        return num;
    }

    /**
     * Order matters: the handler must exist before setupViews sends MSG_ID_INIT, and setupViews
     * computes frontStartX and slideDistance, which setupAnimators copies into the animators;
     * swapping the last two calls would build animators with zero travel.
     */
    private void init() {
        iconUrls = new ArrayList<>();
        handler = new IconHandler(this);
        setupViews();
        setupAnimators();
    }

    /**
     * 初始化左右两个图标
     */
    private void setupViews() {
        //加载布局,并做设置
        inflate(getContext(), R.layout.brief_comment_layout, this);
        frontIcon = (AsyncImageView) findViewById(R.id.icon_display);
        // Both icons start with the signed-in avatar, or the fixed resource URL when none is
        // stored, so something shows before addIconUrls supplies URLs.
        String avatarURL = AccountPreferences.getAvatarURL(getContext());
        if (TextUtils.isEmpty(avatarURL)){
            avatarURL = "res:///2130837710";
        }
        frontIcon.setCircleImageUrl(avatarURL);
        backIcon = (AsyncImageView) findViewById(R.id.icon_backup);
        backIcon.setCircleImageUrl(avatarURL);

        //确定滑动操作参数
        frontStartX = getResources().getDimensionPixelSize(R.dimen.detail_head_comment_icon_w);
        backStartX = 0;

        slideDistance = getResources().getDimensionPixelSize(R.dimen.detail_head_comment_icon_w);
        // Sent rather than run inline, so the back icon is positioned only when the message is
        // handled on the looper, after construction finishes.
        handler.sendEmptyMessage(MSG_ID_INIT);
    }

    /**
     * 初始化滑动动画
     */
    private void setupAnimators() {
        // Start and end values are fixed here once; each run therefore first puts its target back
        // at the start value before sliding.
        frontAnimator = new ObjectAnimator();
        frontAnimator.setPropertyName("x");
        frontAnimator.setFloatValues(frontStartX, frontStartX - slideDistance);

        backAnimator = new ObjectAnimator();
        backAnimator.setPropertyName("x");
        backAnimator.setFloatValues(backStartX, backStartX - slideDistance);

        slideAnimator = new AnimatorSet();
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.setDuration(500);
        slideAnimator.playTogether(frontAnimator, backAnimator);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // After the swap, frontIcon is the view that just slid out to the left, so it gets
                // the next URL while out of sight and re-enters from frontStartX on the next tick.
                swapIcons();       //动画结束后,交换前后两个Icon
                String iconUrl = getNextIconUrl();  //取得下一个要显示的Icon地址
                frontIcon.setCircleImageUrl(iconUrl);       //设置要显示的下一个图标
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 播放动画,前景和背景同时滑动
     */
    private void startSlideAnimation() {
        // Targets are rebound on every run because swapIcons changes which view each reference
        // points to after each slide.
        frontAnimator.setTarget(frontIcon);
        backAnimator.setTarget(backIcon);
        slideAnimator.start();
    }

    /**
     * 复位iconIndex,可能已经显示过头像, 0 或头像
     */
    private void resetIconIndex() {
        // Called once iconIndex passes the end of iconUrls: if the avatar was shown, -1 makes the
        // next call return the fixed URL before index 0; otherwise the list restarts directly at
        // 0.
        if (avatarShown) {
            iconIndex = -1;
        } else {
            iconIndex = 0;
        }
    }

    /**
     * 交换两个控件的位置
     */
    private void swapIcons() {
        AsyncImageView temp = frontIcon;
        frontIcon = backIcon;
        backIcon = temp;
    }


    /**
     * 获取下一个要显示的图标地址，
     * 1. 先显示登录用户的头像（如果已登录）.
     * 2. iconIndex循环数组头像数组
     *
     * @return
     */
    private String getNextIconUrl() {
        String iconUrl;
        // Example with 3+ comments, a signed-in user and URLs A, B: successive calls return the
        // fixed URL (index -1 to 0), the avatar, A, B (index 2 resets to -1), then the fixed URL
        // again. With fewer than 3 comments every call returns the fixed URL and iconIndex stays
        // put.
        if (iconIndex == -1 || commentNum < THRESHOLD_TICK_SHOW_COMMENT_COUNT) {          //说明已经滑出头像,或者不显示动画
            if (commentNum >= THRESHOLD_TICK_SHOW_COMMENT_COUNT) {
                iconIndex++;
            }
            iconUrl = "res:///2130837710";
        } else {
            boolean isLogin = AccountPreferences.getLogin(getContext());
            if (!avatarShown && isLogin) {
                avatarShown = true;
                iconUrl = AccountPreferences.getAvatarURL(getContext());
                if (TextUtils.isEmpty(iconUrl)){
                    iconUrl = "res:///2130837710";
                }
            } else {
                // Any exception from the lookup falls back to the avatar or the fixed resource
                // URL, and iconIndex is not advanced in that case.
                try {
                    iconUrl = iconUrls.get(iconIndex);
                    iconIndex++;
                    if (iconIndex >= iconUrls.size()) {
                        resetIconIndex();
                    }
                } catch (Exception e) {
                    LogUtils.error(e.getMessage() + "");
                    iconUrl = AccountPreferences.getAvatarURL(getContext());
                    if (TextUtils.isEmpty(iconUrl)){
                        iconUrl = "res:///2130837710";
                    }
                }
            }
        }
        return iconUrl;
    }

    /**
     * set the comment view's data
     */
    public void setCommentNum(int num) {
        // Only stores the count and updates the label; starting the ticks is left to addIconUrls
        // and onAttachedToWindow, which read the stored value.
        this.commentNum = num;
        final TextView textView = (TextView) findViewById(R.id.comment_num);
        textView.setText(formatCommentCount(num));
    }

    /**
     * 添加用户头像地址
     *
     * @param realIconUrls
     */
    public void addIconUrls(List<String> realIconUrls) {
        // Null or empty lists are ignored, so they neither add URLs nor count as the first load.
        if (realIconUrls == null || realIconUrls.size() == 0) {
            return;
        }

        iconUrls.addAll(realIconUrls);
        if (initialLoad) {   //第一次拿到头像URL
            initialLoad = false;

            // Two successive getNextIconUrl calls fill back, then front; with 3+ comments and a
            // signed-in user that is the fixed URL and then the avatar, after which the first tick
            // is scheduled, replacing any pending one.
            backIcon.setCircleImageUrl(getNextIconUrl());
            frontIcon.setCircleImageUrl(getNextIconUrl());
            if (commentNum >= THRESHOLD_TICK_SHOW_COMMENT_COUNT) {
                handler.removeMessages(MSG_ID_TICK);
                handler.sendEmptyMessageDelayed(MSG_ID_TICK, 3 * 1000);
            }
        }
    }

    public int getCommentNum() {
        return commentNum;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle at once on reattach, removing any pending tick first so only one
        // repeating chain runs.
        if (commentNum >= THRESHOLD_TICK_SHOW_COMMENT_COUNT) {
            handler.removeMessages(MSG_ID_TICK);
            handler.sendEmptyMessage(MSG_ID_TICK);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info("onDetachedFromWindow  remove message of icon alternation");
        // Leaves no tick pending while detached; a slide already running is not cancelled here.
        handler.removeMessages(MSG_ID_TICK);
    }

    /**
     * 用于向外传递数据时的方法
     */
    public static interface IconCallback {
        public void onTick();
    }
}
