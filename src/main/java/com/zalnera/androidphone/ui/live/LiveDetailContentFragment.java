/*
 * Builds the content pane of the live channel screen: a pull-to-refresh expandable list fed from
 * one model list. Slot 0 holds the channel video, slots 2 and 3 the program schedule of the first
 * two days, slot 4 the comment title and slot 5 the empty-comment hint, with comments from index 6
 * on. onCreateView reads the arguments and runs initView, which creates the CommentPresenter and
 * the seeded list before the adapter; reloadData then starts the video detail request, schedule
 * loader, comment refresh and ad load. Each result replaces its slot and calls refreshAdapter,
 * while presenter, adapter and ad callbacks share the refreshing and commentEnabled flags. A
 * bottom popup container slides the all-replies view in and out.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.zalnera.android.ad.AdSlotBuilder;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.comment.CommentPresenter;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaAllReplysView;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.live.loader.LiveParadeLoader;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationComment;
import com.zalnera.androidphone.ui.live.model.TVStationCommentTitle;
import com.zalnera.androidphone.ui.live.model.TVStationEmptyComment;
import com.zalnera.androidphone.ui.live.model.TVStationParadeTitle;
import com.zalnera.androidphone.ui.live.model.TVStationVideo;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.share.ShareParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Must be hosted by LiveDetailActivity, because onCreateView casts the activity to it to fetch the
 * player fragment and the content host. Create it through newInstance so that readArguments finds
 * its keys.
 */
public class LiveDetailContentFragment extends Fragment {

    /**
     * Set in onCreateView from getContext. Toasts, ad setup and the data service use it, so those
     * paths assume the view has already been created.
     */
    private Context context;

    private View contentView;

    /**
     * Channel id read from the arguments. It is handed to each schedule title model and excluded
     * in ad requests.
     */
    public String cid;


    //  live video data source field
    private List<LiveParade> liveParades;

    /**
     * Channel video read from the arguments. Its vid builds commentKey and the ad filters, and the
     * handler's message 0 overwrites its title, image and slot URL with fetched channel detail.
     */
    private LiveList.LiveVideo liveVideo;

// data adapter field

    private TVStationAdapter tvStationAdapter;


/// data model
    private List<TVStationBaseModel>  tvStationModels;


    /**
     * Only created in initView; until then refreshAdapter does nothing.
     */
    private PullToRefreshExpandableListView refreshListView;

    /**
     * Bottom overlay that hosts one popup view at a time; its visibility is what showPopupView and
     * dismissPopupIfShown check to tell whether a popup is up.
     */
    private FrameLayout popupContainer;
    /**
     * Retry view, shown when the network is unavailable at startup or on retry; reloadData hides
     * it again.
     */
    private View noDetailView;

    // if is refreshing flag
    private boolean refreshing = false;

// sendCommentView related field


    private String commentKey;
    /**
     * Bottom comment bar. setLoadSuccess(false) from the presenter hides it, and a later true
     * shows it again.
     */
    private SendCommentView sendCommentView;

    /**
     * Inflated with no parent and handed to the comment header controller while comments are
     * loading.
     */
    private View emptyCommentView;



    //评论显示控制
    private boolean commentEnabled = true;

    /**
     * Host object from the activity. The retry click notifies it only when it is the activity
     * itself.
     */
    private   LiveDetailInterface liveActionHandler;

    /**
     * Created on the first ad load and reused afterwards; later loads stop and reset it first.
     */
    private CommonAdWrapper adWrapper;

    /**
     * Entry source read from the arguments, passed on to each schedule title model.
     */
    private int viewFrom;
    /**
     * Adds the list footer and swaps the header content. It is built after the adapter is set, so
     * the presenter's showLoading callback relies on initView having finished.
     */
    private CommentHeaderControler commentHeaderController;
    /**
     * Current server time as text, written by updateCurrentTime and compared with schedule times
     * in updateParadeItems; null until the first successful format.
     */
    private String nowTimeText;
    private CommentPresenter commentManager;
    /**
     * Player fragment taken from the activity. It is paused and resumed around ad playback and
     * receives the loaded schedule.
     */
    private VideoPlayerFragment videoPlayerFragment;


