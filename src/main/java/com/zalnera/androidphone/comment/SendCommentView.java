/*
 * Draws the comment input bar: an input area, a comment count, and two circular avatar views that
 * take turns sliding upward to cycle through a list of avatar URLs. Counts arrive through
 * setCommentCount or setCountAndIcons. The first non-empty setIcons loads two icons and starts a
 * repeating message on IconHandler. Every three seconds that message plays a half-second slide of
 * both views; afterwards the views swap roles and the lower one loads the next URL from
 * getNextIconUrl. Taps on the count or the input are forwarded to a SendCommentListener.
 */
package com.zalnera.androidphone.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

public class SendCommentView extends RelativeLayout implements View.OnClickListener {

    /**
     * The currently visible icon. It swaps with iconBackup after each slide, so neither field
     * names a fixed view.
     */
    private AsyncImageView iconDisplay;

    private AsyncImageView iconBackup;

    private int iconTopMargin;

    private int layoutHeight;

    /**
     * Icon height plus top margin, the distance each slide moves both icons up.
     */
    private int iconSlideDistance;

    private boolean loggedIn;

    private List<String> iconUrls;

    private IconHandler handler;
    /**
     * -1 means the next URL is the user's own avatar; 0 and up index into iconUrls.
     */
    private int iconIndex = -1;
    /**
     * Stays true until setIcons first gets a non-empty list, so the rotation is started only once.
     */
    private boolean firstRun = true;

    private ObjectAnimator iconAnimator;
    private ObjectAnimator backupAnimator;
    private AnimatorSet slideAnimator;

    private SendCommentListener partClickListener;

    private static class IconHandler extends Handler {

        /**
         * Holds the view weakly so queued or delayed messages do not keep it reachable; messages
         * arriving after it is collected are dropped.
         */
        private WeakReference<SendCommentView> viewRef;

        IconHandler(SendCommentView sendView) {
            viewRef = new WeakReference<SendCommentView>(sendView);
        }

        @Override
        public void handleMessage(Message msg) {
            SendCommentView sendView = viewRef.get();
            if (sendView == null) {
                return;
            }
            switch (msg.what) {
            // Message 292 puts the backup icon below the bar at layoutHeight. Message 291 starts
            // one slide and reschedules itself 3000 ms later, so the rotation runs until that
            // message is removed.
            case 292:
                sendView.iconBackup.setY(sendView.layoutHeight);
                break;
            case 291:
                sendView.startIconSlide();
                sendEmptyMessageDelayed(291, 3000);
                break;
            }
        }
    }

    private String formatCount(int count) {
        String string;
        if (count == 0) {
            string = "";
        } else if (count < 10000) {
            string = String.valueOf(count);
        } else {
            // get the tenths number
            int tenth = count % 10000 / 1000;
            string = (count / 10000) + "." + tenth + "万";
        }
        return string;
    }

