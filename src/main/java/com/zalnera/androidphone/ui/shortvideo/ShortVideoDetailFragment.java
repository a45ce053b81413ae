/*
 * Shows one short video's detail page: a player on top and an expandable list below it holding
 * uploader info, recommendations, hot comments and the comment feed. Loading starts from a feed
 * id, taken from the arguments or from a recommendation event. LoadDetailTask fetches the detail
 * on a pool thread and DetailHandler brings the result back; onDetailLoaded then builds the video,
 * the follow row, the adapter and the follow-up recommendation and uploader requests. The list is
 * a fixed array of slots in items, each replaced in place by index, with regular comments kept
 * after index 8. The player moves between a small card laid over a list row, the full-width detail
 * layout and full screen, and tells the host activity of mode changes and back requests through
 * two callback interfaces.
 */
package com.zalnera.androidphone.ui.shortvideo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoApi;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.data.shortvideo.ShortVideoPage;
import com.zalnera.android.data.shortvideo.feed.RecommendLoader;
import com.zalnera.android.data.shortvideo.feed.UploaderLoader;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ad.layout.PreRollVastAdView;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.comment.CommentPresenter;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaAllReplysView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.logic.UnderscoreJoiner;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.guessyoulike.view.DefaultShareView;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.guessyoulike.view.ShortVideoController;
import com.zalnera.androidphone.ui.share.ShareDialogFactory;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.NullPlayerController;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The attaching activity is picked up in onAttach as DetailListener and FragmentCallback if it
 * implements them; calls guarded by a null check are skipped when it does not.
 */
public class ShortVideoDetailFragment extends Fragment {

    // handler
    private DetailHandler handler = new DetailHandler(this);

    // view
    @BindView(R.id.content)
    ViewGroup contentView;
    /**
     * Panel under the player that holds the list; its height and top margin are changed directly
     * as FrameLayout.LayoutParams during the detail transitions, so it must sit in a FrameLayout.
     */
    @BindView(R.id.detail_layout)
    View detailLayout;
    /**
     * Pull-to-refresh list whose groups map one to one onto the slots in items; its refresh and
     * load-more callbacks drive the comment presenter.
     */
    @BindView(R.id.list)
    PullToRefreshExpandableListView listView;
    @BindView(R.id.category_loading)
    View loadingView;
    @BindView(R.id.send_comment)
    SendCommentView sendCommentView;
    /**
     * Overlay for the all-replies view; showPopupContent clears it before adding, so it holds at
     * most one child.
     */
    @BindView(R.id.popupview)
    FrameLayout popupView;
    /**
     * Both stubs are inflated on first use, so noNetView and emptyView stay null until then and
     * every visibility helper checks them for null.
     */
    @BindView(R.id.no_net_view_stub)
    ViewStub noNetViewStub;
    @BindView(R.id.empty_view_stub)
    ViewStub emptyViewStub;
    private View rootView;
    private View emptyView;
    private View noNetView;
    /**
     * Created together with playView in initPlayer; both stay null until then, so player helpers
     * check them before use.
     */
    private ShortVideoController controller;
    private RecommendPlayView playView;
    /**
     * List row the small player is laid over; its touch listener toggles the controls and
     * updatePlayerPosition follows it while scrolling. handleStop sets it back to null.
     */
    private View touchedView;
    private CommonAdWrapper adWrapper;
    private DefaultShareView shareView;
    private CommentHeaderControler headerController;
    private View emptyCommentView;

    // comment
    private CommentPresenter commentManager;
    /**
     * Dialogs handed back by the comment presenter and the reply callback; this class only stores
     * the references.
     */
    Dialog commentDialog;
    Dialog replyDialog;
    Dialog replyPopup;
    private DramaAllReplysView allRepliesView;

    // ad
    private PlayerListenerAdapter outerAdListener;

    // extra
    private long feedId = -1;
    /**
     * Set in onCreateView when the arguments carry a positive feed id; such an instance opens
     * straight in detail mode, loads at once and leaves back presses to the system.
     */
    private boolean fromFeedId;
    /**
     * True when the page was opened through a recommendation event; exitWithAnimation then also
     * stops playback. Both public play entry points reset it to false.
     */
    private boolean fromRecommend;
    /**
     * Last value given to setControlsVisible; reused when leaving full screen and when playback
     * stops to decide whether back buttons show.
     */
    private boolean backVisible;
    /**
     * Holds the toNext flag of the last playVideo call; an ad completion is reported to the host
     * only while it is false.
     */
    private boolean fromPopup;
    private BroadcastReceiver batteryReceiver;
    /**
     * Most recent battery broadcast, replayed by enterFullScreen so the full-screen controller
     * shows a level without waiting for the next change.
     */
    private Intent lastBatteryIntent;

    // data
    private List<DetailItemModel> items;
    /**
     * Key handed to the comment presenter, built from the video id; with no video it is built from
     * 0.
     */
    private String videoKey;
    private ShortVideoDetailInfo detailInfo;
    /**
     * Blocks overlapping comment requests. It starts true, so a pull-to-refresh does nothing until
     * the presenter clears it through setRefreshing.
     */
    private boolean loading = true;
    /**
     * Mirrors the presenter's setLoadSuccess; when false, replying shows a toast instead of the
     * dialog and slot 5 carries false.
     */
    private boolean commentEnabled = true;
    private ShortVideoDetailAdapter adapter;
    private Context appContext;
    private ShortVideo shortVideo;
    private Video video;
    private String recStats;
    /**
     * Item last handed to the player; rebuilt in setupPlayer each time playback restarts and
     * passed on to GuessYouLikeManager.
     */
    RecommendResult.RecommendItem recommendItem;

    // status
    private boolean detailMode;
    /**
     * Current player layout mode; changed only by enterFullScreen and exitFullScreen, which the
     * host calls after the fragment asks it through FragmentCallback.
     */
    private MediaControllerBase.ControllerMode controllerMode = MediaControllerBase.ControllerMode.HALF;
    /**
     * False while in full screen; updatePlayerPosition moves the card player only while it is
     * true.
     */
    private boolean playerShown;

    // measurements
    private int playerHeight;
    /**
     * Card player size: screen width minus listPadding on both sides, at 16:9. Feed-id instances
     * replace these with the full detail size in onCreateView.
     */
    private int playerWidth;
    private int videoHeight;
    private int screenWidth;
    private int listPadding;
    private int statusBarHeight;
    /**
     * Height of the detail panel in detail mode: screen height minus the video height and status
     * bar, never below 0.
     */
    private int detailHeight;
    /**
     * Top edge of the detail panel when collapsed under a card, just below the card's bottom; set
     * in bindPlayerToView and used by exitWithAnimation.
     */
    private int collapsedTop;
    private int videoMarginStart;
    private int contentTopMargin;
    private int playerTopMargin;
    /**
     * When true, the next setupPlayer resizes the player to card size; set after an ad play and
     * after a stop that returns to the list.
     */
    private boolean resetLayout = true;
    /**
     * Scratch array reused by every getLocationOnScreen call so scrolling does not allocate.
     */
    int[] location = new int[2];

    // callbacks
    private FragmentCallback fragmentCallback;
    /**
     * Host listener for playback, share, comment and exit events.
     */
    private DetailListener detailCallback;

    // interface
    public interface DetailListener {
        void onAdPlayComplete(ShortVideo shortVideo);

        /**
         * toNext is true only when playback stopped outside detail mode and outside full screen,
         * as computed in onPlayStop.
         */
        void onPlayStop(ShortVideo shortVideo, boolean toNext);