    /**
     * Bound to the looper of the thread that creates the fragment, so results of the background
     * detail request come back to that thread before the model list is edited. Message 0 carries a
     * ChannelDetailInfo whose title, image URL and slot URL are copied into liveVideo before slot
     * 0 is rebuilt. Message 1 follows a failed or empty fetch and rebuilds slot 0 from the
     * unchanged liveVideo.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // Removes any further pending message of the same kind, so a duplicate
                        // post does not rebuild slot 0 a second time.
                        messageHandler.removeMessages(0);
                        ChannelDetailInfo channelDetailInfo = (ChannelDetailInfo) msg.obj;
                        liveVideo.setTitle(channelDetailInfo.getTitle());
                    liveVideo.setImgUrl(channelDetailInfo.getImgurl());
                    liveVideo.setSlotURL(channelDetailInfo.getSloturl());
                    updateVideoItem(liveVideo);
                    break;
                    case 1:
                        messageHandler.removeMessages(1);
                        updateVideoItem(liveVideo);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Created on the first show-all click and reused on later ones.
     */
    private DramaAllReplysView allReplysView;

    /**
     * Callbacks handed to the adapter. Several of them are empty, and the rest route to the
     * presenter, the popup container or refreshAdapter.
     */
    private LiveTabListener adapterCallback = new LiveTabListener()
    {

        @Override
        public void onDismiss()
        {

        }

        @Override
        public void onRetry()
        {

        }

        @Override
        public void onFeedChanged(FeedBeanModel feedBeanModel, FeedBeanModel commentChild, boolean fromHeader, boolean isReply)
        {
            // Once the presenter has reported comments unavailable, a toast takes the place of the
            // reply dialog.
            if (!commentEnabled)
            {
                ToastUtil.showShortMsg(context, "当前无法评论");
            } else
            {
                // 弹起输入框
                commentManager.showReplyDialog(isReply, feedBeanModel, commentChild, fromHeader);
            }
        }

        @Override
        public void onViewClicked(View contentView)
        {

        }

        @Override
        public void onShare()
        {
            // Sharing only works when the context is the live detail activity; with any other
            // context the tap does nothing.
            if (getContext() instanceof LiveDetailActivity)
            {
                ((LiveDetailActivity)getContext()).showShareDialog((ShareParam) null);
            }
        }

        @Override
        public void onShowAllClick(FeedBeanModel feedBeanModel)
        {
            if (allReplysView == null)
            {
                allReplysView = new DramaAllReplysView(context, this);
            }
            // The close listener is set again on every open. Closing redraws the list so replies
            // added meanwhile show, then slides the popup out.
            allReplysView.setCloseListener(new ActionCallback()
            {
                @Override
                public void onAction()
                {
                    tvStationAdapter.notifyDataSetChanged();
                    onViewSelected(allReplysView);
                }
            });
            // Loads the chosen top comment, then opens the view through the same popup path a long
            // click uses.
            allReplysView.setData(feedBeanModel);
            onViewLongClicked(allReplysView);
        }

        @Override
        public void onViewLongClicked(View contentView)
        {
            showPopupView(contentView);
        }

        @Override
        public void onViewSelected(View contentView)
        {
            hidePopupView(contentView);
        }

        @Override
        public void onDialogsChanged(Dialog dialog, Dialog dialog2)
        {
            // Both are kept so that dismissDialogs can close them later.
            LiveDetailContentFragment.this.replyDialog = dialog;
            LiveDetailContentFragment.this.replyDialogSecond = dialog2;
        }

        @Override
        public void onDataReady()
        {
            refreshAdapter();
        }

        @Override
        public void onAdEvent(String s)
        {
            // Writes the ad's text onto the video model in slot 0. An empty text, an empty list,
            // or slot 0 still holding a bare base model leaves everything unchanged.
            if (!TextUtils.isEmpty(s) && tvStationModels != null && tvStationModels.size() > 0)
            {
                TVStationBaseModel model = tvStationModels.get(0);
                if (model != null && model instanceof TVStationVideo)
                {
                    ((TVStationVideo) model).setNoPlayName(s);
                    refreshAdapter();
                }
            }
        }

        @Override
        public void onDialogShown(Dialog dialog)
        {

        }

    };

