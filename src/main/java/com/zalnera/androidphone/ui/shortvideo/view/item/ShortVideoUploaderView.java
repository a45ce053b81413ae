/*
 * A header for the detail page that shows a short video's title, comment count and favorite state,
 * plus an uploader section with avatar, nickname, post time and a follow button. bind fills all of
 * it and, when the detail info asks for it, starts a background check of the follow state. Follow
 * and unfollow taps call FollowService with a callback. Both paths reach the view only through a
 * weak reference and write back the followed and requesting fields. ButterKnife.bind(this) wires
 * the annotated fields and click methods through ShortVideoUploaderView_ViewBinding.
 */
package com.zalnera.androidphone.ui.shortvideo.view.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.data.shortvideo.ShortVideoRecommendApi;
import com.zalnera.android.data.shortvideo.follow.FollowService;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.share.ShareDialogFactory;
import com.zalnera.androidphone.ui.shortvideo.FavoriteHelper;
import com.zalnera.androidphone.ui.shortvideo.SpaceNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoUploaderView extends LinearLayout {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.image) AsyncImageView image;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.follow) TextView follow;

    @BindView(R.id.dividerLine) View dividerLine;
    @BindView(R.id.uploadInfo) View uploadInfo;

    @BindView(R.id.comment_num) TextView commentNum;
    @BindView(R.id.comment) LinearLayout comment;
    @BindView(R.id.collect) ImageView collect;

    private OnCommentClickListener commentClickListener;
    private ShortVideoDetailInfo detailInfo;
    private ShortVideo video;
    /**
     * followed holds the last known follow state for detailInfo.author. requesting is true while a
     * follow check or a follow/unfollow call is in flight, and while it is set onFollow ignores
     * taps.
     */
    private boolean followed, requesting;

    public ShortVideoUploaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.short_video_detail_item_uploader, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
    }

    /**
     * Sets the label and background for the given state and makes sure the button is visible. This
     * is the only place in the class that changes the button's visibility.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            follow.setText(R.string.has_follow);
            follow.setBackgroundResource(R.drawable.round_gray_gradient);
        } else {
            follow.setText(R.string.follow);
            follow.setBackgroundResource(R.drawable.round_blue_gradient);
        }
        if (follow.getVisibility() != View.VISIBLE) {
            follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When logged in, it clears requestFollow so a later bind of the same info does not check
     * again, and queues a FollowTask whose result is posted back to the UI thread. When logged
     * out, it shows the not-followed state at once; requestFollow stays set, so each bind repeats
     * this until a check actually runs.
     */
    private void checkFollowState() {
        if (AccountPreferences.getLogin(getContext())) {
            detailInfo.requestFollow = false;// 清除检测follow标志，防止重复请求
            requesting = true;
            ThreadPool.add(new FollowTask(this, AccountPreferences.getLoginToken(getContext()), detailInfo.author));
        } else {
            followed = false;
            updateFollowButton(false);
        }
    }

    /**
     * video must be non-null because its title is read without a check. info may be null, which
     * hides the uploader section.
     */
    public void bind(final ShortVideoDetailInfo info, ShortVideo video) {
        detailInfo = info;
        this.video = video;
        title.setText(video.getTitle());
        commentNum.setText(getResources().getString(R.string.short_video_comment_num, "" + video.commentCount));
        if(FavoriteManager.getInstance(getContext()).isFavorite(String.valueOf(video.id))) {
            collect.setImageResource(R.drawable.collected_new);
        } else {
            collect.setImageResource(R.drawable.collect_new);
        }

        if (detailInfo == null || !detailInfo.isValid()) {
            dividerLine.setVisibility(View.GONE);
            uploadInfo.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            uploadInfo.setVisibility(View.VISIBLE);
            userName.setText(detailInfo.nickName);
            image.setCircleImageUrl(detailInfo.profilePhoto);
            // If the time cannot be parsed, the time label keeps whatever text it had before.
            Date date = ParseUtil.parseDate(detailInfo.sourceCreateTime, "yyyy-MM-dd HH:mm:ss");
            if(date != null) {
                time.setText(DateUtils.getTimeForShow(date.getTime()));
            }
            if (detailInfo.requestFollow) {
                checkFollowState();
            }
        }
    }

    @OnClick(R.id.collect)
    void collect() {
        // toggleFavorite decides whether to add or remove. Either outcome swaps the icon and posts
        // the same "short_video_favorite_click" event.
        FavoriteHelper.toggleFavorite(getContext(), detailInfo, new FavoriteHelper.FavoriteListener() {
            @Override
            public void onAdded() {
                collect.setImageResource(R.drawable.collected_new);
                EventBus.getDefault().post(new KeyValuePair<Object>("short_video_favorite_click"));
            }

            @Override
            public void onRemoved() {
                collect.setImageResource(R.drawable.collect_new);
                EventBus.getDefault().post(new KeyValuePair<Object>("short_video_favorite_click"));
            }
        });
        // Calls ShortVideoRecommendApi.hideFeed on the thread pool, off the UI thread. The call is
        // skipped when no video is bound.
        if(video != null) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    ShortVideoRecommendApi.hideFeed(getContext().getApplicationContext(), video.id);
                }
            });
        }
    }

    @OnClick(R.id.share)
    void share() {
        Dialog dialog = ShareDialogFactory.createDetailShareDialog(getContext(), detailInfo);
        // The factory may return null, in which case the tap does nothing.
        if(dialog != null) {
           dialog.show();
        }
    }

    @OnClick(R.id.image)
    void jumpPgcDetail() {
        // Assumes bind has already set detailInfo. An empty author id makes the avatar tap do
        // nothing.
        if (TextUtils.isEmpty(detailInfo.author)) return;
        SpaceNavigator.openSpace(getContext(), detailInfo.author);
    }

    @OnClick(R.id.follow)
    void onFollow() {
        LogUtils.debug("ShortVideoUploaderViewonFollow " + followed);
        // Taps that arrive while a request is in flight are dropped, so two follow calls never
        // overlap.
        if(!requesting) {
            if (AccountPreferences.getLogin(getContext()) && detailInfo != null) {
                requesting = true;
                // The current state chooses the call and is stored in the callback. For example,
                // when followed is false, follow is sent, and onSuccess then sets followed to true
                // and shows has_follow.
                if (followed) {
                    FollowService.unfollow(AccountPreferences.getLoginToken(getContext()), detailInfo.author, new FollowRequestCallback(this, followed));
                } else {
                    FollowService.follow(AccountPreferences.getLoginToken(getContext()), detailInfo.author, new FollowRequestCallback(this, followed));
                }
            } else {
                // When not logged in, or when there is no detail info, login opens only if the
                // context is an Activity; otherwise the tap is ignored.
                if (getContext() instanceof Activity) {
                    PPTVAuth.login(getContext(), 10014);
                }
            }
        }
    }

    @OnClick(R.id.comment)
    public void onCommentClick() {
        if (commentClickListener != null) {
            commentClickListener.onClick();
        }
    }

    /**
     * Overloads View.setOnClickListener by parameter type. It sets only the handler for the
     * comment row and leaves the view's own click listener unchanged.
     */
    public void setOnClickListener(OnCommentClickListener listener) {
        commentClickListener = listener;
    }

    public interface OnCommentClickListener {
        void onClick();
    }

    /**
     * Checks the follow status off the UI thread, then posts the result to the view. The view is
     * checked again after the network call and again inside the posted runnable, because it may
     * have been collected in between.
     */
    private static class FollowTask implements Runnable {

        WeakReference<ShortVideoUploaderView> viewRef;
        String loginToken;
        String authorId;

        FollowTask(ShortVideoUploaderView view, String loginToken, String authorId) {
            this.viewRef = new WeakReference<>(view);
            this.loginToken = loginToken;
            this.authorId = authorId;
        }

        @Override
        public void run() {
            final boolean following = FollowService.isFollowing(loginToken, authorId);
            if (viewRef.get() == null) return;
            viewRef.get().post(new Runnable() {
                @Override
                public void run() {
                    if (viewRef.get() == null) return;
                    viewRef.get().followed = following;
                    viewRef.get().updateFollowButton(following);
                    viewRef.get().requesting = false;
                }
            });
        }
    }

    private static class FollowRequestCallback implements FollowService.FollowCallback {
        final WeakReference<ShortVideoUploaderView> viewRef;
        /**
         * pendingFollow is the follow state before the request, so the new state is its negation.
         */
        boolean pendingFollow;

        FollowRequestCallback(ShortVideoUploaderView view, boolean following) {
            this.viewRef = new WeakReference<>(view);
            this.pendingFollow = following;
        }

        @Override
        public void onSuccess() {
            if (viewRef.get() == null) return;
            viewRef.get().requesting = false;
            viewRef.get().updateFollowButton(!pendingFollow);
            viewRef.get().followed = !pendingFollow;
        }

        /**
         * On failure, followed and the button stay as they were. Only the requesting gate is
         * released, and a toast is shown.
         */
        @Override
        public void onFail() {
            if (viewRef.get() == null) return;
            viewRef.get().requesting = false;
            ToastUtils.showToast(viewRef.get().getContext(), R.string.hide_app_only, Toast.LENGTH_SHORT);
        }
    }
}