        void onShareClicked(ShortVideo shortVideo);

        void onFullScreenChanged(boolean fullScreen);

        void onCommentAdded();

        /**
         * Raised at the end of exitWithAnimation, and when back leaves full screen while not in
         * detail mode.
         */
        void onExitDetail();
    }

    public interface FragmentCallback {
        /**
         * The fragment asks the host for a mode change instead of switching itself;
         * enterFullScreen and exitFullScreen are the calls that apply a mode.
         */
        void onModeChanged(MediaControllerBase.ControllerMode mode);

        void onBackRequested();
    }

    /**
     * Fetches the detail on ThreadPool. The fragment is held weakly so a slow fetch does not keep
     * a closed fragment alive, and results go back as handler messages instead of touching views
     * from the pool thread.
     */
    private static class LoadDetailTask implements Runnable {

        WeakReference<ShortVideoDetailFragment> fragmentRef;
        long feedId;

        LoadDetailTask(ShortVideoDetailFragment fragment, long id) {
            fragmentRef = new WeakReference<>(fragment);
            feedId = id;
        }

        @Override
        public void run() {
            if (fragmentRef.get() == null) return;
            if (feedId <= 0) {
                fragmentRef.get().handler.sendEmptyMessage(DetailHandler.LOAD_FAIL);
            }
            ShortVideoDetailInfo detailInfo = ShortVideoApi.getDetailInfo(feedId);
            // Checked again after the blocking fetch, because the fragment may have been collected
            // while it ran.
            if(fragmentRef.get() == null) return;
            Message message = Message.obtain();
            // A detail counts only if it carries a positive bppChannelId, the id later used as the
            // player's video id; a null result or a zero id posts LOAD_FAIL and the empty view.
            if (detailInfo != null && detailInfo.bppChannelId > 0) {
                message.what = DetailHandler.LOAD_DATA;
                message.obj = detailInfo;
                fragmentRef.get().handler.sendMessage(message);
            } else {
                fragmentRef.get().handler.sendEmptyMessage(DetailHandler.LOAD_FAIL);
            }
        }
    }


    /**
     * Resets the list to nine empty slots, 0 to 8. Later code writes fixed indices: 0 follow row,
     * 1 uploader, 2 recommendations, 3 and 4 placeholders, 5 related slot, 6 to 8 hot comments,
     * with regular comments from index 9 on. Every set-by-index call relies on this size.
     */
    private void initPlaceholderItems() {
        items = new ArrayList<>();
        // 播主信息
        items.add(new DetailItemModel(0));
        // 普通播主占位
        items.add(new DetailItemModel(0));
        // 推荐列表
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        // 热门评论
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
    }