    /**
     * Puts the arguments in a bundle so they survive fragment recreation. The keys must match
     * those read in readArguments.
     */
    public static LiveDetailContentFragment newInstance(String cid, LiveList.LiveVideo liveVideo, int viewFrom) {
        LiveDetailContentFragment  f = new LiveDetailContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", liveVideo);
        bundle.putInt("viewFrom", viewFrom);
        bundle.putString("cid", cid);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Forwards to the presenter's showDialog. Before initView has created the presenter, the call
     * does nothing.
     */
    public void  releaseComments() {
        if (commentManager != null) {
            commentManager.showDialog();
        }
    }

    // 第0项， TVStationVideo 数据类型
    public void  updateVideoItem(LiveList.LiveVideo liveVideo)
    {

        // Slot 0 becomes a TVStationVideo for a non-null video and a bare base model otherwise.
        // remove(0) needs the seeded slots from initCommentManager, or it throws.
        TVStationBaseModel v = new TVStationBaseModel();
        if (liveVideo != null)
        {
            v = new TVStationVideo();
            ((TVStationVideo) v).setLiveVideo(liveVideo);
        }
        tvStationModels.remove(0);
        tvStationModels.add(0, v);
        refreshAdapter();
    }


    /**
     * Returns the activity until onCreateView has stored context, so early callers still get a
     * usable context.
     */
    @Override
    public Context getContext()
    {
        if (context == null) {
            return getActivity();
        }
        return context;
    }

    /**
     * Does nothing before initView has created both adapter and list. After notifying, it expands
     * every group again, because group clicks are consumed and newly added groups would otherwise
     * stay collapsed.
     */
    private void refreshAdapter() {
        if (tvStationAdapter != null && refreshListView != null) {
            tvStationAdapter.notifyDataSetChanged();
            for (int i = 0; i < tvStationAdapter.getGroupCount(); i++) {
                refreshListView.expandGroup(i);
            }
        }
    }


    /**
     * getArguments is used directly, so the fragment has to come from newInstance or carry an
     * equivalent bundle.
     */
    private void readArguments() {
        liveVideo = (LiveList.LiveVideo) getArguments().getSerializable("video");
        cid = getArguments().getString("cid");
        viewFrom = getArguments().getInt("viewFrom");
    }

    private void updateCurrentTime() {
        // Server time arrives in seconds and is multiplied by 1000 for milliseconds. It is then
        // formatted in the device time zone with the same pattern isWithinParadeTime parses.
        long serverTime = ServerTimeSync.getServerTimeSeconds();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            nowTimeText = sdf.format(serverTime * 1000l);
        } catch (Exception e) {
        }
    }