    private void initSendView() {
        iconUrls = new ArrayList<String>();
        // The handler must exist before inflateViews, which queues message 292 on it.
        handler = new IconHandler(this);
        inflateViews();
        createAnimators();
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.send_comment_layout, this);
        iconDisplay = (AsyncImageView) findViewById(R.id.icon_display);
        String avatarUrl = AccountPreferences.getAvatarURL(getContext());
        iconDisplay.setCircleImageUrl(TextUtils.isEmpty(avatarUrl) ? "res:///2130837710" : avatarUrl);
        iconBackup = (AsyncImageView) findViewById(R.id.icon_backup);
        iconTopMargin = getResources().getDimensionPixelSize(R.dimen.comment_input_display_icon_top_margin);
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.comment_layout_height);
        iconSlideDistance = getResources().getDimensionPixelSize(R.dimen.comment_input_icon_height)
                + getResources().getDimensionPixelSize(R.dimen.comment_input_display_icon_top_margin);
        // adjust the position of the backup icon immediately
        handler.sendEmptyMessage(292);
        findViewById(R.id.comment_num).setOnClickListener(this);
        findViewById(R.id.comment_input).setOnClickListener(this);
    }

    private void createAnimators() {
        iconAnimator = new ObjectAnimator();
        iconAnimator.setPropertyName("y");
        // Start and end values are fixed here from the dimensions read in inflateViews, so those
        // must be read first.
        iconAnimator.setFloatValues(iconTopMargin, iconTopMargin - iconSlideDistance);
        backupAnimator = new ObjectAnimator();
        backupAnimator.setPropertyName("y");
        backupAnimator.setFloatValues(layoutHeight, layoutHeight - iconSlideDistance);
        slideAnimator = new AnimatorSet();
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.setDuration(500);
        slideAnimator.playTogether(iconAnimator, backupAnimator);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After the slide the views trade roles: the new backup returns below the bar and
                // preloads the next URL for the next slide.
                swapIcons();
                iconBackup.setY(layoutHeight);
                iconBackup.setCircleImageUrl(getNextIconUrl());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    private void startIconSlide() {
        // Targets are set again on every slide because swapIcons changes which view each field
        // holds.
        iconAnimator.setTarget(iconDisplay);
        backupAnimator.setTarget(iconBackup);
        slideAnimator.start();
    }

    /**
     * Runs on wrap-around as well as from setIcons, so a logged-in user's avatar reappears once
     * per pass.
     */
    private void resetIconIndex() {
        if (loggedIn) {
            // user login, start from icon of the user
            iconIndex = -1;
        } else {
            // start from the first urls
            iconIndex = 0;
        }
    }

    private void swapIcons() {
        AsyncImageView temp = iconDisplay;
        iconDisplay = iconBackup;
        iconBackup = temp;
    }

    /**
     * Picks the next URL to show. Example with a logged-in user and URLs [a, b]: avatar, a, b,
     * then the wrap resets to -1 and the avatar comes again. Logged out, it cycles a, b, a. If the
     * user logs in mid-rotation, the avatar is returned once without moving the index. A failed
     * lookup, such as on an empty list, falls back to the avatar, and an empty avatar URL falls
     * back to the bundled default resource.
     */
    private String getNextIconUrl() {
        String url;
        if (iconIndex == -1) {
            url = AccountPreferences.getAvatarURL(getContext());
            iconIndex++;
            if (TextUtils.isEmpty(url)) {
                url = "res:///2130837710";
            }
        } else {
            boolean newLogin = AccountPreferences.getLogin(getContext());
            if (!loggedIn && newLogin) {
                // user login when refresh
                loggedIn = true;
                url = AccountPreferences.getAvatarURL(getContext());
                if (TextUtils.isEmpty(url)) {
                    url = "res:///2130837710";
                }
            } else {
                try {
                    url = iconUrls.get(iconIndex);
                    iconIndex++;
                    if (iconIndex >= iconUrls.size()) {
                        resetIconIndex();
                    }
                } catch (Exception ex) {
                    LogUtils.error("" + ex.getMessage());
                    url = AccountPreferences.getAvatarURL(getContext());
                    if (TextUtils.isEmpty(url)) {
                        url = "res:///2130837710";
                    }
                }
            }
        }
        return url;
    }

    public void hideCommentCount() {
        findViewById(R.id.comment_num).setVisibility(View.GONE);
    }

    public void setCommentCount(int count) {
        TextView textView = (TextView) findViewById(R.id.comment_num);
        textView.setText(formatCount(count));
    }

    /**
     * Each argument is a color resource id; -1 leaves that background unchanged.
     */
    public void setColors(int rootId, int editId) {
        if (rootId != -1)
            findViewById(R.id.root).setBackgroundColor(getContext().getResources().getColor(rootId));
        if (editId != -1)
            findViewById(R.id.comment_input).setBackgroundColor(getContext().getResources().getColor(editId));
    }

    public void setCountAndIcons(int count, List<String> icons) {
        setCommentCount(count);
        setIcons(icons);
    }

    /** Replaces the URL list as setCountAndIcons does, keeping the count. */
    public void setIcons(List<String> icons) {
        // Clearing the list and re-reading the login state happen even for an empty list, so a
        // running rotation then falls back to the avatar until URLs arrive.
        iconUrls.clear();
        loggedIn = AccountPreferences.getLogin(getContext());
        resetIconIndex();
        if (icons == null || icons.size() == 0)
            return;
        iconUrls.addAll(icons);
        // Only the first non-empty call sets both icons and starts the timer; later calls just
        // replace the list that the running rotation reads.
        if (firstRun) {
            firstRun = false;
            iconDisplay.setCircleImageUrl(getNextIconUrl());
            iconBackup.setCircleImageUrl(getNextIconUrl());
            handler.sendEmptyMessageDelayed(291, 3000);
        }
    }

    /** Reads the login state again and shows the user's own avatar, or the default one. */
    public void refresh() {
        loggedIn = AccountPreferences.getLogin(getContext());
        String avatarUrl = AccountPreferences.getAvatarURL(getContext());
        iconDisplay.setCircleImageUrl(TextUtils.isEmpty(avatarUrl) ? "res:///2130837710" : avatarUrl);
    }

    /**
     * Appends without touching the index, so new URLs join the current pass.
     */
    public void addIconUrls(List<String> urlList) {
        if (urlList == null || urlList.size() == 0)
            return;
        iconUrls.addAll(urlList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.comment_num:
            if (partClickListener != null) {
                partClickListener.onCountClicked();
            }
            break;
        case R.id.comment_input:
            if (partClickListener != null) {
                partClickListener.onInputClicked();
            }
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info("onDetachedFromWindow  remove message of icon alternation");
        // Stops the repeating rotation. Since firstRun is already false, a later setIcons call
        // does not restart it.
        handler.removeMessages(291);
    }

    public void setOnPartClickedListener(SendCommentListener listener) {
        partClickListener = listener;
    }

    public interface SendCommentListener {
        void onInputClicked();
        void onCountClicked();
    }

    public SendCommentView(Context context) {
        super(context);
        initSendView();
    }

    public SendCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSendView();
    }

    public SendCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSendView();
    }
}