    /**
     * Groups in an ExpandableListView start collapsed, so after each data change every group is
     * expanded again to keep all rows showing.
     */
    private void notifyAndExpand() {
        if (adapter != null && listView != null) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); ++i) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Pull-to-refresh handler. Ignored while a load runs; with no video yet there is nothing to
     * fetch, so the indicator is stopped at once.
     */
    private void refreshData() {
        LogUtils.debug("doRefresh");
        if (loading) {
            return;
        }

        // Drops the empty-comment header before the list is refetched.
        if (headerController != null) headerController.setHeaderContent(null);

        if (video == null) {
            listView.stopRefresh();
            return;
        }

        loading = true;
        if (videoKey != null) {
            listView.stopLoadMore();
            // Load-more is turned off during a refresh; the presenter turns it back on through
            // setLoadingVisible when more pages exist.
            listView.setPullLoadEnable(false);
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                loadComments(videoKey, false);
            } else {
                // Offline: undoes the loading flag set above so a later pull can retry.
                loading = false;
                listView.stopRefresh();
                ChannelDetailToastUtil.showCustomToast(getContext(), getString(R.string.network_error), 0, true);
            }
        }
    }

    /**
     * Wires the presenter's events onto the slots in items. The presenter is built with the
     * current videoKey; loadComments later passes the key built in setupAdapter to refresh.
     */
    private void initCommentManager() {
        sendCommentView.setOnPartClickedListener(sendCommentListener);
        commentManager = new CommentPresenter(getContext(),
                videoKey,
                6, "channel_comment",
                new CommentPresenter.CommentCallback() {

                    @Override
                    public void onClear() {
                        notifyAndExpand();
                    }

                    @Override
                    public void setCount(int total) {
                        // A positive count means there is content, so the loading, empty and
                        // no-network views are hidden.
                        if (total > 0) {
                            hideLoadingViews();
                        }
                        if (commentManager != null) {
                            setRelatedSlot(total, true);
                        }
                    }

                    @Override
                    public void showIcons(int total, List<String> avatars) {
                        // ignore
                    }

                    @Override
                    public void onDialogReady(Dialog dialog) {
                        commentDialog = dialog;
                    }

                    @Override
                    public void addComment(FeedBeanModel comment) {
                        // A comment the user just posted is inserted at index 9, the head of the
                        // regular comments, so it shows first; type 8 is the comment row type also
                        // used for hot comments. setRelatedSlot with finish false empties slot 5.
                        DetailItemModel model = new DetailItemModel(8);
                        model.setData(comment);
                        items.add(9, model);
                        setRelatedSlot(0, false);
                        if (shortVideo != null) {
                            // Keeps the local comment count in step without a refetch.
                            ++shortVideo.commentCount;
                        }
                        if (detailCallback != null) detailCallback.onCommentAdded();
                    }

                    @Override
                    public void setTopComments(List<FeedBeanModel> hotComments) {
                        setHotComments(hotComments);
                    }

                    @Override
                    public void setRefreshing(boolean flag) {
                        // While a request is in flight the presenter owns the loading flag.
                        loading = flag;
                    }

                    @Override
                    public void showLoading() {
                        // Shows the empty-comment layout as the list header.
                        headerController.setHeaderContent(emptyCommentView);
                    }

                    @Override
                    public void setReplyCount(int size) {
                        // ignore
                    }

                    @Override
                    public void addReply(FeedBeanModel comment) {
                        if (allRepliesView != null) allRepliesView.addReply(comment);
                        notifyAndExpand();
                    }

                    @Override
                    public void setIcons(List<String> avatars) {
                        if (sendCommentView != null) sendCommentView.setIcons(avatars);
                    }

                    @Override
                    public void setLoadSuccess(boolean show) {
                        // Records whether comments loaded; replyCallback and setRelatedSlot read
                        // this.
                        commentEnabled = show;
                    }

                    @Override
                    public void showEmpty() {
                        listView.stopLoadMore();
                    }

                    // Paged comments are appended to the end of the list, after index 8.
                    @Override
                    public void addNewComment(FeedBeanModel comment) {
                        DetailItemModel model = new DetailItemModel(8);
                        model.setData(comment);
                        items.add(model);
                    }

                    @Override
                    public void setLoadingVisible(boolean hasMore) {
                        listView.setPullLoadEnable(hasMore);
                    }

                    @Override
                    public void showErrorView() {
                        listView.stopRefresh();
                    }

                    @Override
                    public void setTopSectionVisible(boolean show) {
                        setDetailCommentsEnabled(show);
                    }

                    // Puts one shared empty model into hot slots 6 to 8 and removes every regular
                    // comment from index 9 on, keeping slots 0 to 5. subList needs at least nine
                    // items, which initPlaceholderItems provides.
                    @Override
                    public void resetList() {
                        int size = items.size();
                        if (size >= 9) {
                            DetailItemModel emptyModel = new DetailItemModel();
                            for (int i = 6; i < 9; ++i) {
                                items.set(i, emptyModel);
                            }
                        }
                        items.subList(9, size).clear();
                        notifyAndExpand();
                    }
                }

        );
    }


    /**
     * Shared by the adapter and the all-replies view, so replies from either place go through the
     * same presenter dialog.
     */
    private FeedDialogCallback replyCallback = new FeedDialogCallback() {
        @Override
        public void onDialogsChanged(Dialog dialog, Dialog popup) {
            replyDialog = dialog;
            replyPopup = popup;
        }

        @Override
        public void onFeedChanged(FeedBeanModel oldComment, FeedBeanModel newComment, boolean success, boolean isNew) {
            // When the presenter reported a failed load, replying is refused with a short toast
            // instead of opening the dialog.
            if (commentEnabled) {
                forwardComment(isNew, oldComment, newComment, success);
            } else {
                ToastUtil.showShortMsg(appContext, "当前无法评论");
            }
        }
    };

    /**
     * Answers the player's queries about the current video and routes quality, login and VIP
     * requests; isReady only reports whether a video object exists.
     */
    private NullPlayerController playerCallback = new NullPlayerController() {

        @Override
        public void setItemState(int subScene, boolean isSubScend1) {
            if (playView != null) {
                playView.setVideoQuality(subScene);
            }
        }

        @Override
        public boolean isReady() {
            return video != null;
        }

        @Override
        public File getSnapShot() {
            return super.getSnapShot();
        }

        // Only speed 1 starts a login; the request code 2 comes back in onActivityResult.
        @Override
        public void login(int speed) {
            if (speed == 1) {
                PPTVAuth.login(ShortVideoDetailFragment.this, 2);
            }
        }

        // State 1 with a current video opens the VIP activity for a result with request code 1,
        // carrying the video id under fromvid.
        @Override
        public void openVipCenter(int state) {
            if (1 == state && video != null) {
                long vid = video.getVid();
                Bundle bundle = new Bundle();
                bundle.putLong("fromvid", vid);
                bundle.putString("", "neirong");
                Intent intent = new Intent(appContext, UserCenterVipActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("", "");

                ShortVideoDetailFragment.this.startActivityForResult(intent, 1);
            }
        }

        // Reads the quality from the player, so it needs initPlayer to have run.
        @Override
        public int getPlaybackState() {
            return playView.getCurrentQuality();
        }

        @Override
        public Video getVideo() {
            return video;
        }

        @Override
        public BoxPlay2 getBoxPlay() {
            return playView != null ? playView.getBoxPlay() : null;
        }
    };


    /**
     * The replies view is created once and reused; each click rebinds its data and close action
     * before sliding it in.
     */
    private ShowAllCommentView.ShowAllListener showAllListener = new ShowAllCommentView.ShowAllListener() {

        @Override
        public void onShowAllClick(FeedBeanModel feed) {
            if (allRepliesView == null) {
                allRepliesView = new DramaAllReplysView(appContext, replyCallback);
            }
            // On close the list is refreshed and the popup slides out through setPopupVisible with
            // show true.
            allRepliesView.setCloseListener(new ActionCallback() {
                @Override
                public void onAction() {
                    adapter.notifyDataSetChanged();
                    setPopupVisible(allRepliesView, true);
                }
            });
            allRepliesView.setData(feed);
            showPopupContent(allRepliesView);
        }
    };

    private SendCommentView.SendCommentListener sendCommentListener = new SendCommentView.SendCommentListener() {
        @Override
        public void onInputClicked() {
            // The input bar opens the presenter's reply dialog with no old or new comment
            // attached.
            forwardComment(false, null, null, false);
        }

        @Override
        public void onCountClicked() {
            // Maps the first visible flat row to its group; while the user is still above group 3
            // the list jumps to group 3. onScroll uses the same group index to show the send bar.
            int first = listView.getFirstVisiblePosition();
            int group = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(first));
            if (group < 3) {
                listView.setSelectedGroup(3);
            }
        }
    };

    /**
     * Slot 3 becomes type 18 and slot 4 type 9; setupAdapter sets both before the adapter is
     * built.
     */
    private void setFirstPlaceholder() {
        DetailItemModel model = new DetailItemModel(18);
        items.set(3, model);
        notifyAndExpand();
    }

    private void setSecondPlaceholder() {
        DetailItemModel model = new DetailItemModel(9);
        items.set(4, model);
        notifyAndExpand();
    }

    /**
     * True unless slot 7, the second hot comment, or slot 9, the first regular comment, already
     * holds a comment; slots beyond the list size count as empty and a null list returns true.
     * Example: with two hot comments slot 7 holds a FeedBeanModel, so the result is false.
     */
    private boolean canAddComments() {
        if(items == null) return true;
        int size = items.size();
        return (size < 8 || !(items.get(7).getData() instanceof FeedBeanModel))
                && (size < 10 || !(items.get(9).getData() instanceof FeedBeanModel));
    }

    /**
     * Non-static so it can reach the controller and battery fields of this fragment.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Stored even while controller is null so full screen can replay it later.
            lastBatteryIntent = intent;
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action) && controller != null) {
                updateBattery(intent);
            }
        }
    }

    /**
     * Status values follow BatteryManager: 2 charging, 3 discharging, 4 not charging, 5 full;
     * anything else, including the -1 default, selects the unknown icon.
     */
    private int getBatteryIcon(int status) {
        int icon;
        if (status == 2) {
            icon = R.drawable.stat_sys_battery_charge;
        } else if (status == 3 || status == 4 || status == 5) {
            icon = R.drawable.stat_sys_battery;
        } else {
            icon = R.drawable.stat_sys_battery_unknown;
        }
        return icon;
    }

    /**
     * The id is read back in onCreateView; only a positive id switches the fragment to direct
     * detail mode.
     */
    public static ShortVideoDetailFragment newInstance(long feedId) {
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("feedId", feedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The weak reference keeps queued messages, including the self-repeating clock tick, from
     * holding the fragment. Every case calls back into the fragment on the thread that created it.
     */
    private static class DetailHandler extends Handler {

        private static final int UPDATE_CLOCK = 1;
        private static final int LOAD_DATA = 2;
        private static final int LOAD_FAIL = 3;
        private static final int SET_RECOMMEND_LIST = 4;
        private static final int SET_UPLOADER = 5;

        private WeakReference<ShortVideoDetailFragment> fragmentRef;

        DetailHandler(ShortVideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_CLOCK:
                    if (fragmentRef.get().controller != null) {
                        fragmentRef.get().controller.refreshClock();
                        // Reschedules itself for the next whole second of the elapsed clock: at
                        // 12,345 ms the delay is 1000 - 345 = 655 ms, landing on 13,000. The chain
                        // ends when controller is null or handleStop removes the message.
                        sendEmptyMessageDelayed(UPDATE_CLOCK, 1000L - SystemClock.elapsedRealtime() % 1000L);
                    }
                    break;
                case LOAD_DATA:
                    ShortVideoDetailInfo detailInfo = (ShortVideoDetailInfo) msg.obj;
                    fragmentRef.get().onDetailLoaded(detailInfo);
                    break;
                case LOAD_FAIL:
                    fragmentRef.get().showEmptyView();
                    break;
                case SET_RECOMMEND_LIST:
                    // Loader results arrive as raw objects, so the list is cast back unchecked.
                    List<ShortVideo> shortVideos = (List<ShortVideo>) msg.obj;
                    fragmentRef.get().setRecommendList(shortVideos);
                    break;
                case SET_UPLOADER:
                    ShortVideoPage uploader = (ShortVideoPage) msg.obj;
                    fragmentRef.get().setUploaderItem(uploader);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Slot 5 becomes a type-28 row carrying commentEnabled only when the count is zero, the count
     * is final and no comment sits in slots 7 or 9; otherwise it is emptied. Example: setCount(0)
     * with commenting disabled puts false there and hides reply controls; setCount(12) empties the
     * slot.
     */
    private void setRelatedSlot(int commentCount, boolean finish) {
        DetailItemModel model = new DetailItemModel();
        if (commentCount == 0 && canAddComments() && finish) {
            model.setData(commentEnabled);
            model.setType(28);
            adapter.setReplyVisible(commentEnabled);
            hideLoadingViews();
        } else {
            adapter.setReplyVisible(true);
        }
        items.set(5, model);
        notifyAndExpand();
    }

    /**
     * The percent is rounded from level over scale: level 3 of scale 7 gives 300/7 = 42.86, shown
     * as 43%. A missing level or a non-positive scale leaves -1, passed on unchanged.
     */
    private void updateBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int percent = -1;
        if (level >= 0 && scale > 0) {
            percent = Math.round(level * 100.0f / scale);
        }

        controller.setBatteryText(percent + "%");
        controller.setBatteryLevel(getBatteryIcon(status), percent);
    }

    /**
     * Moves the tap-to-toggle listener from the previous row to this one and records where the
     * card player should sit over it.
     */
    private void bindPlayerToView(View view) {
        // set touch to hide
        clearTouchListener(touchedView);
        touchedView = view;
        setTouchToHide(touchedView);

        // save player offsets
        view.getLocationOnScreen(location);
        // Turns the row's screen y into the player's top margin by removing the 84dp offset and
        // the status bar: y 900 px at density 3 with a 72 px bar gives 900 - 252 - 72 = 576.
        // collapsedTop is that plus the card height.
        playerTopMargin = location[1] - (int) (84 * getResources().getDisplayMetrics().density) - statusBarHeight;
        collapsedTop = location[1] - (int) (84 * getResources().getDisplayMetrics().density) - statusBarHeight + playerHeight;

        if (playView != null && playView.getLayoutParams() != null) {
            // Only the card layout follows the row; detail mode, full screen and ad videos keep
            // their own position.
            if (controllerMode == MediaControllerBase.ControllerMode.HALF && !isDetailMode() && !isAdVideo()) {
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin = playerTopMargin;
            }
        }
    }

    /**
     * With toNext and an existing player it flips the screen state and registers the player with
     * GuessYouLikeManager again; otherwise it sets up playback and, on success, shows back
     * controls only in detail mode.
     */
    private void playInView(View view, ShortVideo video, boolean toNext) {
        boolean success = false;
        if (video != null) {
            // Stores the recommendation stats under the channel id before playback starts.
            DacParamsManager.getInstance().put(String.valueOf(video.bppchannelid), video.recstats);
        }
        // show player view
        if (toNext && playView != null) {
            playView.toggleScreen();
            GuessYouLikeManager.setPlayer(playView, recommendItem, contentView, Gravity.BOTTOM, false, getPageName());
        } else {
            success = setupPlayer(view, video, false);
            if (success) {
                setControlsVisible(isDetailMode());
            }
        }
        // When mobile autoplay is blocked the toNext path also runs playVideo with toNext false,
        // which goes through setupPlayer.
        if (toNext && ChannelTextureView.isMobileAutoPlayBlocked(getContext())) {
            playVideo(view, video, false, outerAdListener);
        }
    }

    /**
     * Returns false so the row keeps its own touch handling; only ACTION_DOWN toggles the
     * controls.
     */
    private void setTouchToHide(View view) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && touchedView != null) {
                        toggleController();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * With show false the popup is cleared at once. With show true it slides down by its own
     * height over 300 ms, then hides the given view and clears the container, so both branches end
     * with the popup gone.
     */
    private void setPopupVisible(View view, boolean show) {
        if (view != null) {
            if (!show) {
                popupView.removeAllViews();
                popupView.setVisibility(View.GONE);
            } else {
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(300);
                // Fill-after keeps the slid-out position until the end callback clears the
                // container.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                        popupView.removeAllViews();
                        popupView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                popupView.startAnimation(animation);
            }
        }
    }

    /**
     * Only computes videoKey when the presenter is missing. Placeholders fill slots 3 and 4 before
     * the adapter is built, and loadComments with reload true starts the first comment fetch.
     */
    private void setupAdapter(Video video) {
        videoKey = UnderscoreJoiner.join((video == null ? 0 : video.getVid()) + "", "");
        if (commentManager != null) {
            setFirstPlaceholder();
            setSecondPlaceholder();

            adapter = new ShortVideoDetailAdapter(getContext(),
                    items,
                    shortVideo,
                    replyCallback,
                    showAllListener,
                    sendCommentListener
            );
            listView.setAdapter(adapter);
            videoKey = UnderscoreJoiner.join((video == null ? 0 : video.getVid()) + "", "");
            loadComments(videoKey, true);
        }
    }

    /**
     * Order matters: prepareShortVideo builds shortVideo and, through setupPlayer, video;
     * setupAdapter needs video for the comment key and requestVideoInfo needs shortVideo for its
     * requests.
     */
    private void onDetailLoaded(ShortVideoDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        prepareShortVideo();
        updateFollowState();
        setupAdapter(video);
        requestVideoInfo();
    }

    /**
     * Returns false only when the player could not be built. A video with id 0 and ad material
     * plays as an ad from its material with history off; any other video keeps the running
     * playback when its channel id matches, or restarts with a fresh RecommendItem. Card sizing is
     * skipped for id-0 videos.
     */
    private boolean setupPlayer(View view, ShortVideo shortVideo, boolean inList) {
        boolean success = true;
        initPlayer();
        if (playView == null || controller == null) {
            return false;
        }

        playerShown = true;
        boolean isAd = isAdVideo();
        boolean isPure = shortVideo != null && shortVideo.id == 0;
        this.shortVideo = shortVideo;

        // In the card layout the player takes no clicks; taps reach the row's touch listener
        // instead.
        if (!isDetailMode() && controllerMode != MediaControllerBase.ControllerMode.FULL) {
            disableClick();
        }

        controller.setTitle(shortVideo.getTitle());
        playView.setBackgroundUrl(shortVideo.getImageUrl());

        // Ad path: the current video is dropped so isReady reports false and the next real video
        // restarts playback.
        if (shortVideo.id == 0 && shortVideo.getAdMaterial() != null) {
            video = null;
            recommendItem = new RecommendResult.RecommendItem();
            recommendItem.setAdUrl(shortVideo.getAdMaterial().video);

            playView.setSaveHistoryEnable(false);
            playView.stopPlayback(true);
            // Makes the next real play resize the player back to card size.
            resetLayout = true;

            playView.play(recommendItem, (ViewGroup) view, Gravity.BOTTOM, false, getPageName());

            playView.getLayoutParams().width = playerWidth;
            playView.getLayoutParams().height = playerHeight;
            playView.requestLayout();
        } else {
            playView.setSaveHistoryEnable(true);

            boolean forceRestart = false;
            if (video == null) {
                video = new Video();
            }

            // Same channel already loaded: keep playing, or restart only if the player went
            // inactive, so reopening the same video does not reload it.
            if (video.getVid() == shortVideo.bppchannelid) {
                if (playView.isPlaying()) {
                    playView.resumeIfPlaying();
                } else if (!playView.isActive()) {
                    forceRestart = true;
                }
            } else {
                forceRestart = true;
            }

            if (forceRestart) {
                video.setVid(shortVideo.bppchannelid);
                video.setTitle(shortVideo.title);

                playView.stopPlayback(false);
                recommendItem = new RecommendResult.RecommendItem();
                recommendItem.setId(shortVideo.bppchannelid);
                recommendItem.setDuration(shortVideo.duration);
                recommendItem.setTitle(shortVideo.title);
                recommendItem.setRecstats(shortVideo.recstats);
                playView.play(recommendItem, contentView, Gravity.BOTTOM, false, getPageName());
            }
        }

        if (!isPure && (resetLayout || isAd)) {
            resetLayout = false;
            ((FrameLayout.LayoutParams) playView.getLayoutParams()).width = playerWidth;
            ((FrameLayout.LayoutParams) playView.getLayoutParams()).height = playerHeight;
            ((FrameLayout.LayoutParams) playView.getLayoutParams()).leftMargin = listPadding;
            playView.requestLayout();
        }

        if (!isPure && controllerMode == MediaControllerBase.ControllerMode.HALF && !isDetailMode()) {
            ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin = playerTopMargin;
        }
        playView.setBackgroundResource(R.drawable.player_view_bg2);

        // Starts the one-second clock chain in DetailHandler.
        handler.sendEmptyMessage(DetailHandler.UPDATE_CLOCK);
        GuessYouLikeManager.setPlayer(playView, recommendItem, contentView, Gravity.BOTTOM, false, getPageName());
        return success;
    }

    private void clearTouchListener(View view) {
        if (view != null) {
            view.setOnTouchListener(null);
        }
    }

    /**
     * Slot 2 becomes a type-6 row holding the whole recommendation list.
     */
    private void setRecommendList(List<ShortVideo> recommendList) {
        DetailItemModel model = new DetailItemModel();
        model.setType(6);
        model.setData(recommendList);
        items.set(2, model);
        notifyAndExpand();
    }

    /**
     * Ignored while the popup is already visible, so a second tap during display does nothing; the
     * view slides up from below over 300 ms.
     */
    private void showPopupContent(View view) {
        if (view != null && View.VISIBLE != popupView.getVisibility()) {
            popupView.setVisibility(View.VISIBLE);
            popupView.removeAllViews();
            popupView.addView(view);

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            popupView.startAnimation(animation);
        }
    }

    /**
     * All reply and new-comment requests go through the presenter's dialog; nothing happens before
     * initCommentManager has run.
     */
    private void forwardComment(boolean isNew, FeedBeanModel oldComment, FeedBeanModel newComment, boolean success) {
        if (commentManager != null) {
            commentManager.showReplyDialog(isNew, oldComment, newComment, success);
        }
    }

    /**
     * True in the main activity on API 23 and later; in that case content margins add
     * statusBarHeight.
     */
    private boolean isMainActivityOnM(Context context) {
        return context instanceof MainFragmentActivity && Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Returns quietly if detached or given null, and throws for a row that is not a ViewGroup. The
     * outer ad listener is dropped for real videos and kept only for id-0 items that bring one.
     */
    private void playVideo(View view, ShortVideo video, boolean toNext, PlayerListenerAdapter adListener) {
        if (!isAdded() || view == null || video == null) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("itemView must be ViewGroup");
        }
        if (video.id != 0) {
            this.outerAdListener = null;
        } else if (adListener != null) {
            this.outerAdListener = adListener;
        }
        fromPopup = toNext;
        bindPlayerToView(view);
        playInView(view, video, toNext);
    }

    /**
     * Every hot comment is flagged, but only the first three fill slots 6 to 8: with five, slots
     * 6, 7, 8 get items 0, 1, 2; with one, only slot 6 changes and 7 and 8 keep their contents.
     * The list is not refreshed here.
     */
    private void setHotComments(List<FeedBeanModel> hotComments) {
        if (hotComments != null) {
            FeedBeanModel temp;
            for (int i = 0; i < hotComments.size(); ++i) {
                temp = hotComments.get(i);
                temp.setHot(true);
            }
            int loop = hotComments.size() >= 3 ? 3 : hotComments.size();
            for (int i = 0, k = 6; i < loop; ++i, ++k) {
                DetailItemModel model = new DetailItemModel(8);
                model.setData(hotComments.get(i));
                items.set(k, model);
            }
        }
    }

    /**
     * Shows the spinner and hides both error views; each is touched only when its state differs.
     */
    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }

        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hidePopup() {
        if (popupView != null) {
            popupView.removeAllViews();
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for every load: offline shows the retry view; otherwise the slots are reset to
     * nine placeholders, so stale detail rows are dropped, and LoadDetailTask later posts
     * LOAD_DATA or LOAD_FAIL.
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNoNetView();
            return;
        }
        initPlaceholderItems();
        showLoading();
        hidePopup();
        ThreadPool.add(new LoadDetailTask(this, feedId));
    }

    /**
     * Both loaders run on the pool with the handler, which consumes SET_RECOMMEND_LIST and
     * SET_UPLOADER. Nothing is requested when shortVideo was never built.
     */
    private void requestVideoInfo() {
        if (shortVideo != null) {
            ThreadPool.add(new RecommendLoader.RecommendTask(appContext, handler, String.valueOf(shortVideo.id), shortVideo.type));
            ThreadPool.add(new UploaderLoader.UploaderTask(handler, detailInfo == null
                    ? null : detailInfo.author, String.valueOf(shortVideo.id)));
        }
    }

    /**
     * Tapping the view retries loadData; the listener is set again on each show.
     */
    private void showNoNetView() {
        if (noNetView == null) {
            noNetView = noNetViewStub.inflate();
        }
        if (noNetView.getVisibility() != View.VISIBLE) {
            noNetView.setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void hideLoadingViews() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Same retry behaviour as the no-network view, for a failed or empty detail load.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
        }
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Runs only for feed-id and recommendation entries. Builds a ShortVideo from the detail with a
     * single cover picture and the pending recStats, then plays it with no row view.
     */
    private void prepareShortVideo() {
        if (!fromFeedId && !fromRecommend) {
            return;
        }

        detailMode = true;
        if (detailInfo != null) {
            shortVideo = new ShortVideo();
            shortVideo.id = detailInfo.id;
            shortVideo.title = detailInfo.title;
            shortVideo.bppchannelid = detailInfo.bppChannelId;
            // The detail's duration is narrowed to int for the short video.
            shortVideo.duration = (int) detailInfo.duration;
            shortVideo.coverpiclist = new ArrayList<>();

            ShortVideo.Coverpic coverpic = new ShortVideo.Coverpic();
            coverpic.url = detailInfo.getImg();
            shortVideo.coverpiclist.add(coverpic);

            shortVideo.recstats = recStats;
            shortVideo.type = detailInfo.type;

            playInView(null, shortVideo, false);
        }
    }

    /**
     * Looks up the detail button inside the player's layout and shows it if present.
     */
    private void showDetailButton() {
        if (playView != null) {
            View detailButton = playView.findViewById(R.id.ad_detail_btn);
            if (detailButton != null) {
                detailButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears clickability; enableClick sets a listener instead, which makes the view clickable
     * again.
     */
    private void disableClick() {
        if (playView != null) {
            playView.setClickable(false);
        }
    }

    private void enableClick() {
        if (playView != null) {
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleController();
                }
            });
        }
    }

    /**
     * Id 0 marks an ad entry throughout this class.
     */
    private boolean isAdVideo() {
        return shortVideo != null && shortVideo.id == 0;
    }

    /**
     * Builds controller, ad wrapper, player and share view once; later calls return at once
     * because playView is set. The controller starts in HALF mode.
     */
    private void initPlayer() {
        if (playView != null) {
            return;
        }
        controller = new ShortVideoController(getContext());
        controller.setControllerMode(MediaControllerBase.ControllerMode.HALF);

        controller.setCallbacks(playerCallback, new ShortVideoController.ControllerListener() {
            @Override
            public void onBackClick() {
                setPopupVisible(allRepliesView, false);
                notifyBack();
            }

            @Override
            public void onModeClick(MediaControllerBase.ControllerMode mode) {
                if (fragmentCallback != null) {
                    fragmentCallback.onModeChanged(mode);
                }
            }

            @Override
            public boolean isBackAllowed() {
                // The controller's own back action is allowed only in full screen.
                return controllerMode == MediaControllerBase.ControllerMode.FULL;
            }
        });

        adWrapper = new CommonAdWrapper(appContext, "");
        adWrapper.setUseOuterPlayer(true);
        playView = new RecommendPlayView(getContext(), adWrapper, true, controller);
        playView.setOnPlayStop(new PlayStopAware.OnPlayStopListener() {
            @Override
            public void onPlayStop() {
                // Share and back buttons stay visible in detail mode or full screen; the host is
                // told to move on only from the list card layout.
                if (playView != null)
                    playView.setShareVisible(isDetailMode() || controllerMode == MediaControllerBase.ControllerMode.FULL);
                setShareBackVisible(controllerMode == MediaControllerBase.ControllerMode.FULL || backVisible);
                if (detailCallback != null) {
                    detailCallback.onPlayStop(shortVideo, !isDetailMode() && controllerMode != MediaControllerBase.ControllerMode.FULL);
                }
            }

            @Override
            public void onAdComplete() {
                // Ad completion is reported only for ad items started without the toNext flag.
                if (isAdVideo() && !fromPopup) {
                    if (detailCallback != null) detailCallback.onAdPlayComplete(shortVideo);
                }
            }

            @Override
            public void onAdShown() {
                setAdBackVisible(controllerMode == MediaControllerBase.ControllerMode.FULL || backVisible);
                // A VAST pre-roll is made non-clickable and the detail button is shown instead.
                if (adWrapper != null
                        && adWrapper.getChildCount() > 0
                        && adWrapper.getChildAt(0) instanceof PreRollVastAdView) {
                    adWrapper.getChildAt(0).setClickable(false);
                    showDetailButton();
                }
            }

            @Override
            public void onBackRequested() {
                notifyBack();
            }

            // Asks the host for the opposite of the current mode; the host applies it.
            @Override
            public void onFullScreenClick() {
                if (fragmentCallback != null) {
                    fragmentCallback.onModeChanged(controllerMode == MediaControllerBase.ControllerMode.HALF
                            ? MediaControllerBase.ControllerMode.FULL
                            : MediaControllerBase.ControllerMode.HALF);
                }
            }

            @Override
            public PlayerListenerAdapter getOuterAdPlayerListener() {
                return outerAdListener;
            }

            @Override
            public ShortVideo getShortVideo() {
                return shortVideo;
            }

            @Override
            public void onPlayError() {
                super.onPlayError();
                // The error view's back button is shown in detail mode or full screen.
                setErrorBackVisible(isDetailMode() || controllerMode == MediaControllerBase.ControllerMode.FULL);
            }
        });

        // Share actions: onShow replays the current video for feed-id instances or hands the item
        // to the host; onHide logs a share click and opens the share dialog.
        shareView = new DefaultShareView(appContext);
        shareView.setPlayShareCallback(new com.zalnera.androidphone.ui.guessyoulike.view.ActionCallback() {
            @Override
            public void onShow() {
                if (fromFeedId && shortVideo != null) {
                    playInView(null, shortVideo, false);
                } else if (detailCallback != null) {
                    detailCallback.onShareClicked(shortVideo);
                }
            }

            @Override
            public void onHide() {
                if (shortVideo != null) {
                    BipManager.onEventClick(appContext, "", "share", String.valueOf(shortVideo.id), String.valueOf(shortVideo.bppchannelid));
                    Dialog shareDialog = ShareDialogFactory.createVideoShareDialog(appContext, shortVideo);
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                }
            }

            @Override
            public void onReset() {
                notifyBack();
            }
        });

        playView.setShareView(shareView);
    }

    private void notifyBack() {
        if (fragmentCallback != null) {
            fragmentCallback.onBackRequested();
        }
    }

    private void toggleController() {
        if (controller == null || playView == null) {
            return;
        }
        // Play-button visibility stands for the controls being shown: when visible they are
        // hidden, otherwise shown.
        if (controller.isPlayButtonVisible()) {
            controller.showControls(false);
        } else {
            controller.showControls(true);
        }
    }

    /**
     * Passed to every player and GuessYouLikeManager call; returns null here.
     */
    public String getPageName() {
        return null;
    }

    /**
     * Grows the card player over a row into the detail layout. Ads and detached states are
     * refused. The player is set up first; only if that works is detail data loaded and the 250 ms
     * animation run, widening the player to full width at videoHeight while the panel grows from 0
     * to detailHeight below it.
     */
    public void playWithAnimation(View view, ShortVideo shortVideo) {
        if (!isAdded() || shortVideo == null || view == null || shortVideo.id == 0) {
            return;
        }

        DacParamsManager.getInstance().put(String.valueOf(shortVideo.bppchannelid), shortVideo.recstats);
        fromRecommend = false;
        recStats = "";

        feedId = shortVideo.id;
        bindPlayerToView(view);
        if (setupPlayer(view, shortVideo, true)) {
            loadData();
        } else {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Start offset is the card's top plus the content offset, so the player starts where the
        // row was. At factor 0.5 with a 1080 screen and 1020 card, width is 1020 + 60 × 0.5 =
        // 1050.
        final int maxMarginTop = contentTopMargin + playerTopMargin;
        final int widthDelta = screenWidth - playerWidth;
        final int heightDelta = videoHeight - playerHeight;

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The content offset is set on every frame, to the status bar height in the main
            // activity on API 23+ and to 0 elsewhere.
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // contentview
                if (isMainActivityOnM(getContext())) {
                    ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = statusBarHeight;
                } else {
                    ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
                }

                float factorf = (Float) animation.getAnimatedValue();

                // playview
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).leftMargin = (int) (listPadding * (1 - factorf));
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin = (int) (maxMarginTop * (1 - factorf));
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).width = (int) (playerWidth + widthDelta * factorf);
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).height = (int) (playerHeight + heightDelta * factorf);

                // detailview
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).height = (int) (detailHeight * factorf);
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).topMargin = ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin
                        + ((FrameLayout.LayoutParams) playView.getLayoutParams()).height;

                playView.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // detailMode is set at the start so player callbacks during the animation already
                // see detail mode.
                enableClick();
                detailMode = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setControlsVisible(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.debug("ShortVideoDetailFragment playWithAnim onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Public entry for starting a row's video, optionally with an ad listener kept for id-0 items.
     */
    public void playWithAdListener(View view, ShortVideo shortVideo, boolean toNext, PlayerListenerAdapter adListener) {
        fromRecommend = false;
        recStats = "";
        playVideo(view, shortVideo, toNext, adListener);
    }

    public void setPlaying(boolean playing) {
        if (playView != null) {
            if (playing) {
                if (playView.isInPlayState()) {
                    playView.pauseIfPlaying();
                }
            } else if (playView.isPlaying()) {
                playView.resumeIfPlaying();
            }
        }
    }

    /**
     * Replays shortVideo through the toNext path of playInView.
     */
    public void playCurrent() {
        playInView(null, shortVideo, true);
    }

    /**
     * Stops playback and detaches the player from the row, the shared manager and the clock. On
     * toNext the player is muted only if the activity is gone or finishing. A full reset, with
     * resetLayout for the next setupPlayer, happens only when returning to the list card.
     */
    public void handleStop(boolean toNext) {
        LogUtils.debug("jdoe stop " + toNext);
        if (playView != null) {
            if (toNext) {
                playView.setPlayerMuted(getActivity() == null || getActivity().isFinishing());
            }
            if (!isDetailMode() && (controllerMode == null || controllerMode != MediaControllerBase.ControllerMode.FULL)) {
                playView.setBackgroundDrawable(null);
            }
            boolean needReset = !toNext && !isDetailMode() && controllerMode != MediaControllerBase.ControllerMode.FULL;
            if (needReset) resetLayout = true;
            playView.stopPlayback(needReset);
            touchedView = null;
            GuessYouLikeManager.setPlayer(null, null, null, -1, false, getPageName());
            handler.removeMessages(DetailHandler.UPDATE_CLOCK);
        }
    }

    public void setDetailCommentsEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setHasMore(enabled);
        }
    }

    /**
     * Returns true when handled. Full screen first asks the host to return to HALF. Outside detail
     * mode the system handles back; feed-id instances also defer to the system, others run
     * exitWithAnimation.
     */
    public boolean onBackPressed() {
        if (controllerMode == MediaControllerBase.ControllerMode.FULL) {
            if (fragmentCallback != null) {
                fragmentCallback.onModeChanged(MediaControllerBase.ControllerMode.HALF);
                if (!isDetailMode())
                    detailCallback.onExitDetail();
            }
            return true;
        }
        if (!isDetailMode()) {
            return false;
        }

        BipManager.getInstance(appContext).setReferPage();
        if (fromFeedId) {
            return false;
        } else {
            exitWithAnimation();
            return true;
        }
    }

    /**
     * Hides the panel, gives the player fresh match-parent params and zeroes the content offset;
     * the earlier params are replaced, so exitFullScreen rebuilds them from detailMode.
     */
    public void enterFullScreen() {
        if (!isAdded() || playView == null) {
            return;
        }
        playerShown = false;
        ViewGroup.LayoutParams layoutParams;
        // gone detail view
        detailLayout.setVisibility(View.GONE);

        // set player to full
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        playView.setLayoutParams(layoutParams);

        // reset offset
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;

        // set controller full
        if (controller != null) {
            controller.setControllerMode(MediaControllerBase.ControllerMode.FULL);
            // Replays the last battery reading so the full-screen controller shows a level at
            // once.
            if (lastBatteryIntent != null) {
                updateBattery(this.lastBatteryIntent);
            }
        }

        playView.setControllerMode(MediaControllerBase.ControllerMode.FULL);
        controllerMode = MediaControllerBase.ControllerMode.FULL;

        // update buttons
        enableClick();
        setAdBackVisible(true);
        setErrorBackVisible(true);
        setShareBackVisible(true);

        showDetailButton();
    }

    /**
     * Rebuilds the player params for the layout it returns to: full width at videoHeight in detail
     * mode, or the card size at playerTopMargin with the content offset otherwise. Back buttons
     * revert to backVisible.
     */
    public void exitFullScreen() {
        if (!isAdded() || playView == null) {
            return;
        }

        playerShown = true;
        // show detail view
        detailLayout.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams;
        // set player to exit-full
        if (isDetailMode()) {
            // detail player to video view size
            layoutParams = new FrameLayout.LayoutParams(screenWidth, videoHeight);
            layoutParams.topMargin = 0;

            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
        } else {
            // recommend player to list player size
            layoutParams = new FrameLayout.LayoutParams(playerWidth, playerHeight);
            layoutParams.topMargin = playerTopMargin;

            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = contentTopMargin;
        }
        playView.setLayoutParams(layoutParams);
        playView.setControllerMode(MediaControllerBase.ControllerMode.HALF);

        if (controller != null) {
            controller.setControllerMode(MediaControllerBase.ControllerMode.HALF);
        }
        controllerMode = MediaControllerBase.ControllerMode.HALF;

        // check click & buttons
        if (!isDetailMode()) {
            disableClick();
        }
        setAdBackVisible(backVisible);
        setErrorBackVisible(backVisible);
        setShareBackVisible(backVisible);

        showDetailButton();

        // Applied last so it overrides the zero offset set above in detail mode.
        if (isMainActivityOnM(getContext()) && isDetailMode()) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = statusBarHeight;
        }
    }

    private void setAdBackVisible(boolean visible) {
        if (playView != null) {
            View backView = playView.findViewById(R.id.ad_back_btn);
            if (backView != null) {
                backView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Acts only while the error view is showing; its back button is then routed to notifyBack.
     */
    private void setErrorBackVisible(boolean visible) {
        if (playView != null) {
            View errorView = playView.findViewById(R.id.list_item_play_error_view);
            if (errorView != null) {
                if (errorView.getVisibility() == View.VISIBLE) {
                    View backView = errorView.findViewById(R.id.error_back);
                    if (backView != null) {
                        backView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyBack();
                            }
                        });
                        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    private void setShareBackVisible(boolean visible) {
        if (shareView != null) {
            shareView.setBackBtnVisible(visible);
        }
    }

    /**
     * Reverse of playWithAnimation over 250 ms; not run for ad items. At the end detail mode is
     * cleared and the host told; recommendation entries also stop playback and report full screen
     * true to the host.
     */
    public void exitWithAnimation() {
        if (isAdVideo()) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final int widthDelta = screenWidth - playerWidth;
            final int heightDelta = videoHeight - playerHeight;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The panel's top moves from videoMarginStart to collapsedTop: from 607 toward
                // 1149 at factor 0.5 gives 607 + 542 × 0.5 = 878. The player shrinks from full
                // width to card size at playerTopMargin.
                float factorf = (Float) animation.getAnimatedValue();

                // playview
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).leftMargin = (int) (listPadding * factorf);
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin = (int) (playerTopMargin * factorf);
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).width = (int) (screenWidth - widthDelta * factorf);
                ((FrameLayout.LayoutParams) playView.getLayoutParams()).height = (int) (videoHeight - heightDelta * factorf);

                // detailview
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).height = (int) (detailHeight * (1 - factorf));
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).topMargin = (int) (videoMarginStart - (videoMarginStart - collapsedTop) * factorf);

                // contentview
                ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = (int) (contentTopMargin * factorf);

                playView.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                disableClick();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setControlsVisible(false);
                setShareBackVisible(false);
                detailMode = false;

                if (detailCallback != null) {
                    detailCallback.onExitDetail();
                }
                if (fromRecommend) {
                    handleStop(false);
                    if (detailCallback != null) {
                        detailCallback.onFullScreenChanged(true);
                    }
                }
                LogUtils.debug("ShortVideoDetailFragment backWithAnim onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.debug("ShortVideoDetailFragment backWithAnim onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    public boolean isDetailMode() {
        return detailMode;
    }


    /**
     * Keeps the card player over its row while the list scrolls, using the same 84dp and status
     * bar conversion as bindPlayerToView plus the row's x. Skipped with an outer ad listener, in
     * detail mode, or in full screen.
     */
    public void updatePlayerPosition() {
        if (outerAdListener != null
                || touchedView == null || isDetailMode() || playView == null || !playerShown) {
            return;
        }
        touchedView.getLocationOnScreen(location);
        ((FrameLayout.LayoutParams) playView.getLayoutParams()).topMargin = location[1] - statusBarHeight -
                (int) (84 * getResources().getDisplayMetrics().density);
        ((FrameLayout.LayoutParams) playView.getLayoutParams()).leftMargin = location[0];
        playView.requestLayout();
    }


    /**
     * backVisible is only recorded when a controller exists, so calls before initPlayer leave it
     * unchanged.
     */
    private void setControlsVisible(boolean visible) {
        if (controller != null) {
            backVisible = visible;
            controller.setBackEnabled(visible);
            setAdBackVisible(visible);
            setErrorBackVisible(visible);
        }
    }

    /**
     * Slot 0 always becomes a type-35 row holding detailInfo, even when null; for a logged-in user
     * with a valid detail requestFollow is set first. Called on every resume, so login state is
     * read again.
     */
    public void updateFollowState() {
        if (items != null) {
            DetailItemModel model = new DetailItemModel();
            if (AccountPreferences.getLogin(getContext())
                    && detailInfo != null && detailInfo.isValid()) {
                detailInfo.requestFollow = true;
            }
            model.setType(35);
            model.setData(detailInfo);
            items.set(0, model);
            notifyAndExpand();
        }
    }

    /**
     * Reopens the presenter's comment dialog.
     */
    public void resetComments() {
        if (commentManager != null) {
            commentManager.showDialog();
        }
    }

    /**
     * A null uploader leaves slot 1 as an empty model.
     */
    private void setUploaderItem(ShortVideoPage uploader) {
        DetailItemModel model = new DetailItemModel();
        if (uploader != null) {
            model.setType(19);
            model.setData(uploader);
        }
        items.set(1, model);
        notifyAndExpand();

    }

    /**
     * Request 1 returns from the VIP activity and request 2 from login; either raises quality to 3
     * when the account is now VIP.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (AccountManager2.isVip(appContext) && playView != null) {
                    playView.setVideoQuality(3);
                }
                break;
            case 2:
                if (AccountPreferences.isVip(appContext) && playView != null) {
                    playView.setVideoQuality(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Metrics are computed here, before onCreateView reads them for the feed-id layout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        initScreenMetrics();
        if (getActivity() instanceof DetailListener) {
            detailCallback = (DetailListener) getActivity();
        }
        if (getActivity() instanceof FragmentCallback) {
            fragmentCallback = (FragmentCallback) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the header and marks loading before the presenter fetches; reload true starts from
     * the first page.
     */
    private void loadComments(String vidKey, boolean reload) {
        if (commentManager == null) {
            return;
        }
        if (headerController != null) headerController.setHeaderContent(null);
        loading = true;
        commentManager.refresh(vidKey, reload);

    }

    /**
     * Example: a 1080-wide screen with 30 px padding gives videoHeight 1080 × 9 / 16 = 607, a 1020
     * card and a card height of 573 after integer division. At density 3 the content offset is
     * 252, plus the status bar in the main activity on API 23+.
     */
    private void initScreenMetrics() {
        int realHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        videoHeight = screenWidth * 9 / 16;
        listPadding = appContext.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
        playerWidth = getResources().getDisplayMetrics().widthPixels - listPadding * 2;
        playerHeight = playerWidth * 9 / 16;
        statusBarHeight = AppUtils.getStatusBarHeight(getContext());
        // Clamped at 0 so a short screen never yields a negative panel height.
        detailHeight = Math.max(realHeight - videoHeight - statusBarHeight, 0);
        videoMarginStart = videoHeight;
        contentTopMargin = (int) (84 * getResources().getDisplayMetrics().density);
        if (isMainActivityOnM(getContext())) {
            contentTopMargin += statusBarHeight;
        }
    }

    /**
     * The view tree is built once and cached in rootView; later calls return the same tree, so
     * listeners and the presenter are not created twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            if (getArguments() != null && getArguments().containsKey("feedId")) {
                this.feedId = getArguments().getLong("feedId");
                if (this.feedId > 0) {
                    fromFeedId = true;
                }
            }
            rootView = inflater.inflate(R.layout.short_video_fragmen_detail, container, false);

            ButterKnife.bind(this, rootView);

            // Direct detail: the card size becomes full width at 16:9 with no padding, so
            // setupPlayer and exitFullScreen size the player for detail, and the player is added
            // to the content view at once.
            if (fromFeedId) {
                detailMode = true;
                playerWidth = screenWidth;
                playerHeight = videoHeight;
                listPadding = 0;
                initPlayer();
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).height = detailHeight;
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).topMargin = playerHeight;
                contentView.addView(playView, new ViewGroup.LayoutParams(screenWidth, videoHeight));
                enableClick();
            } else {
                ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = contentTopMargin;
                // List entry: content starts below the offset and the panel has zero height until
                // playWithAnimation grows it.
                detailLayout.setOnClickListener(null);
                ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).height = 0;
            }

            emptyCommentView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout, container, false);
            headerController = new CommentHeaderControler(getContext(), listView);
            headerController.addFooter();

            initCommentManager();

            listView.setPullAndRefreshListViewListener(new PullToRefreshExpandableListView.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }

                @Override
                public void onLoadMore() {
                    // Load-more runs only when no request is in progress; without a presenter the
                    // indicator is just stopped.
                    if (!loading) {
                        loading = false;
                        if (commentManager != null) {
                            commentManager.loadComments();
                        } else {
                            listView.stopLoadMore();
                        }
                    }
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The send bar shows once the first visible row is past group 3, the group
                    // onCountClicked jumps to.
                    int groupPos = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisibleItem));
                    if (groupPos > 3) {
                        sendCommentView.setVisibility(View.VISIBLE);
                    } else {
                        sendCommentView.setVisibility(View.GONE);
                    }
                }
            });

            // Feed-id instances load at once; other entries wait for a play call or a
            // recommendation event.
            if (fromFeedId) {
                loadData();
            }
        }
        return rootView;
    }

    /**
     * Stops playback with a full reset when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playView != null) {
            playView.stopPlayback(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered only while resumed and unregistered in onPause, so events are handled only while
     * visible and EventBus never sees a double registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateFollowState();
        EventBus.getDefault().register(this);
    }

    /**
     * Battery changes are a sticky broadcast, so registering delivers the current state at once;
     * onStop unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            this.appContext.registerReceiver(batteryReceiver, batteryFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (batteryReceiver != null) {
            this.appContext.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * A recommended video picked elsewhere reloads this page for its id and keeps its stats for
     * prepareShortVideo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendVideoChange(KeyValuePair<ShortVideo> pair) {
        ShortVideo shortVideo = pair.getValue();
        if (shortVideo != null) {
            feedId = shortVideo.id;
            fromRecommend = true;
            recStats = shortVideo.recstats;
            loadData();
        }
    }

    /**
     * Opens the uploader's space by entry name; blank names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploaderChange(KeyValuePair<ShortVideoPage.PageEntry> pair) {
        ShortVideoPage.PageEntry entry = pair.getValue();
        if (entry != null && !TextUtils.isEmpty(entry.entryName)) {
            SpaceNavigator.openSpace(appContext, entry.entryName);
        }
    }
}