    /**
     * Seeds six bare base models before the presenter exists. Fixed slots 0 to 5 can then be
     * replaced with set or remove/add, and comments start at index 6. This must run before
     * initView builds the adapter, which is constructed with this same list.
     */
    private void initCommentManager() {

        tvStationModels = new ArrayList<>();
        tvStationModels.add(new TVStationBaseModel());
        tvStationModels.add(new TVStationBaseModel());
        tvStationModels.add(new TVStationBaseModel());
        tvStationModels.add(new TVStationBaseModel());
        tvStationModels.add(new TVStationBaseModel());
        tvStationModels.add(new TVStationBaseModel());

        // Without a video, commentKey stays null and doRefresh skips loading comments.
        if (liveVideo != null)
        {
            commentKey = "live_" + liveVideo.getVid();
        }

        commentManager = new CommentPresenter(getActivity(), commentKey, 6,
                "live_comment", new CommentPresenter.CommentCallback() {
            @Override
            public void setCount(int totalCommentCount) {
                // The presenter's total goes to updateEmptyHint; a total of zero with no comment
                // at index 6 shows the empty hint in slot 5.
                if (commentManager != null) {
                    updateEmptyHint(totalCommentCount, true);
                }

            }

            @Override
            public void onDialogReady(Dialog dialog) {
                commentDialog = dialog;
            }

            @Override
            public void setRefreshing(boolean enabled) {
                refreshing = enabled;
            }

            /**
             * 初始化头部评论。
             */
            @Override
            public void addComment(FeedBeanModel feedBeanModel) {
                TVStationComment stationComment = new TVStationComment();
                stationComment.setFeedBeanModel(feedBeanModel);
                stationComment.setTopFeed(feedBeanModel);
                // Inserts right after the fixed slots, at index 6, then passes selfCreate false so
                // slot 5 drops the empty hint.
                tvStationModels.add(6, stationComment);
                updateEmptyHint(0, false);
            }

            @Override
            public void showLoading() {
                commentHeaderController.setHeaderContent(emptyCommentView);
            }

            @Override
            public void setLoadSuccess(boolean enabled) {
                commentEnabled = enabled;
                // The bar's visibility follows commentEnabled; the same flag makes onFeedChanged
                // show a toast instead of the reply dialog.
                sendCommentView.setVisibility(commentEnabled ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setReplyCount(int type) {
                setSendCommentStyle(type);
            }

            @Override
            public void setIcons(List<String> listGroup) {
                if (sendCommentView != null) {
                    sendCommentView.setIcons(listGroup);
                }
            }

            /**
             * 展示评论回复。
             */
            @Override
            public void addReply(FeedBeanModel feedBeanModel) {
                if (allReplysView != null) {
                    allReplysView.addReply(feedBeanModel);
                }
                refreshAdapter();
            }

            @Override
            public void showEmpty() {
                refreshListView.stopLoadMore();
            }

            @Override
            public void addNewComment(FeedBeanModel feedBeanModel) {
                TVStationComment stationComment = new TVStationComment();
                stationComment.setFeedBeanModel(feedBeanModel);
                stationComment.setTopFeed(feedBeanModel);
                // Appends after the comments already present; no redraw happens here.
                tvStationModels.add(stationComment);
            }

            @Override
            public void setLoadingVisible(boolean enabled) {
                refreshListView.setPullLoadEnable(enabled);
            }

            @Override
            public void showErrorView() {
                refreshListView.stopRefresh();
            }

            @Override
            public void setTopSectionVisible(boolean enable) {

            }

            @Override
            public void showIcons(int floor, List<String> floorInfo) {
                if (sendCommentView != null) {
                    sendCommentView.setCountAndIcons(floor, floorInfo);
                }
            }

            @Override
            public void onClear() {
                refreshAdapter();
            }

            @Override
            public void setTopComments(List<FeedBeanModel> feedBeanModels) {

            }

            @Override
            public void resetList() {
                // Cuts the list back to the six fixed slots before the presenter reloads.
                clearComments();
            }
        });
    }

    private void clearComments() {
        // With seven or more entries, index 6 is overwritten and then removed along with
        // everything after it. With exactly six, the sublist is empty and nothing changes. The
        // list must hold at least six entries, or subList throws.
        TVStationBaseModel last = new TVStationBaseModel();
        int start = 6;
        int size = tvStationModels.size();
        if (size >= 7) {
            tvStationModels.set(start, last);
        }
        tvStationModels.subList(start, size).clear();
    }

    private void setSendCommentStyle(int type) {
        if (sendCommentView != null) {
            sendCommentView.setCommentCount(type);
        }
    }

    /**
     * Hides the retry view, then fills slot 0, the schedule slots, the comments and slot 4 (title
     * with count 0), and finally the ad. Each step updates its own slot independently.
     */
    private void reloadData() {
        noDetailView.setVisibility(View.GONE);

        requestVideoDetail();

        loadParades();

        commentManager.refresh(commentKey, false);

        updateCommentTitle(0);

        loadAd();

    }

    private void clearAdView() {
        if (tvStationAdapter != null) {
            tvStationAdapter.setAdWrapper(null);
        }
    }

    private void loadAd()
    {
        // Accounts that isTrueVip reports true get no ad: any wrapper already on the adapter is
        // removed and no request is made.
        if (AccountPreferences.isTrueVip(context))
        {
            clearAdView();
            return;
        }

        if (adWrapper == null)
        {
            // Height is the screen height in pixels divided by the constant, truncated to an int,
            // and width fills the parent.
            int height = (int) (DisplayUtil.screenHeightPx(context) / 4.621212F);
            AbsListView.LayoutParams adParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);

            adWrapper = new CommonAdWrapper(context, "501017");
            adWrapper.setLayoutParams(adParams);

        }else
        {
            // The existing wrapper is stopped and reset so the same view can host the new request.
            adWrapper.stopAdNoHide(0);
            adWrapper.resetAdKeepView();
        }

        AdLogCallback adCallback = new AdLogCallback() {
            @Override
            public void onShowAdView() {
                super.onShowAdView();
                // The ad row is handed to the adapter only once the ad is actually shown, not when
                // the request starts.
                tvStationAdapter.setAdWrapper(adWrapper);
                refreshAdapter();
            }

            @Override
            public void onStop() {
                super.onStop();
                // The live stream is resumed when the ad stops, pairing with the pause in
                // onAdPlayerStart.
                videoPlayerFragment.resumeStream();
            }

            @Override
            public void onAdPlayerStart() {
                super.onAdPlayerStart();
                videoPlayerFragment.pauseStream();
            }
        };
        // startAd runs only when initAd accepts the request.
        if (adWrapper.initAd(getActivity(), buildAdRequest("501017"), adCallback, null))
        {
            adWrapper.startAd();
        }

    }
    private AdSlotBuilder buildAdRequest(String position) {
        // Excludes the current vid and cid and sets pu to the vid. liveVideo must be non-null
        // here, because its vid is read directly.
        AdSlotBuilder builder = new AdSlotBuilder(position);
        builder.excludeFilterWithVid(String.valueOf(liveVideo.getVid()));
        builder.excludeFilterWithCid(cid);
        builder.pu = String.valueOf(liveVideo.getVid());
        return builder;
    }

    private void requestVideoDetail() {
        // Skips the whole step when there is no video or its vid is 0, leaving slot 0 as it is.
        if (liveVideo != null && liveVideo.getVid() != 0) {
            // Fetches only when the title is empty, or when both the image URL and the slot URL
            // are empty. Otherwise slot 0 is built straight away from the argument video.
            if (TextUtils.isEmpty(liveVideo.getTitle()) || (TextUtils.isEmpty(liveVideo.getImgURL()) && TextUtils.isEmpty(liveVideo.getSlotURL()))) {
                // The network call runs on the thread pool, and its result returns through
                // messageHandler rather than touching the list here.
                ThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ChannelDetailInfo channelDetailInfo = DataService.get(context).getChannelDetailByVid(liveVideo.getVid());
                            if (channelDetailInfo != null) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = channelDetailInfo;
                                messageHandler.sendMessage(msg);
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.error("get live detail error");
                        }
                        // Reached on a null result or an exception, so slot 0 is still rebuilt
                        // from the existing video.
                        messageHandler.sendEmptyMessage(1);
                    }
                });
            } else {
                updateVideoItem(liveVideo);
            }
        }
    }

    private void loadParades() {
        LiveParadeLoader paradeLoader = new LiveParadeLoader();
        paradeLoader.loadParade(context, liveVideo, 0, 1, new LiveParadeLoader.ParadeCallback() {
            @Override
            public void onParadesLoaded(List<LiveParade> liveParades) {

                // With no schedule, slots 2 and 3 both receive the same bare model instance; no
                // redraw is triggered here.
                if (liveParades == null || liveParades.isEmpty()) {
                    TVStationBaseModel model = new TVStationBaseModel();
                    tvStationModels.remove(2);
                    tvStationModels.add(2, model);

                    tvStationModels.remove(3);
                    tvStationModels.add(3, model);
                    return;
                }
                // Keeps the unfiltered list, because updateParadeItems works on a copy and
                // onResume filters it again against a newer time. The player's video receives the
                // same list reference.
                LiveDetailContentFragment.this.liveParades = liveParades;
                updateParadeItems();
                if (videoPlayerFragment != null && videoPlayerFragment.getLiveVideo() != null) {
                    videoPlayerFragment.getLiveVideo().listParade = liveParades;
                }
            }
        });
    }

    private void updateParadeItems() {


        // With nothing loaded, the list is only redrawn and the schedule slots keep what they
        // held.
        if (liveParades == null || liveParades.isEmpty()) {

            refreshAdapter();
            return;
        }

        // Works on a deep copy, so the removals below never alter the stored list that the player
        // also holds. A null copy means serialization failed, and the slots stay unchanged.
        List<LiveParade> liveCloneParades = cloneParades(liveParades);

        if (liveCloneParades == null) {
            return;
        }

        updateCurrentTime();

        int offset = -1;
        int paradeListSize2Load = 2;

        // At most two days are shown: loadSize is the smaller of 2 and the day count, so three
        // days give 2 and one day gives 1.
        int loadSize = paradeListSize2Load > liveCloneParades.size() ? liveCloneParades.size() : paradeListSize2Load;
        for (int index = 0; index < loadSize; index++) {
            ArrayList<LiveParade.Parade> paradeList = liveCloneParades.get(index).getParadeList();
            int paradeSize = paradeList == null ? 0 : paradeList.size();
            // Drops null or untitled programs. Decrementing both i and paradeSize keeps the loop
            // on the element that moved into position i, so no entry is skipped.
            for (int i = 0; i < paradeSize; i++) {
                LiveParade.Parade parade = paradeList.get(i);
                if (parade == null || TextUtils.isEmpty(parade.getTitle())) {
                    paradeList.remove(i);
                    paradeSize--;
                    i--;
                }
            }

        }




        for (int index = 0; index < loadSize; index++) {
            LiveParade paradeListItem = liveCloneParades.get(index);

            TVStationParadeTitle tvStationParadeTitle = new TVStationParadeTitle();

            ArrayList<LiveParade.Parade> paradeList = paradeListItem.getParadeList();
            int paradeSize = paradeList == null ? 0 : paradeList.size();
            int p = -1;
            // Finds p, the first program that has not ended; isWithinParadeTime returns true for
            // ended ones. Example for one day at 20:30 with 19:00–20:00, 20:00–21:00 and
            // 21:00–22:00: the first has ended and the second has not, so p is 1.
            for (int i = 0; i < paradeSize; i++) {
                LiveParade.Parade parade = paradeList.get(i);
                String startTime = parade.getBeginTime();
                String endTime = parade.getEndTime();
                String startDateTime = paradeListItem.getParadeDate() + " " + startTime;
                String endDateTime = paradeListItem.getParadeDate() + " " + endTime;
                String nowDateTime = nowTimeText;
                boolean isNow = isWithinParadeTime(nowDateTime, startDateTime, endDateTime, "yyyy-MM-dd HH:mm:ss");

                if (!isNow) {
                    p = i;
                    break;
                }
            }

            // Day 0 fills slot 2 and day 1 fills slot 3.
            if (0 == index) {
                offset = 2;
            } else if (1 == index) {
                offset = 3;
            }

            if (p == -1) {  // 说明上次展示的节目都已经过期了，进行隐藏

                // p stays -1 when every program has ended or the day has no titled programs left;
                // the slot then gets a bare model.
                tvStationModels.remove(offset);
                tvStationModels.add(offset, new
                        TVStationBaseModel());

            } else {
                // Cuts the ended programs from the copy. With p = 1 in the example, the
                // 19:00–20:00 entry goes and the title starts at 20:00–21:00.
                paradeList.subList(0, p).clear();

                tvStationParadeTitle.setLiveParade(paradeListItem);
                tvStationParadeTitle.setCid(cid);
                tvStationParadeTitle.setViewFrom(viewFrom);
                // liveVideo is read directly, so a schedule is only shown for a non-null video.
                tvStationParadeTitle.setImgUrl(liveVideo.getImgURL());
                tvStationParadeTitle.setVid(liveVideo.getVid());
                tvStationModels.remove(offset);
                tvStationModels.add(offset, tvStationParadeTitle);
            }

        }


        refreshAdapter();

    }


    /**
     * 返回 true 表示节目已结束：同一天的节目早于今天，或结束时间早于当前时间。
     */
    private boolean isWithinParadeTime(String nowTimeStr, String startTimeStr, String endTimeStr, String DATE_FORMAT_SIMPLE) {

        // Each string is parsed twice: once with the full pattern for the time of day and once
        // with the date-only pattern for the calendar day.
        Date nowTime = ParseUtil.parseDate(nowTimeStr, DATE_FORMAT_SIMPLE);
        Date startTime = ParseUtil.parseDate(startTimeStr, DATE_FORMAT_SIMPLE);
        Date endTime = ParseUtil.parseDate(endTimeStr, DATE_FORMAT_SIMPLE);

        Date nowDate = ParseUtil.parseDate(nowTimeStr, "yyyy-MM-dd");
        Date startDate = ParseUtil.parseDate(startTimeStr, "yyyy-MM-dd");
        Date endDate = ParseUtil.parseDate(endTimeStr, "yyyy-MM-dd");

        // When the current time or the end time cannot be parsed, the program counts as not ended
        // and stays listed.
        if (nowTime == null || endTime == null) {
            return false;
        }

        // When start and end fall on the same day, a day different from today decides on its own:
        // an earlier day means ended, a later day means not ended. Only programs on today's date
        // fall through to the time check.
        if (startDate.compareTo(endDate) == 0) {
            if (startDate.compareTo(nowDate) < 0) {
                return true;
            } else if (startDate.compareTo(nowDate) > 0) {
                return false;
            }
        }


        // Not ended while end is at or after now. A start at or after the end, for example 23:00
        // and 00:30 written with one date, also counts as not ended. Example at 20:30: end 21:00
        // gives false, while start 19:00 with end 20:00 gives true.
        if (endTime.compareTo(nowTime) >= 0 || startTime.compareTo(endTime) >= 0) {
            return false;
        }

        return true;
    }

// 下拉刷新与评论部分

    private void doRefresh() {
        // Pull-down handler. The refreshing flag blocks overlapping refreshes, and it is cleared
        // again by the presenter's setRefreshing or by the offline branch below. Load-more is
        // stopped and disabled and the header emptied before the presenter reloads.
        LogUtils.error("doRefresh");
        if (!refreshing) {
            refreshing = true;

            if (commentKey != null) {
                refreshListView.stopLoadMore();
                refreshListView.setPullLoadEnable(false);
                if (commentHeaderController != null)
                    commentHeaderController.setHeaderContent(null);
                if (NetworkUtils.isNetworkAvailable(getContext()))
                {
                    commentManager.refresh(commentKey,false);
                }else {
                    refreshing = false;
                    refreshListView.stopRefresh();
                    ToastUtil.showShortMsg(getContext(), R.string.network_error);
                }

            }
        }
    }


    /// 工具方法
    public List<LiveParade> cloneParades(List<LiveParade>  src) {

        // Deep copy made by a serialization round trip, so every object reachable from the list
        // must be Serializable. Any failure in writing or reading returns null.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());

            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            List<LiveParade> dest = (List<LiveParade>) objIn.readObject();

            return dest;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Dialogs closed by dismissDialogs. commentDialog comes from the presenter's onDialogReady,
     * and the reply pair from the adapter's onDialogsChanged.
     */
    Dialog  mainDialog;

    Dialog  commentDialog;

    Dialog replyDialog;

    Dialog replyDialogSecond;


    /**
     * Wiring order matters here. The presenter and the seeded list must exist before the adapter,
     * the adapter must be set before the header controller is created, and everything must be in
     * place before the first reloadData.
     */
    private void initView() {

        // 详情部分
        refreshListView = (PullToRefreshExpandableListView) contentView.findViewById(R.id.list);

        // Returning true consumes group clicks, so groups can never be collapsed by a tap.
        refreshListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 不响应
                return true;
            }
        });

        // 底部透明层
        popupContainer = (FrameLayout) contentView.findViewById(R.id.popupview);

        sendCommentView = (SendCommentView) contentView.findViewById(R.id.send_comment);

        sendCommentView.setColors(R.color.detail_live_send_comment_bg,R.color.detail_live_comment_input_bg);

        sendCommentView.setOnPartClickedListener(new SendCommentView.SendCommentListener() {
            @Override
            public void onInputClicked() {
                // Group 4 is the comment title slot. If the first visible row lies above it, the
                // list jumps there before the reply dialog opens with null targets.
                int firstVisiblePos = refreshListView.getFirstVisiblePosition();
                int group = ExpandableListView.getPackedPositionGroup(refreshListView.getExpandableListPosition(firstVisiblePos));
                if (group < 4) {
                    refreshListView.setSelectedGroup(4);
                }
                commentManager.showReplyDialog(false, null, null, false);
            }

            @Override
            public void onCountClicked() {
                // Same jump to the comment title as for the input, but no dialog is opened.
                int firstVisiblePos = refreshListView.getFirstVisiblePosition();
                int group = ExpandableListView.getPackedPositionGroup(refreshListView.getExpandableListPosition(firstVisiblePos));
                if (group < 4) {
                    refreshListView.setSelectedGroup(4);
                }
            }
        });

        emptyCommentView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout,null);

        noDetailView = contentView.findViewById(R.id.no_detail);

        noDetailView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtils.isNetworkAvailable(getContext()))
                {
                    // The host is notified only when it is the activity; the reload itself runs
                    // either way.
                    if (liveActionHandler instanceof LiveDetailActivity)
                    {
                        liveActionHandler.onLiveVideoLoaded(liveVideo, true, null);
                    }
                    reloadData();
                } else
                {
                    noDetailView.setVisibility(View.VISIBLE);
                    ToastUtil.showShortMsg(context, R.string.network_error);
                }
            }
        });

        // Must come before the adapter, which is built from tvStationModels created here.
        initCommentManager();
        tvStationAdapter = new TVStationAdapter(getActivity(), tvStationModels, adapterCallback);
        refreshListView.setAdapter(tvStationAdapter);

        commentHeaderController = new CommentHeaderControler(getContext(),refreshListView);

        commentHeaderController.addFooter();

        refreshListView.setPullAndRefreshListViewListener(new PullToRefreshExpandableListView.RefreshListener() {
            @Override
            public void onRefresh() { // 下拉刷新
                doRefresh();
            }

            @Override
            public void onLoadMore() {  // 加载更多
                // Load-more is ignored while a pull-down refresh is still running.
                if (!refreshing) {
                    refreshing = false;
                    commentManager.loadComments();
                }
            }
        });
        refreshListView.setPullRefreshEnable(true);
        refreshListView.setPullLoadEnable(true);

        // The first load only starts with a network; otherwise the retry view is shown and tapping
        // it starts the load.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            reloadData();
        } else {
            noDetailView.setVisibility(View.VISIBLE);
            ToastUtil.showShortMsg(context, R.string.network_error);
        }

    }

    /**
     * Fills slot 4: a count of zero or more gives a title model carrying that number, and a
     * negative count gives a bare model. reloadData passes 0.
     */
    private void updateCommentTitle(int commentCount) {

        TVStationBaseModel title = new TVStationBaseModel();
        if (commentCount >= 0) {
            title = new TVStationCommentTitle();
            ((TVStationCommentTitle) title).setNum(commentCount);
        }
        int position = 4;
        tvStationModels.set(position, title);
        refreshAdapter();
    }

    private void updateEmptyHint(int commentCount, boolean selfCreate) {
        TVStationBaseModel evptyModel = new TVStationBaseModel();
        // The hint appears only when the presenter reports zero, index 6 holds no comment and
        // selfCreate is true. The hint and the adapter's comment display then follow
        // commentEnabled. Every other case puts a bare model in slot 5 and turns comment display
        // on.
        if (commentCount == 0 && isCommentListEmpty() && selfCreate) {
            evptyModel = new TVStationEmptyComment();
            ((TVStationEmptyComment) evptyModel).showEmptyCommentHint = commentEnabled;
            tvStationAdapter.setShowComments(commentEnabled);
        } else {
            tvStationAdapter.setShowComments(true);
        }
        int position = 5;
        tvStationModels.set(position, evptyModel);
        refreshAdapter();
    }

    private boolean isCommentListEmpty() {
        int start = 6;
        // Treated as empty when the list is missing, holds only the fixed slots, or index 6 is not
        // a TVStationComment.
        return tvStationModels == null || tvStationModels.size() < 7 || !(tvStationModels.get(start) instanceof TVStationComment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once and returned again on later calls, so arguments, wiring and the
        // first load run a single time for each fragment instance.
        context = getContext();
        // 配置数据源
        if (contentView == null) {
            readArguments();
            // Both casts require the host activity to be LiveDetailActivity.
            videoPlayerFragment = ((LiveDetailActivity) getActivity()).getPlayerFragment();
            liveActionHandler = ((LiveDetailActivity) getActivity()).getSportsContentHost();
            contentView = inflater.inflate(R.layout.live_detail_content, container, false);
            initView();

        }

        return contentView;
    }

    private boolean firstResume = true;

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume follows the load started in onCreateView and is skipped. Later resumes
        // filter the schedule again against fresh server time and drop the ad if the account now
        // counts as VIP.
        if (!firstResume)
        {
            updateParadeItems();
            if (AccountPreferences.isTrueVip(context))
            {
                clearAdView();
            }
        } else
        {
            firstResume = false;
        }
    }


    public boolean dismissPopupIfShown() {
        // Returns true after starting the slide-out of the visible popup, and false when no popup
        // is visible.
        int visibility = popupContainer.getVisibility();
        if (visibility == View.VISIBLE) {
            View childAt = popupContainer.getChildAt(0);
            hidePopupView(childAt);
            return true;
        }
        return false;
    }


    /*
	 * 显示透明的容器。
	 */
    private void showPopupView(View view) {
        // A null view is ignored, and so is a call while a popup is already showing; the first
        // popup stays until it is hidden.
        if (view == null) {
            return;
        }
        // 如果显示了Popup window view，就直接返回。
        if (popupContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // 没有就添加View进去。
        popupContainer.setVisibility(View.VISIBLE);
        // Earlier children are removed first, so the container never holds more than the new view.
        popupContainer.removeAllViews();
        popupContainer.addView(view);

        // Slides up from one parent-height below to its resting place over 500 ms; fillAfter keeps
        // the final position.
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.setFillAfter(true);

        popupContainer.startAnimation(anim);
    }

    /*
	 * 隐藏透明的容器。
	 */
    private void hidePopupView(View view) {
        // A null view starts no animation, and the container stays visible.
        if (view != null) {
            // 控制动画执行完成，再移除view。
            Animation anim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(500);
            anim.setFillAfter(true);

            Animation.AnimationListener animListener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Children are removed and the container hidden only when the slide-down ends,
                    // so the view stays on screen while it animates.
                    popupContainer.removeAllViews();
                    popupContainer.setVisibility(View.GONE);
                }
            };
            anim.setAnimationListener(animListener);

            popupContainer.startAnimation(anim);
        }
    }


    public boolean handleShowMode(OrientationSensor.ShowMode mode)
    {
        // Returns true for every mode without looking at it.
        return true;
    }


    public  void dismissDialogs() {
        // Closes each tracked dialog that is currently showing; null or hidden ones are skipped.
        if (mainDialog != null && mainDialog.isShowing())
        {
            mainDialog.dismiss();
        }

        if (commentDialog != null && commentDialog.isShowing())
        {
            commentDialog.dismiss();
        }

        if (replyDialog != null && replyDialog.isShowing())
        {
            replyDialog.dismiss();
        }

        if (replyDialogSecond != null && replyDialogSecond.isShowing())
        {
            replyDialogSecond.dismiss();
        }
    }


    /**
     * 换视频啦。
     *
     */
    public void onVideoChanged(LiveList.LiveVideo newVideo)
    {
        if (liveVideo != null && liveVideo != newVideo) {
        }
    }
 }
