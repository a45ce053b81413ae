/*
 * Builds a channel detail page as a pull-to-refresh expandable list whose groups come from
 * detailItems, a list of 26 fixed DetailItemModel slots that loaders, worker threads and ad
 * callbacks fill independently. onCreate creates the loaders; onCreateView reads the arguments and
 * the host activity's callbacks, then calls reloadDetail, which rebuilds the slots, creates or
 * updates ChannelDetailAdapter and starts loadAllData. Worker threads post results to
 * DetailHandler, which applies them on the main thread and, for most message kinds, drops replies
 * whose sequence number is no longer current. CommentPresenter callbacks write comment slots 20 to
 * 23 and insert or append feed items from index 24 on.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.Catalog;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.comment.CommentPresenter;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.layout.brief.BriefCommentInfoView;
import com.zalnera.androidphone.ui.detail.layout.brief.DramaBriefIntroView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaAllReplysView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.loader.BookLoader;
import com.zalnera.androidphone.ui.detail.loader.GoodsLoader;
import com.zalnera.androidphone.ui.detail.loader.LiveRecommendLoader;
import com.zalnera.androidphone.ui.detail.loader.RecommendLoader;
import com.zalnera.androidphone.ui.detail.loader.ShortDramaSupportLoader;
import com.zalnera.androidphone.ui.detail.loader.TopicLoader;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;
import com.zalnera.androidphone.ui.detail.logic.UnderscoreJoiner;
import com.zalnera.androidphone.ui.detail.model.BookInfo;
import com.zalnera.androidphone.ui.detail.model.DetailBannerModel;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.detail.model.data.LiveRecmdModel;
import com.zalnera.androidphone.ui.detail.model.data.Option;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.androidphone.ui.detail.model.data.Topic;
import com.zalnera.androidphone.ui.detail.model.data.TopicModel;
import com.zalnera.androidphone.ui.usercenter.task.TaskCenter;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailSelectFragment extends Fragment {

    /**
     * Set to true when a comment refresh starts and set to the presenter's loading state through
     * setRefreshing; refreshData and onLoadMore only start new comment work while it is false.
     */
    private boolean refreshable = true;
    /**
     * Mirrors the presenter's setLoadSuccess result. While false, reply requests show a toast
     * instead of opening the reply dialog, and the empty-comment placeholder in slot 20 carries
     * this flag.
     */
    private boolean commentEnabled = true;

    /**
     * Index of the last played entry in videoList, from DetailUtils.getLastPlayedIndex; handed to
     * the adapter as the selected serial. Stays -1 until a video list has been read.
     */
    private int currentIndex = -1;

    /**
     * Window of episodes shown when playType is 4; reloadDetail and setEpisodeListItem keep it at
     * most six entries wide.
     */
    int pageStart = 0;
    int pageEnd = 0;
    /**
     * Window of episode-list entries shown when playType is 5; setEpisodeList and scrollToEpisode
     * keep it at most three entries wide.
     */
    int topicStart = 0;
    int topicEnd = 0;

    /**
     * Play mode from DetailUtils.getPlayMode; the values 1 to 5 choose the slot types and loaders
     * used throughout this class.
     */
    private int playType;
    private int denyDownload;
    private int currentSite;
    private String channelType;
    private String contentType;
    private boolean virtualChannel;
    private String commentId;
    /**
     * Sub-video id passed to DetailUtils.selectVideoToPlay when the slots are rebuilt; -1 until
     * arguments are read.
     */
    private long subVid = -1L;
    private boolean playNext;
    private boolean useSiteId;

    private Context context;
    private RelativeLayout rootLayout;
    private PullToRefreshExpandableListView listView;
    private SendCommentView sendCommentView;
    private ChannelDetailAdapter adapter;
    private CommentHeaderControler commentHeader;
    private View emptyView;

    private ChannelDetailInfo channelDetail;
    /**
     * The adapter's group data. initDetailData creates it with exactly 26 entries, and every
     * setter writes one fixed index, so the list must never be shorter than the highest index
     * written. Some writers lock on the list itself while writing.
     */
    private List<DetailItemModel> detailItems;
    private VideoEx currentVideo;
    /**
     * Episodes with their played state, read from PlaybackHistory; markPlayed changes the played
     * flags of these entries in place.
     */
    private ArrayList<VideoEx> videoList;
    /**
     * Lazily built by getTopicVideos from episodeList and reset to null by reloadDetail.
     */
    private List<Video> videos;
    private ChannelCollection detailFeature;
    private RecommendResult recommendResult;
    private ArrayList<RecommendResult.RecommendItem> recommendItems;
    private ArrayList<RecommendResult.RecommendItem> seriesItems;
    /**
     * Detail fetched by video id on the loadMovieInfo thread; handler message 3 turns it into the
     * brief slot.
     */
    private ChannelDetailInfo loadedDetail;
    private ArrayList<Catalog> catalogs;
    /**
     * Price and sharing data written by DipDetailTask and read by handler messages 10 and 11.
     */
    private DipChannelDetailModelV2 dipDetail;

    private GoodsLoader topicLoader;
    private ShortDramaSupportLoader shortDramaLoader;
    private LiveRecommendLoader liveRecmdLoader;
    private BookLoader channelBriefLoader;

    private CommentPresenter commentController;
    private String areaCode;

    private DramaBriefIntroView briefIntroView;
    private DramaAllReplysView allReplysView;

    /**
     * Programs taken from detailFeature by handler message 4; drives the three-entry window for
     * playType 5 and getTopicVideos.
     */
    private ArrayList<ChannelCollection.ProgramInfo> episodeList;

    /**
     * Request counters. Each is incremented before its request starts and the value travels with
     * the reply; the handler applies a reply only if it still equals the counter, so older replies
     * are ignored. infoSeq pairs with messages 2 and 3, featureSeq with 4 and 9, recommendSeq with
     * 5, priceSeq with 10 and 11, appRecommendSeq with 12 and 13.
     */
    private int infoSeq = 0;
    private int featureSeq = 0;
    private int recommendSeq = 0;
    private int priceSeq = 0;
    private int appRecommendSeq = 0;

    private PlayerCallback playerCallback;
    /**
     * Once true, setChannelDetail no longer calls playerCallback.onVideoChanged; nothing in this
     * class sets it back to false.
     */
    private boolean playStarted;
    private DialogProvider dialogProvider;
    private DetailView detailHelper;
    private DialogActions popupManager;

    /**
     * Created once in onCreateView; selectVideo passes each newly chosen video to its listeners,
     * and getDetailHelper exposes it.
     */
    private VideoExNotifier detailLogic;

    /**
     * Dialogs remembered so dismissDialogs can close them; commentDialog comes from the presenter,
     * alertDialog and vipDialog from the reply callback.
     */
    Dialog playDialog;
    Dialog commentDialog;
    Dialog alertDialog, vipDialog;

    /**
     * Called after every refreshAdapter pass, if set.
     */
    private RefreshListener refreshListener;

    /**
     * Ad containers created on first use and stopped and reset on later loads, so each view is
     * reused for the fragment's lifetime.
     */
    private CommonAdWrapper topAdWrapper,
            bannerAdWrapper,
            timelineAdWrapper;

    /**
     * Created once and attached to rootLayout on the first loadFloatAd call; adFinishListener is
     * told when its ad view shows.
     */
    private CommonAdWrapper floatAdWrapper;
    private AdFinishListener adFinishListener;

    /**
     * Goods result goes to slot 13; a failure passes null, which setBannerModel turns into an
     * empty item.
     */
    GoodsLoader.GoodsCallback topicListener = new GoodsLoader.GoodsCallback() {
        @Override
        public void onSuccess(DetailBannerModel goods) {
            setBannerModel(goods);
        }

        @Override
        public void onFailure() {
            setBannerModel(null);
        }
    };

    /**
     * Live recommendations go to slot 9; an error clears the slot.
     */
    private LiveRecommendLoader.LiveRecommendCallback liveRecmdCallback = new LiveRecommendLoader.LiveRecommendCallback() {
        @Override
        public void onLoaded(ArrayList<LiveRecmdModel> models) {
            setLiveRecommend(models);
        }

        @Override
        public void onError(int errorCode, String msg) {
            setLiveRecommend(null);
        }
    };

    /**
     * Shared by the adapter and DramaAllReplysView; replies are refused while commentEnabled is
     * false, and dialogs reported here are recorded for dismissDialogs.
     */
    private FeedDialogCallback dramaReplyCallback = new FeedDialogCallback() {
        @Override
        public void onFeedChanged(FeedBeanModel current, FeedBeanModel parent, boolean hot, boolean isContent) {
            if (!commentEnabled) {
                ToastUtil.showShortMsg(context, "当前无法评论");
            } else {
                replyComment(isContent, current, parent, hot);
            }
        }

        @Override
        public void onDialogsChanged(Dialog alertDialog, Dialog vipDialog) {
            DetailSelectFragment.this.alertDialog = alertDialog;
            DetailSelectFragment.this.vipDialog = vipDialog;
        }
    };

    /**
     * Reuses one DramaAllReplysView for all feeds. A new close listener is installed on every
     * click so that closing refreshes the adapter, showing replies added in the popup, before
     * handing the view back to popupManager.
     */
    private ShowAllCommentView.ShowAllListener showAllCallback = new ShowAllCommentView.ShowAllListener() {
        @Override
        public void onShowAllClick(FeedBeanModel feedBean) {
            if (popupManager != null) {
                if (allReplysView == null) {
                    allReplysView = new DramaAllReplysView(context, dramaReplyCallback);
                }
                allReplysView.setCloseListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        adapter.notifyDataSetChanged();
                        popupManager.onViewSelected(allReplysView);
                    }
                });
                allReplysView.setData(feedBean);
                popupManager.onViewLongClicked(allReplysView);
            }
        }
    };

    /**
     * Callbacks of the comment bar at the bottom of the page.
     */
    private SendCommentView.SendCommentListener sendCallback = new SendCommentView.SendCommentListener() {

        @Override
        public void onInputClicked() {
            // Passing false and nulls opens the dialog for a new top-level comment rather than a
            // reply.
            replyComment(false, null, null, false);
        }

        @Override
        public void onCountClicked() {
            // Converts the flat first visible row into its group index; when the list is scrolled
            // above group 18 it jumps to group 18, matching the scroll listener that shows the
            // comment bar only past group 18.
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int first = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisiblePosition));
            if (first < 18) {
                listView.setSelectedGroup(18);
            }
        }
    };
    /**
     * Processes every worker-thread reply on the main thread, where detailItems and the adapter
     * are changed.
     */
    private final DetailHandler handler = new DetailHandler(this);
    private static class DetailHandler extends Handler {
        /**
         * Queued messages hold the handler, so a weak reference keeps them from keeping a removed
         * fragment reachable; messages arriving after the fragment is collected are dropped.
         */
        private final WeakReference<DetailSelectFragment> fragmentRef;

        DetailHandler(DetailSelectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && fragmentRef != null && fragmentRef.get() != null) {
                DetailSelectFragment fragment = fragmentRef.get();
                // 带序号的消息只处理最近一次请求的结果
                switch (msg.what) {
                    // Movie-info load failed: the brief slot 3 is reset to an empty item.
                    case 2: {
                        Integer local = (Integer) msg.obj;
                        // The boxed sequence is unboxed for the comparison with the int counter.
                        if (local == fragment.infoSeq) {
                            fragment.setBriefSlot(null);
                        }
                    }
                    break;

                    // Movie info loaded: slot 3 shows loadedDetail, or is cleared if the fetch
                    // returned nothing.
                    case 3: {
                        Integer local = (Integer) msg.obj;
                        if (local == fragment.infoSeq) {
                            if (fragment.loadedDetail != null) {
                                DetailItemModel item = new DetailItemModel(2);
                                item.setData(fragment.loadedDetail);
                                fragment.setBriefSlot(item);
                            } else {
                                fragment.setBriefSlot(null);
                            }
                        }
                    }
                    break;

                    // Feature data loaded. For a virtual TV series the feature itself fills slot
                    // 7; otherwise its programs become episodeList and fill panel slot 6, typed 16
                    // for playType 5 and 15 for other modes. In both branches slot 10 gets the top
                    // programs.
                    case 4: {
                        Integer local = (Integer) msg.obj;
                        if (local == fragment.featureSeq) {
                            DetailItemModel tvItem = new DetailItemModel(0);
                            if (fragment.detailFeature != null) {
                                if (DetailUtils.isTvSeriesVirtual(fragment.channelDetail)) {
                                    fragment.setEpisodeList(null);
                                    fragment.setDetailFeature(fragment.detailFeature);
                                    fragment.setEpisodeSlot(fragment.detailFeature);
                                    fragment.refreshAdapter();
                                } else {
                                    fragment.setDetailFeature(null);
                                    fragment.setEpisodeList(DetailUtils.getVideoItems(fragment.detailFeature));
                                    if (fragment.episodeList == null || fragment.episodeList.size() <= 0) {
                                        // No programs: tvItem still has type 0, so the panel slot
                                        // is emptied.
                                        fragment.setPanelItem(tvItem);
                                    } else {
                                        if (fragment.playType == 5) {
                                            tvItem.setType(16);
                                            tvItem.setData(fragment.episodeList);
                                            fragment.setPanelItem(tvItem);
                                        } else {
                                            // For playType 2 on a non-virtual channel, slot 4 is
                                            // also filled with the episode list.
                                            if (fragment.playType == 2 && !fragment.virtualChannel) {
                                                fragment.setTidbitList();
                                            }
                                            tvItem.setType(15);
                                            tvItem.setData(fragment.episodeList);
                                            fragment.setPanelItem(tvItem);
                                        }
                                        fragment.refreshAdapter();
                                    }
                                    fragment.setEpisodeSlot(fragment.detailFeature);
                                    fragment.refreshAdapter();
                                }

                            } else {
                                // Null feature: panel, feature and top-program slots are all
                                // emptied.
                                fragment.setDetailFeature(null);
                                fragment.setPanelItem(null);
                                fragment.setEpisodeSlot(null);
                                fragment.refreshAdapter();
                            }
                        }
                    }
                    break;

                    // App recommendations carry their sequence in arg1 because obj holds the
                    // result.
                    case 12: {
                        int index = msg.arg1;
                        if (index == fragment.appRecommendSeq) {
                            AppMustRecommandResult result = (AppMustRecommandResult) msg.obj;
                            fragment.setAppRecommend(result);
                        }
                    }
                    break;

                    case 13: {
                        int index = msg.arg1;
                        if (index == fragment.appRecommendSeq) {
                            fragment.setAppRecommend(null);
                        }
                    }
                    break;

                    // Recommendation reply. The result was stored in recommendResult by the loader
                    // callback; video channels use DetailUtils.filterRecommendItems on it, others
                    // take the raw items. Slot 15 gets a type 6 item for non-video channels or
                    // type 7 for video channels, or an empty type 0 item when no items remain.
                    case 5: {
                        if (fragment.adapter != null) {
                            int index1 = (Integer) msg.obj;
                            if (index1 == fragment.recommendSeq) {
                                fragment.setRecommendResult(fragment.recommendResult);
                                if (DetailUtils.isVideoType(fragment.channelType)) {
                                    fragment.recommendItems = DetailUtils.filterRecommendItems(fragment.recommendResult);
                                } else {
                                    fragment.recommendItems = (ArrayList<RecommendResult.RecommendItem>) fragment.recommendResult.getItems();
                                }
                                DetailItemModel recomItem = new DetailItemModel(0);
                                if (fragment.recommendItems != null && !fragment.recommendItems.isEmpty()) {
                                    if (!DetailUtils.isVideoType(fragment.channelType)) {
                                        recomItem.setType(6);
                                    } else {
                                        recomItem.setType(7);
                                    }

                                    if (fragment.recommendItems != null && !fragment.recommendItems.isEmpty()) {
                                        recomItem.setData(fragment.recommendItems);
                                    }

                                    fragment.setRecommendSlot(recomItem);
                                } else {
                                    fragment.setRecommendSlot(recomItem);
                                }
                            }
                        }
                    }
                    break;

                    case 6: {
                        // Passes the loaded catalogs and 8 to DetailUtils.pickRandomCatalogs; slot
                        // 16 is written only when some remain, otherwise it keeps its previous
                        // content.
                        fragment.catalogs = DetailUtils.pickRandomCatalogs(fragment.catalogs, 8);
                        if (fragment.catalogs != null && fragment.catalogs.size() > 0) {
                            DetailItemModel catalogItem = new DetailItemModel(20);
                            catalogItem.setData(fragment.catalogs);
                            fragment.detailItems.set(16, catalogItem);
                            fragment.refreshAdapter();
                        }
                    }
                    break;

                    case 7:
                        // Intro messages carry no sequence number, so the intro that arrives last
                        // is the one shown.
                        fragment.setEpisodeIntro((ChannelGroup.Entry2) msg.obj);
                        break;

                    case 8: {
                        fragment.setEpisodeIntro(null);
                    }
                    break;

                    case 9: {
                        // Feature load threw: panel slot 6 and top-program slot 10 are cleared,
                        // while slot 7 keeps what it had.
                        Integer local = (Integer) msg.obj;
                        if (local == fragment.featureSeq) {
                            fragment.setPanelItem(null);
                            fragment.setEpisodeSlot(null);
                            fragment.refreshAdapter();
                        }
                    }
                    break;

                    // Price reply. The share status always updates the adapter when price data
                    // exists. For play mode 1, content type "21" on a non-virtual channel,
                    // episodes are enabled only if the price data says bought, and slot 4 gets the
                    // paid list; setEpisodeListItem skips slot 4 for paid channels of that kind,
                    // so this is where that slot is filled.
                    case 10: {
                        int index = msg.arg1;
                        if (index == fragment.priceSeq) {
                            if (fragment.dipDetail != null && fragment.dipDetail.getVodPriceInfo() != null) {
                                fragment.setVipStatus(fragment.dipDetail.getVodPriceInfo().getShareStatus());
                            }
                            if (DetailUtils.getPlayMode(fragment.channelDetail) == 1
                                    && "21".equals(fragment.contentType)
                                    && !fragment.virtualChannel) {
                                boolean visibility = fragment.dipDetail != null && fragment.dipDetail.getVodPriceInfo() != null && fragment.dipDetail.getVodPriceInfo().hasBought();
                                fragment.setTopicVisible(visibility);
                                fragment.setPaidEpisodeList();
                            }
                            fragment.refreshAdapter();
                        }
                    }
                    break;

                    // Price request failed: episodes disabled, share status 0, and slot 4 still
                    // gets the paid list so the episodes stay listed.
                    case 11: {
                        int index = msg.arg1;
                        if (index == fragment.priceSeq) {
                            fragment.setTopicVisible(false);
                            fragment.setVipStatus(0);
                            fragment.setPaidEpisodeList();
                            fragment.refreshAdapter();
                        }
                    }
                    break;

                }
            }
        }
    }


    /**
     * Ensures loadMovieInfo calls loadPlayInfo only on its first run.
     */
    private boolean firstLoad = true;

    /**
     * Recommendations and catalogs are skipped for channels of type "6".
     */
    private void refreshRecommend() {
        if (channelDetail != null && !"6".equals(channelDetail.getType())) {
            loadRecommend();
        }
    }

    private void refreshCatalog() {
        if (channelDetail != null && !"6".equals(channelDetail.getType())) {
            loadCatalog();
        }
    }

    private void notifyVid(long vid) {
        if (adapter != null) {
            adapter.setTopicId(vid);
        }
    }

    /**
     * 加载专辑时间轴，并加载用户互动
     */
    private void loadTopicList(final long vid, final int type) {
        notifyVid(vid);
        new TopicLoader().loadTopic("" + vid, "1", new TopicLoader.TopicCallback() {
            @Override
            public void onTopicLoaded(TopicModel model) {
                DetailItemModel itemModel = new DetailItemModel(0);
                DetailItemModel voteModel = new DetailItemModel(0);
                if (model == null) {
                    if (type == 1) {
                        if (channelDetail != null) {
                            if (channelDetail.getVid() != vid) {
                                loadTopicList(channelDetail.getVid(), 2);
                            }
                        }
                    } else {
                        setTimelineSlot(itemModel);
                        setPlaySlot(voteModel);
                    }
                } else {
                    ArrayList<Topic> topicList = model.getTopicList();
                    int count = topicList == null ? 0 : topicList.size();
                    ArrayList<Topic> votes = new ArrayList<>();
                    ArrayList<Topic> infos = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        Topic topic = topicList.get(i);
                        if (topic != null && "2".equals(topic.getType())) {
                            votes.add(topic);
                        } else if (topic != null && "1".equals(topic.getType())) {
                            infos.add(topic);
                        }
                    }
                    // Only the first vote topic with options is shown; if votes exist but none has
                    // options, slot 11 keeps its content.
                    if (!votes.isEmpty()) {
                        for (Topic topic : votes) {
                            ArrayList<Option> optionsList = topic.getOptionsList();
                            if (optionsList != null && !optionsList.isEmpty()) {
                                itemModel.setType(22);
                                itemModel.setData(topic);
                                setTimelineSlot(itemModel);
                                refreshAdapter();
                                break;
                            }
                        }
                    } else {
                        setTimelineSlot(itemModel);
                    }

                    if (!infos.isEmpty()) {
                        voteModel.setType(23);
                        voteModel.setData(infos);
                        setPlaySlot(voteModel);
                        refreshAdapter();
                    } else {
                        setPlaySlot(voteModel);
                    }
                }
            }
        });
    }

    /**
     * 热门评论位置上还没有评论时返回true
     */
    private boolean isCommentEmpty() {
        if (detailItems != null) {
            int size = detailItems.size();
            if (size >= 22 && detailItems.get(21).getData() instanceof FeedBeanModel
                    || size >= 25 && detailItems.get(24).getData() instanceof FeedBeanModel) {
                return false;
            }
        }
        return true;
    }

    /**
     * The reply is stored in recommendResult and applied by handler message 5 with the sequence
     * check; a null reply clears slot 15 at once without that check.
     */
    private void loadRecommend() {
        if (channelDetail != null) {
            recommendSeq++;
            final int seq = recommendSeq;
            RecommendLoader loader = new RecommendLoader();
            loader.loadRecommend(context, currentVideo, channelDetail, new RecommendLoader.RecommendCallback() {
                @Override
                public void onRecommendLoaded(RecommendResult response) {
                    if (response != null) {
                        recommendResult = response;
                        Message message = Message.obtain();
                        message.obj = seq;
                        message.what = 5;
                        handler.sendMessage(message);
                    } else {
                        DetailItemModel recomItem = new DetailItemModel(0);
                        setRecommendSlot(recomItem);
                    }
                }
            });
        }
    }

    /**
     * Turns each non-null series entry into a RecommendItem with cover, parsed id, title and one
     * EpgCata named after the series type, and shows them in slot 14 as type 24; with no usable
     * entries slot 14 is cleared.
     */
    private void buildSeriesRecommend() {
        if (channelDetail != null && channelDetail.series != null && channelDetail.series.size() > 0) {
            seriesItems = new ArrayList<RecommendResult.RecommendItem>();
            for (ChannelDetailInfo.Series series : channelDetail.series) {
                if (series == null) continue;
                RecommendResult.RecommendItem recommendItem = new RecommendResult.RecommendItem();
                recommendItem.setCoverPic(series.imgurl);
                recommendItem.setId(ParseUtil.parseLong(series.vid));
                recommendItem.setTitle(series.title);
                List<RecommendResult.EpgCata> epgCatas = new ArrayList<RecommendResult.EpgCata>();
                RecommendResult.EpgCata epgCata = new RecommendResult.EpgCata();
                epgCata.setName(String.valueOf(series.type));
                epgCatas.add(epgCata);
                recommendItem.setEpgCatas(epgCatas);
                seriesItems.add(recommendItem);
            }
            if (seriesItems.size() > 0) {
                DetailItemModel seriesItem = new DetailItemModel(24);
                seriesItem.setData(seriesItems);
                setSeriesSlot(seriesItem);
                return;
            }
        }
        setSeriesSlot(null);

    }

    /**
     * Runs on the thread pool and signals message 6; Integer.valueOf requires channelType to be a
     * decimal integer string and throws NumberFormatException otherwise.
     */
    private void loadCatalog() {
        if (channelDetail != null) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    catalogs = DataService.get(getContext()).getCatalogListById(Integer.valueOf(channelType));
                    handler.sendEmptyMessage(6);
                }
            });
        }
    }

    /**
     * 加载顶通和横幅广告
     */
    private void loadAds() {
        LogUtils.debug("loadBannerAd vip: " + AccountPreferences.isTrueVip(context));
        if (AccountPreferences.isTrueVip(context)) {
            clearVipAds();
        } else {
            loadBannerAd();
            loadListAd();
        }
    }

    /**
     * 加载顶通列表广告
     */
    private void loadBannerAd() {
        if (channelDetail != null) {
            if (bannerAdWrapper == null) {
                int height = (int) ((DisplayUtil.screenHeightPx(context) - DisplayUtil.dip2px(context, 12.0) * 2) / 4.621212F + DisplayUtil.dip2px(context, 10.0) * 2);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                bannerAdWrapper = new CommonAdWrapper(context, "");
                bannerAdWrapper.setLayoutParams(lp);
            } else {
                bannerAdWrapper.stopAdNoHide(0);
                bannerAdWrapper.resetAd();
            }

            AdLogCallback callback = new AdLogCallback() {
                @Override
                public void onShowAdView() {
                    super.onShowAdView();
                    adapter.setTopBannerAd(bannerAdWrapper);
                    refreshAdapter();
                }

                @Override
                public void onDismissAdWebView() {
                    super.onDismissAdWebView();
                    playerCallback.onPlayStopped();
                }

                @Override
                public void onShowAdWebView() {
                    super.onShowAdWebView();
                    playerCallback.onPlayStarted();
                }
            };

            AdSlot adSlot = createAdSlot("");
            // startAd runs only when initAd accepts the slot.
            if (bannerAdWrapper.initAd(getActivity(), adSlot, callback, null)) {
                bannerAdWrapper.setSendStartEvent(false);
                bannerAdWrapper.startAd();
            }
        }
    }

    /**
     * 加载中间列表广告
     */
    private void loadListAd() {
        if (channelDetail != null) {
            if (topAdWrapper == null) {
                int height = (int) ((DisplayUtil.screenHeightPx(context) - DisplayUtil.dip2px(context, 12.0) * 2) / 4.621212F + DisplayUtil.dip2px(context, 20.0) * 2);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                topAdWrapper = new CommonAdWrapper(context, "");
                topAdWrapper.setLayoutParams(lp);
            } else {
                topAdWrapper.stopAdNoHide(0);
                topAdWrapper.resetAd();
            }

            AdLogCallback callback = new AdLogCallback() {
                @Override
                public void onShowAdView() {
                    super.onShowAdView();
                    adapter.setBannerAd(topAdWrapper);
                    refreshAdapter();
                }

                @Override
                public void onDismissAdWebView() {
                    super.onDismissAdWebView();
                    playerCallback.onPlayStopped();
                }

                @Override
                public void onShowAdWebView() {
                    super.onShowAdWebView();
                    playerCallback.onPlayStarted();
                }
            };

            AdSlot adSlot = createAdSlot("");
            if (topAdWrapper.initAd(getActivity(), adSlot, callback, null)) {
                topAdWrapper.setSendStartEvent(false);
                topAdWrapper.startAd();
            }
        }
    }

    /**
     * The goods request uses the channel id when a channel is set, otherwise the current video id,
     * plus the current video id.
     */
    private void loadTopicSupport() {
        if (currentVideo != null) {
            topicLoader.loadGoods(channelDetail == null ? currentVideo.getVid() : channelDetail.getVid(), currentVideo.getVid());
        }
    }

    private void loadLiveRecmd() {
        if (currentVideo != null) {
            liveRecmdLoader.loadRecommend(getContext(), currentVideo.getVid(),
                    channelDetail != null ? channelDetail.getVid() : 0L);
        }
    }

    /**
     * Slot 19 is reset to a type 9 item.
     */
    private void clearTopicSlot() {
        DetailItemModel itemModel = new DetailItemModel(9);
        detailItems.set(19, itemModel);
        refreshAdapter();
    }

    private void scrollToCurrent() {
        if (adapter != null) {
            adapter.setSelectedSerial(currentIndex);
        }
    }

    /**
     * 创建广告请求的参数
     */
    private AdSlot createAdSlot(String adUrl) {
        AdSlot adSlot = new AdSlot(adUrl);
        if (channelDetail != null) {
            adSlot.setImageUrl(String.valueOf(channelDetail.getVid()));
            adSlot.setLinkUrl(channelDetail.getCataId());
        }
        if (currentVideo != null) {
            adSlot.packageName = String.valueOf(currentVideo.getVid());
        }
        return adSlot;
    }

    /**
     * Values travel in the argument Bundle so the platform can restore them when it recreates the
     * fragment; readArguments reads them back in onCreateView.
     */
    public static DetailSelectFragment newInstance(ChannelDetailInfo channel, int denyDownload,
                                                   int currentSite, long subVid, boolean playNext,
                                                   boolean useSiteId) {
        DetailSelectFragment fragment = new DetailSelectFragment();
        Bundle arguments = new Bundle();
        putArguments(channel, denyDownload, currentSite, subVid, playNext, useSiteId, arguments);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The keys must match those in readArguments.
     */
    private static void putArguments(ChannelDetailInfo channel, int denyDownload, int currentSite,
                                     long subVid, boolean playNext, boolean useSiteId, @NonNull Bundle arguments) {
        arguments.putSerializable("channelDetailInfo", channel);
        arguments.putInt("denyDownload", denyDownload);
        arguments.putInt("currentSite", currentSite);
        arguments.putLong("playSubVid", subVid);
        arguments.putBoolean("playNext", playNext);
        arguments.putBoolean("useSiteId", useSiteId);
    }

    private void setRecommendResult(RecommendResult result) {
        if (adapter != null) {
            adapter.setRecommendResult(result);
        }
    }

    private void setCurrentVideoEx(VideoEx video) {
        if (adapter != null) {
            adapter.setCurrentVideo(video);
        }
    }

    private void setChannelInfo(ChannelDetailInfo info) {
        if (adapter != null) {
            adapter.setChannelInfo(info);
        }
    }

    private void setVideoList(ArrayList<VideoEx> videos) {
        if (adapter != null) {
            adapter.setVideos(videos);
        }
    }

    private void setEpisodeIntro(ChannelGroup.Entry2 entry2) {
        if (adapter != null) {
            adapter.setBriefInfo(entry2);
            refreshAdapter();
        }
    }

    /**
     * Writes slot 7 without refreshing; callers refresh afterwards.
     */
    private void setDetailFeature(ChannelCollection detailFeature) {
        DetailItemModel briefItem = new DetailItemModel();
        if (detailFeature != null) {
            briefItem.setType(17);
            briefItem.setData(detailFeature);
        }

        detailItems.set(7, briefItem);
    }

    private void setDramaType(int type) {
        if (adapter != null) {
            adapter.setTextIndex(type);
        }
    }

    public void setShortDramaSupport(ShortDramaSupportModel model) {
        if (adapter != null) {
            adapter.setShortDramaSupport(model);
        }
    }

    /**
     * Model type 1 maps to slot type 31 and type 2 to 32; a null model, null items or any other
     * type leaves the default item, clearing slot 13.
     */
    private void setBannerModel(DetailBannerModel model) {
        DetailItemModel item = new DetailItemModel();
        if (model != null && model.items != null) {
            if (model.type == 1) {
                item.setType(31);
                item.setData(model);
            } else if (model.type == 2) {
                item.setType(32);
                item.setData(model);
            }
        }
        detailItems.set(13, item);
        refreshAdapter();
    }

    /**
     * Writes panel slot 6; null becomes an empty type 0 item.
     */
    public void setPanelItem(DetailItemModel panel) {
        if (detailItems != null) {
            if (panel == null) {
                panel = new DetailItemModel(0);
            }
            detailItems.set(6, panel);
            refreshAdapter();
        }
    }

    private void setEpisodePage(int offset) {
        if (adapter != null) {
            adapter.setSerialOffset(offset);
        }
    }

    private void setEpisodePageEnd(int serialEnd) {
        if (adapter != null) {
            adapter.setSerialEnd(serialEnd);
        }
    }

    private void setTopicStart(int categoryOffset) {
        if (adapter != null) {
            adapter.setCategoryOffset(categoryOffset);
        }
    }

    private void setTopicEnd(int categoryEnd) {
        if (adapter != null) {
            adapter.setCategoryEnd(categoryEnd);
        }
    }

    /**
     * Clears the comment header, marks a refresh as running and asks the presenter to reload
     * comments for id.
     */
    private void refreshComments(String id, boolean showLoading) {
        if (commentController != null) {
            if (commentHeader != null) {
                commentHeader.setHeaderContent(null);
            }
            refreshable = true;
            commentController.refresh(id, showLoading);
        }
    }

    /**
     * Marks every model hot, then writes at most three into slots 21 to 23; with five models only
     * the first three are shown, and with one model slots 22 and 23 keep what they held.
     */
    private void setHotComments(List<FeedBeanModel> models) {
        if (models != null) {
            for (FeedBeanModel feedBeanModel : models) {
                feedBeanModel.setHot(true);
            }
            int count = models.size() >= 3 ? 3 : models.size();
            int index = 21;
            for (int i = 0; i < count; i++) {
                DetailItemModel hotItem = new DetailItemModel(8);
                hotItem.setData(models.get(i));
                detailItems.set(index++, hotItem);
            }
        }
    }

    private void replyComment(boolean content, FeedBeanModel child, FeedBeanModel parent, boolean hot) {
        if (commentController != null) {
            commentController.showReplyDialog(content, child, parent, hot);
        }
    }

    /**
     * Slot 20 becomes a type 28 placeholder only when count is zero, no comment is shown yet and
     * checkEmpty is set; the adapter's groups then follow commentEnabled. addComment passes false,
     * so a freshly posted comment never brings the placeholder back.
     */
    private void updateCommentSlot(int count, boolean checkEmpty) {
        DetailItemModel commentItem = new DetailItemModel();
        if (count == 0 && isCommentEmpty() && checkEmpty) {
            commentItem.setData(commentEnabled);
            commentItem.setType(28);
            adapter.setGroupsVisible(commentEnabled);
        } else {
            adapter.setGroupsVisible(true);
        }
        detailItems.set(20, commentItem);
        refreshAdapter();
    }

    /**
     * More than six episodes need the six-entry page window of playType 4.
     */
    private boolean isLongSeries(ArrayList<VideoEx> videos) {
        return videos != null && videos.size() > 6;
    }

    /**
     * Only for movie or VIP channels. For play types 2 and 3 the detail is fetched by video id on
     * a new thread: a reply with the same id as loadedDetail sends nothing, any other result or a
     * null sends message 3, and an exception sends message 2. Other play types show the channel
     * detail in slot 3 directly.
     */
    private void loadMovieInfo() {
        if (DetailUtils.isMovieOrVip(channelDetail)) {
            infoSeq++;
            final int seq = infoSeq;
            if (currentVideo != null) {
                if (firstLoad) {
                    firstLoad = false;
                    loadPlayInfo(currentVideo.vid);
                }
                if (playType == 3 || playType == 2) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ChannelDetailInfo info = DataService.get(context).getChannelDetailByVid(currentVideo.getVid());
                                if (info != null && loadedDetail != null) {
                                    if (loadedDetail.getVid() != info.getVid()) {
                                        loadedDetail = info;
                                        Message message = Message.obtain();
                                        message.what = 3;
                                        message.obj = seq;
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    loadedDetail = info;
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    message.obj = seq;
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = seq;
                                handler.sendMessage(message);
                                LogUtils.error("load movie info error");
                            }
                        }
                    }).start();

                } else {
                    DetailItemModel itemModel = new DetailItemModel(2);
                    itemModel.setData(channelDetail);
                    setBriefSlot(itemModel);
                }
            }
        }
    }


    /**
     * For video channels other than content type "22", directors and then actors whose picture is
     * non-empty and not the literal "null" go into slot 8; if none qualify, slot 8 is left
     * unchanged.
     */
    private void setPeopleList() {
        if (channelDetail != null && !"22".equals(contentType) && DetailUtils.isVideoType(channelType)) {
            ArrayList<ChannelDetailInfo.People> peopleList = new ArrayList<>();
            ArrayList<ChannelDetailInfo.People> directors = channelDetail.getDirectorList();
            ArrayList<ChannelDetailInfo.People> actors = channelDetail.getActorList();
            if (directors != null) {
                for (ChannelDetailInfo.People people : directors) {
                    if (people != null && !TextUtils.isEmpty(people.pic) && !"null".equals(people.pic)) {
                        peopleList.add(people);
                    }
                }
            }
            if (actors != null) {
                for (ChannelDetailInfo.People people : actors) {
                    if (people != null && !TextUtils.isEmpty(people.pic) && !"null".equals(people.pic)) {
                        peopleList.add(people);
                    }
                }
            }
            if (peopleList.size() > 0) {
                DetailItemModel item = new DetailItemModel(19);
                item.setData(peopleList);
                detailItems.set(8, item);
            }
        }
    }

    /**
     * Slot 1 becomes a type 30 item only for paid channels whose type is not "5" while a VIP
     * control config exists; otherwise it is emptied.
     */
    private void updateVipSlot() {
        if (detailItems == null || detailItems.isEmpty()) return;
        if (channelDetail != null && channelDetail.pay == 1 && ConfigUtil.getVipControl(context) != null) {
            if ("5".equals(channelDetail.getType())) {
                detailItems.set(1, new DetailItemModel());
            } else {
                detailItems.set(1, new DetailItemModel(30));
            }
        } else {
            detailItems.set(1, new DetailItemModel());
        }
    }

    public void setVipStatus(int shareStatus) {
        if (adapter != null) {
            adapter.setBriefMode(shareStatus);
        }
    }

    /**
     * Top programs of the feature go to slot 10; a null or empty feature empties it. Callers
     * refresh afterwards.
     */
    private void setEpisodeSlot(ChannelCollection detailFeature) {
        DetailItemModel topItem = new DetailItemModel();
        ArrayList<ChannelCollection.ProgramInfo> videoItems = DetailUtils.getTopVideoItems(detailFeature);
        if (videoItems != null && videoItems.size() > 0) {
            topItem.setType(21);
            topItem.setData(videoItems);
        }
        synchronized (detailItems) {
            detailItems.set(10, topItem);
        }
    }

    /**
     * Slot 3; null becomes an empty type 0 item. The slot setters below follow the same rule for
     * slots 2, 11, 14 and 15.
     */
    private void setBriefSlot(DetailItemModel brief) {
        if (detailItems != null) {
            if (brief == null) {
                brief = new DetailItemModel(0);
            }
            detailItems.set(3, brief);
            refreshAdapter();
        }
    }

    private void setPlaySlot(DetailItemModel newItem) {
        if (detailItems != null) {
            if (newItem == null) {
                newItem = new DetailItemModel(0);
            }
            detailItems.set(2, newItem);
            refreshAdapter();
        }
    }

    private void setTimelineSlot(DetailItemModel timeline) {
        if (detailItems != null) {
            if (timeline == null) {
                timeline = new DetailItemModel(0);
            }
            detailItems.set(11, timeline);
            refreshAdapter();
        }
    }

    private void setSeriesSlot(DetailItemModel series) {
        if (detailItems != null) {
            if (series == null) {
                series = new DetailItemModel(0);
            }
            detailItems.set(14, series);
            refreshAdapter();
        }
    }

    private void setRecommendSlot(DetailItemModel recommend) {
        if (detailItems != null) {
            if (recommend == null) {
                recommend = new DetailItemModel(0);
            }
            detailItems.set(15, recommend);
            refreshAdapter();
        }
    }

    /**
     * Always writes a type 18 item, even for a null result; loadAllData relies on this to reset
     * slot 18 while the task runs.
     */
    private void setAppRecommend(AppMustRecommandResult result) {
        DetailItemModel recommendItem = new DetailItemModel(18);
        recommendItem.setData(result);
        detailItems.set(18, recommendItem);
        refreshAdapter();
    }

    /**
     * Slot 9 shows live recommendations, or an empty item when none arrive.
     */
    private void setLiveRecommend(ArrayList<LiveRecmdModel> models) {
        DetailItemModel liveItem;
        if (models != null && models.size() > 0) {
            liveItem = new DetailItemModel(33);
            liveItem.setData(models);
        } else {
            liveItem = new DetailItemModel(0);
        }
        detailItems.set(9, liveItem);
        refreshAdapter();
    }

    /**
     * 加载视频播放相关数据信息
     */
    private void loadPlayInfo(long vid) {
        if (DetailUtils.isVideoType(channelType) || playType == 5) {
            loadDetailFeature(vid, DetailUtils.isTvSeriesVirtual(channelDetail));
        }
    }

    /**
     * Needs an Activity context because initAd takes an Activity; the video id is carried in the
     * slot's version field. Errors while setting up the ad are logged and ignored.
     */
    private void loadTimelineAd(final long vid) {
        if (adapter != null && context instanceof Activity) {
            try {
                if (timelineAdWrapper == null) {
                    timelineAdWrapper = new CommonAdWrapper(context, "");
                } else {
                    timelineAdWrapper.stopAdNoHide(0);
                    timelineAdWrapper.resetAd();
                }
                AdLogCallback callback = new AdLogCallback() {
                    @Override
                    public void onShowAdView() {
                        // The ad callback can arrive after the activity is closing, so the adapter
                        // is only updated while it is alive.
                        if (adapter == null || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        adapter.setSerialAd(timelineAdWrapper);
                        refreshAdapter();
                    }

                    @Override
                    public void onDismissAdWebView() {
                        super.onDismissAdWebView();
                        playerCallback.onPlayStopped();
                    }

                    @Override
                    public void onShowAdWebView() {
                        super.onShowAdWebView();
                        playerCallback.onPlayStarted();
                    }
                };

                AdSlot adSlot = new AdSlot("");
                adSlot.setVersion(String.valueOf(vid));
                adSlot.setPageName("");
                adSlot.setIndex(1);
                if (timelineAdWrapper.initAd((Activity) context, adSlot, callback, null)) {
                    timelineAdWrapper.setSendStartEvent(false);
                    timelineAdWrapper.startAd();
                }
            } catch (Exception e) {
                LogUtils.error("adlog DetailTimeLineAdView error: " + e.getMessage());
            }
        }
    }

    /**
     * Slot 12 shows the book list when present; no refresh here.
     */
    private void setBookSlot(ChannelDetailInfo channelDetailInfo) {
        DetailItemModel bookItem = new DetailItemModel();
        if (channelDetailInfo != null && channelDetailInfo.getBookList() != null && channelDetailInfo.getBookList().size() > 0) {
            bookItem.setType(34);
            bookItem.setData(channelDetailInfo.getBookList());
        }
        detailItems.set(12, bookItem);
    }

    /**
     * A result is applied only while the shown channel has the requested id, so a reply for a
     * replaced channel is dropped. An empty result clears slot 12 without refreshing.
     */
    private void loadChannelBrief(final ChannelDetailInfo info) {
        channelBriefLoader.loadBook(context, info, new BookLoader.BookCallback() {
            @Override
            public void onBookLoaded(BookInfo brief) {
                if (channelDetail != null && info.getVid() == channelDetail.getVid()) {
                    BookLoader.attachBook(channelDetail, brief);
                    setBookSlot(info);
                    refreshAdapter();
                }
            }

            @Override
            public void onBookEmpty() {
                setBookSlot(null);
            }
        });
    }

    /**
     * featureSeq is bumped even when no channel is set. The request uses page size 0, the video id
     * as sort and offset 2 for virtual series or 1 otherwise; the result is stored in
     * detailFeature and message 4 is sent, or message 9 if the call throws.
     */
    private void loadDetailFeature(final long vid, final boolean virtual) {
        featureSeq++;
        final int seq = featureSeq;
        if (channelDetail != null) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        ChannelCollection.PageParams param = new ChannelCollection.PageParams();
                        param.pageSize = 0;
                        param.sort = "" + vid;
                        if (virtual) {
                            param.offset = 2;
                        } else {
                            param.offset = 1;
                        }

                        detailFeature = DataService.get(getContext()).getDetailFeature(param);
                        Message message = Message.obtain();
                        message.what = 4;
                        message.obj = seq;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 9;
                        message.obj = seq;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Slot 4 as a type 14 list; does nothing without videos.
     */
    private void setPaidEpisodeList() {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        DetailItemModel videoItem = new DetailItemModel(14);
        videoItem.setData(videoList);
        synchronized (detailItems) {
            detailItems.set(4, videoItem);
        }
    }

    /**
     * Slot 4 as a type 13 list; does nothing without videos.
     */
    private void setTidbitList() {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        DetailItemModel videoItem = new DetailItemModel(13);
        videoItem.setData(videoList);
        synchronized (detailItems) {
            detailItems.set(4, videoItem);
        }
    }

    /**
     * Skipped when the video has the same id and title as the current one; a null video or title
     * always passes this check. markPlayed returns the matching list entry or keeps the current
     * video, and all per-video data is reloaded; commentId must be set before refreshComments
     * runs. Content type "21" skips loadPlayInfo.
     */
    public void selectVideo(Video video) {
        if (isAdded()) {
            if (video == null || video.title == null ||
                    currentVideo == null || video.getVid() != currentVideo.getVid() || !video.title.equals(currentVideo.title)) {
                currentVideo = markPlayed(video);
                if (currentVideo != null && video != null) {
                    commentId = "" + video.getVid();
                    loadEpisodeIntro();
                    refreshComments(commentId, true);
                    refreshRecommend();
                    setEpisodeListItem();
                    loadMovieInfo();
                    loadTopicList(currentVideo.vid, 1);
                    loadAds();
                    loadTopicSupport();
                    loadLiveRecmd();
                    loadEpisodeSupport();
                    if (!"21".equals(contentType)) {
                        loadPlayInfo(currentVideo.getVid());
                    }
                    if (detailLogic != null) {
                        detailLogic.notifyListeners(currentVideo);
                    }
                    runUserTask();
                }
            }
        }
    }

    /**
     * Comments are refreshed with finished as the loading flag, and for playType 5 a non-negative
     * position is posted on the EventBus under "tidbit_video_change".
     */
    public void playVideoAt(Video video, boolean finished, int position) {
        if (video != null) {
            loadMovieInfo();
            commentId = UnderscoreJoiner.join("" + video.vid, "");
            currentVideo = new VideoEx(video, 0);
            setCurrentVideoEx(currentVideo);
            if (commentController != null) {
                if (listView != null) {
                    listView.setPullLoadEnable(true);
                    listView.setPullRefreshEnable(true);
                }
                if (commentHeader != null) {
                    commentHeader.setHeaderContent(null);
                }
                refreshable = true;
                commentController.refresh(commentId, finished);
            }
            if (position >= 0 && playType == 5) {
                EventBus.getDefault().post(new KeyValuePair<>("tidbit_video_change", Integer.valueOf(position)));
            }
        }
    }

    public void runUserTask() {
        TaskCenter.getInstance(context).refreshTasks();
    }

    /**
     * For playType 5 the three-entry window moves when position falls outside it. Example with 10
     * entries and position 8 outside 0..2: topicStart 8, then 8 + 2 = 10 is not below 10, so
     * topicEnd 9 and topicStart 7. A negative position skips the window and only clears the
     * selection.
     */
    public void scrollToEpisode(int position) {
        if (adapter != null) {
            if (position >= 0 && playType == 5
                    && episodeList != null && episodeList.size() > 0) {
                if (position < topicStart || position > topicEnd) {
                    topicStart = position;
                    int pageSize = 3;
                    if (topicStart + pageSize - 1 < episodeList.size()) {
                        topicEnd = topicStart + pageSize - 1;
                    } else {
                        topicEnd = episodeList.size() - 1;
                        topicStart = topicEnd - pageSize + 1;
                    }
                }
                setTopicStart(topicStart);
                setTopicEnd(topicEnd);
            }
            adapter.setSelectedItem(position);
            refreshAdapter();
        }
    }

    public void setTopicVisible(boolean visible) {
        if (adapter != null) {
            adapter.setSerialEnabled(visible);
        }
    }

    /**
     * Only paid channels query prices; the new priceSeq value marks which reply counts.
     */
    public void loadVodPrice() {
        if (channelDetail != null && channelDetail.pay == 1) {
            priceSeq++;
            ThreadPool.add(new DipDetailTask(this, priceSeq));
        }
    }

    public void setEpisodeCount(int position) {
        if (adapter != null) {
            adapter.setPlayingIndex(position);
            refreshAdapter();
        }
    }

    /**
     * Requires a created view and a channel with at least one video. The player is told about
     * currentVideo once, when direct play is off, playNext is set or the channel is virtual.
     */
    public void setChannelDetail(ChannelDetailInfo detail) {
        if (rootLayout != null) {
            LogUtils.error("---data loading---");
            if (getContext() != null && detail != null && detail.getVideoList() != null && detail.getVideoList().size() != 0) {
                this.channelDetail = detail;
                if (playerCallback != null && !playStarted && (!ConfigUtil.isPlayDirectly(getContext()) || playNext || detail.isVirturl())) {
                    playStarted = true;
                    playerCallback.onVideoChanged(currentVideo);
                }
            }
        }
    }

    /**
     * The bundle is rewritten with the current playNext and useSiteId, and afterwards the fields
     * become false and true for this reload; the slots are then rebuilt.
     */
    public void reload(ChannelDetailInfo channelDetailInfo, int denyDownload, int currentSite, long subVid) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            putArguments(channelDetailInfo, denyDownload, currentSite, subVid, playNext, useSiteId, arguments);
        }
        channelDetail = channelDetailInfo;
        this.denyDownload = denyDownload;
        this.currentSite = currentSite;
        this.subVid = subVid;
        playNext = false;
        useSiteId = true;

        reloadDetail(false);
    }

    /**
     * Lighter than reload: recomputes the video list, current index, play mode and chosen video,
     * updates the adapter and episode slot, but does not rebuild the slots or reload other data.
     */
    public void updateChannel(ChannelDetailInfo channelDetailInfo, int denyDownload) {
        if (rootLayout != null) {
            if (getContext() != null && channelDetailInfo != null && channelDetailInfo.getVideoList() != null && channelDetailInfo.getVideoList().size() != 0) {
                channelDetail = channelDetailInfo;
                this.denyDownload = denyDownload;
                setDetailPlayFlag(denyDownload);

                videoList = PlaybackHistory.getVideoExList(context, channelDetailInfo, false);
                currentIndex = DetailUtils.getLastPlayedIndex(videoList);
                scrollToCurrent();
                playType = DetailUtils.getPlayMode(channelDetailInfo);
                setDramaType(playType);
                currentVideo = DetailUtils.selectVideoToPlay(channelDetailInfo, videoList, -1L, false, false, areaCode);

                setChannelInfo(channelDetailInfo);
                setVideoList(videoList);
                markPlayed(currentVideo);
                setEpisodeListItem();
            }
        }
    }

    /**
     * Clears cached feature, episode, video and series data before rebuilding. channelType and
     * contentType must be set before initDetailData, and initDetailData dereferences
     * channelDetail, so a channel is required. The adapter is created on the first call and fed
     * the new slot list on later ones.
     */
    private void reloadDetail(boolean init) {
        detailFeature = null;
        setEpisodeList(null);
        videos = null;
        seriesItems = null;

        if (CarrierSDK.getInstance(getContext()).isAdvertisingEnabled()) {
            loadFloatAd();
        }

        if (channelDetail != null) {
            channelType = channelDetail.getType();
            contentType = channelDetail.vt;
        }
        initDetailData();
        if (adapter == null) {
            adapter = new ChannelDetailAdapter(getContext(), channelDetail, videoList, detailItems, popupManager, playerCallback, currentVideo, detailHelper, dialogProvider, dramaReplyCallback, showAllCallback, sendCallback);
            adapter.setGroupViewListener(new ChannelDetailAdapter.GroupViewListener() {
                @Override
                public void onViewReady(View broadLayout) {
                    // The group view is cast to DramaBriefIntroView; a failed cast is logged and
                    // leaves briefIntroView unchanged.
                    try {
                        briefIntroView = (DramaBriefIntroView) broadLayout;
                        briefIntroView.setOnPartClickedListener(new BriefCommentInfoView.IconCallback() {
                            @Override
                            public void onTick() {
                                int firstVisiblePosition = listView.getFirstVisiblePosition();
                                int first = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisiblePosition));
                                if (first < 18) {
                                    listView.setSelectedGroup(18);
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.error("onCreateBriefView: " + e.getMessage());
                    }
                }
            });
        } else {
            adapter.updateData(channelDetail, videoList, detailItems, currentVideo);
        }
        setDetailPlayFlag(denyDownload);
        setHotIndex(currentSite);
        scrollToCurrent();
        playType = DetailUtils.getPlayMode(channelDetail);
        setDramaType(playType);
        // The short-drama loader exists only for playType 4 outside content type "3", which
        // loadEpisodeSupport checks again.
        if (playType != 4 || "3".equals(contentType)) {
            shortDramaLoader = null;
        } else {
            if (shortDramaLoader == null) {
                shortDramaLoader = new ShortDramaSupportLoader();
            }
        }
        // Centres the six-entry window on the current episode. With 10 episodes and index 7:
        // pageStart 7, 7 + 5 = 12 is not below 10, so pageEnd 9 and pageStart 4. Six or fewer
        // episodes show all of them, from 0 to size - 1.
        if (playType == 4) {
            int index = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
            if (isLongSeries(videoList)) {
                pageStart = index;
                if (pageStart + 6 - 1 < videoList.size()) {
                    pageEnd = pageStart + 6 - 1;
                } else {
                    pageEnd = videoList.size() - 1;
                    pageStart = pageEnd - 6 + 1;
                }
            } else {
                pageStart = 0;
                if (videoList == null || videoList.isEmpty()) {
                    pageEnd = 0;
                } else {
                    pageEnd = videoList.size() - 1;
                }
            }
        }
        // The adapter is set again on every reload so the list rebinds to the new slots.
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setFrescoStopAtFling(false);

        loadAllData();
    }

    private void setDetailPlayFlag(int denyDownload) {
        if (adapter != null) {
            adapter.setBriefIndex(denyDownload);
        }
    }

    private void initDetailData() {
        // 列表固定26个位置，后续评论追加在末尾
        detailItems = new ArrayList<>();
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        detailItems.add(new DetailItemModel(0));
        // The video list and chosen video are read before the comment id because the id comes from
        // the channel for virtual channels and from the current video otherwise.
        videoList = PlaybackHistory.getVideoExList(context, channelDetail, false);
        currentIndex = DetailUtils.getLastPlayedIndex(videoList);
        currentVideo = DetailUtils.selectVideoToPlay(channelDetail, videoList, subVid, playNext, useSiteId, areaCode);
        currentVideo = markPlayed(currentVideo);
        virtualChannel = channelDetail.isVirturl();

        if (virtualChannel) {
            commentId = UnderscoreJoiner.join("" + channelDetail.getVid(), "");
        } else if (currentVideo != null) {
            commentId = UnderscoreJoiner.join("" + currentVideo.getVid(), "");
        }
        if (currentVideo != null) {
            // The presenter exists only when a video can be played; every comment callback below
            // writes into detailItems or the list view.
            commentController = new CommentPresenter(getContext(), commentId, 21, "channel_comment", new CommentPresenter.CommentCallback() {

                @Override
                public void setLoadingVisible(boolean visible) {
                    listView.setPullLoadEnable(visible);
                }

                @Override
                public void setRefreshing(boolean loading) {
                    refreshable = loading;
                }

                @Override
                public void setTopSectionVisible(boolean extra) {
                    setVisibleAds(extra);
                }

                @Override
                public void setLoadSuccess(boolean success) {
                    commentEnabled = success;
                }

                // Blanks hot-comment slots 21 to 23 with one shared empty item and removes every
                // item from index 24 on.
                @Override
                public void resetList() {
                    int size = detailItems.size();
                    if (size >= 24) {
                        DetailItemModel emptyItem = new DetailItemModel();
                        for (int i = 21; i < 24; i++) {
                            detailItems.set(i, emptyItem);
                        }
                    }
                    detailItems.subList(24, size).clear();
                    refreshAdapter();
                }

                @Override
                public void setReplyCount(int replyCount) {
                }

                @Override
                public void addComment(FeedBeanModel model) {
                    // A posted comment is inserted at index 24, directly after the fixed slots, so
                    // it appears first.
                    DetailItemModel feedItem = new DetailItemModel(8);
                    feedItem.setData(model);
                    detailItems.add(24, feedItem);
                    updateCommentSlot(0, false);
                }

                @Override
                public void setCount(int count) {
                    if (commentController != null) {
                        updateCommentSlot(count, true);
                    }
                    if (sendCommentView != null) {
                        sendCommentView.setCommentCount(count);
                    }
                    if (briefIntroView != null) {
                        briefIntroView.setCommentNum(count);
                    }
                }

                @Override
                public void addNewComment(FeedBeanModel model) {
                    // Loaded pages are appended after all existing items.
                    DetailItemModel feedItem = new DetailItemModel(8);
                    feedItem.setData(model);
                    detailItems.add(feedItem);
                }

                @Override
                public void showIcons(int everyoneSaidCount, List<String> icons) {
                    if (briefIntroView != null) {
                        briefIntroView.setCommentNum(everyoneSaidCount);
                        briefIntroView.setCommentList(icons);
                    }
                }

                @Override
                public void setIcons(List<String> icons) {
                    if (sendCommentView != null) {
                        sendCommentView.setIcons(icons);
                    }
                    if (briefIntroView != null) {
                        briefIntroView.setCommentList(icons);
                    }
                }

                @Override
                public void onClear() {
                    refreshAdapter();
                }

                @Override
                public void onDialogReady(Dialog dialog) {
                    commentDialog = dialog;
                }

                @Override
                public void showEmpty() {
                    listView.stopLoadMore();
                }

                @Override
                public void showErrorView() {
                    listView.stopRefresh();
                }

                @Override
                public void showLoading() {
                    commentHeader.setHeaderContent(emptyView);
                }

                @Override
                public void addReply(FeedBeanModel childBean) {
                    if (allReplysView != null) {
                        allReplysView.addReply(childBean);
                    }
                    refreshAdapter();
                }

                @Override
                public void setTopComments(List<FeedBeanModel> comment) {
                    setHotComments(comment);
                }
            });
        }
    }

    /**
     * Requires the adapter to exist.
     */
    private void clearVipAds() {
        adapter.setTopBannerAd(null);
        adapter.setBannerAd(null);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Group clicks are swallowed in onCreateView, so every group is expanded again after each
     * change to keep all slot content visible.
     */
    private void refreshAdapter() {
        if (adapter != null && listView != null) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public interface DialogProvider {
        Dialog createDialog();
    }

    /**
     * The comment dialog stays open for error codes 10012 and 10040; the other tracked dialogs are
     * closed whenever they show.
     */
    public void dismissDialogs(int errorCode) {
        //隐藏弹出窗口
        if (playDialog != null && playDialog.isShowing()) {
            playDialog.dismiss();
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            if (errorCode != 10012 && errorCode != 10040) {
                commentDialog.dismiss();
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }

    /**
     * setDetailHeader fills slot 3 first, and loadMovieInfo may replace it later. Movie or VIP
     * channels load play data inside loadMovieInfo, the rest here with the channel id. Without a
     * current video, pull-to-refresh and load-more are disabled.
     */
    private void loadAllData() {
        loadEpisodeIntro();
        setDetailHeader();
        loadEpisodeSupport();
        setEpisodeListItem();
        loadVodPrice();
        loadMovieInfo();

        if (channelDetail != null && !DetailUtils.isMovieOrVip(channelDetail)) {
            loadPlayInfo(channelDetail.getVid());
        }

        loadChannelBrief(channelDetail);
        setBookSlot(channelDetail);
        setPeopleList();

        if (currentVideo != null) {
            loadTopicList(currentVideo.vid, 1);
        }
        loadAds();
        loadTopicSupport();
        loadLiveRecmd();
        buildSeriesRecommend();
        refreshRecommend();
        refreshCatalog();

        if (currentVideo != null) {
            loadAppRecommend();
            refreshComments(commentId, true);
            if (listView != null) {
                listView.setPullLoadEnable(true);
                listView.setPullRefreshEnable(true);
            }
            setAppRecommend(null);
        } else {
            if (listView != null) {
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
            }
        }

        clearTopicSlot();
        runUserTask();
    }


    /**
     * Pull-to-refresh handler: acts only when no comment request is marked running; without a
     * video it just stops the spinner, and offline it shows a network error and stops.
     */
    private void refreshData() {
        LogUtils.error("doRefresh");
        if (!refreshable) {
            if (commentHeader != null) {
                commentHeader.setHeaderContent(null);
            }
            if (currentVideo == null) {
                listView.stopRefresh();
            } else {
                refreshable = true;
                if (commentId != null) {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        refreshComments(commentId, false);
                    } else {
                        refreshable = false;
                        listView.stopRefresh();
                        ChannelDetailToastUtil.showCustomToast(getContext(), getString(R.string.network_error), 0, true);
                    }
                }
            }
        }
    }

    /**
     * For playType 5 the window restarts at the first three entries: 5 entries give 0..2, 2
     * entries give 0..1 and an empty list gives 0..-1.
     */
    private void setEpisodeList(ArrayList<ChannelCollection.ProgramInfo> episodeList) {
        this.episodeList = episodeList;
        if (playType == 5 && episodeList != null) {
            topicStart = 0;
            topicEnd = episodeList.size() > 3 ? 2 : episodeList.size() - 1;
            setTopicStart(topicStart);
            setTopicEnd(topicEnd);
        }
    }

    /**
     * Slot 3 shows the channel as type 12 for playType 4 with content type "3", otherwise as type
     * 2; short-drama support is cleared first.
     */
    private void setDetailHeader() {
        if (channelDetail != null) {
            setShortDramaSupport(null);
            DetailItemModel promoItem;
            if (playType == 4 && "3".equals(contentType)) {
                promoItem = new DetailItemModel(12);
            } else {
                promoItem = new DetailItemModel(2);
            }
            promoItem.setData(channelDetail);
            synchronized (detailItems) {
                detailItems.set(3, promoItem);
            }
            refreshAdapter();
        }
    }

    /**
     * Chooses slot 4's type from playType; playType 4 also re-centres the six-entry window and
     * loads the timeline ad. Paid non-virtual channels of play mode 1 with content type "21" leave
     * slot 4 to the price reply.
     */
    private void setEpisodeListItem() {
        if (channelDetail == null || videoList == null || videoList.size() == 0) {
            return;
        }

        DetailItemModel videoItem = new DetailItemModel();
        if (playType == 1) {
            videoItem.setType(14);
        } else if (playType == 2 || playType == 3) {
            videoItem.setType(13);
        } else if (playType == 5) {
            videoItem.setType(5);
        } else if (playType == 4) {
            videoItem.setType(4);
            int index = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
            if (index < pageStart || index > pageEnd) {
                pageStart = index;
                if (pageStart + 6 - 1 < videoList.size()) {
                    pageEnd = pageStart + 6 - 1;
                } else {
                    pageEnd = videoList.size() - 1;
                    pageStart = pageEnd - 6 + 1;
                }
            }
            setEpisodePage(pageStart);
            setEpisodePageEnd(pageEnd);
            loadTimelineAd(currentVideo == null ? channelDetail.getVid() : currentVideo.vid);
        } else {
            videoItem.setType(0);
        }
        videoItem.setData(videoList);

        if (playType != 1 || !"21".equals(contentType) || channelDetail.pay != 1 || virtualChannel) {
            synchronized (detailItems) {
                detailItems.set(4, videoItem);
            }
        }
        setCurrentVideoEx(currentVideo);
        refreshAdapter();
    }

    /**
     * The application context keeps the task from holding the activity; the pre-increment gives
     * this request the newest sequence.
     */
    public void loadAppRecommend() {
        ThreadPool.add(new AppRecommendTask(getContext().getApplicationContext(), handler, ++appRecommendSeq));
    }

    /**
     * Needs the loader that reloadDetail creates for the same condition; both outcomes go through
     * SupportListener.
     */
    private void loadEpisodeSupport() {
        if (playType == 4 && !"3".equals(contentType)) {
            if (currentVideo != null && null != shortDramaLoader) {
                shortDramaLoader.loadSupport(getContext().getApplicationContext(),
                        currentVideo.getVid(), new SupportListener(this));
            }
        }
    }

    /**
     * The title is parsed as an episode number. A positive number while offline clears the intro;
     * otherwise a worker fetches the matching entry and sends message 7, or sends message 8 when
     * the title is not a positive number.
     */
    private void loadEpisodeIntro() {
        if (currentVideo == null || channelDetail == null) {
            setEpisodeIntro(null);
            return;
        }
        final int episode = ParseUtil.parseInt(currentVideo.getTitle());

        if (episode > 0 && !NetworkUtils.isNetworkAvailable(getContext())) {
            setEpisodeIntro(null);
        } else {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    if (episode > 0) {
                        StringPair pair = new StringPair("" + channelDetail.getVid(), currentVideo.getTitle());
                        ChannelGroup.Entry2 entry2 = DataService.get(getContext()).getDetailEpisodeIntro(pair).findEntry(currentVideo.getTitle());
                        LogUtils.info("episode : " + entry2);
                        Message message = Message.obtain();
                        message.obj = entry2;
                        message.what = 7;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(8);
                    }
                }
            });
        }
    }

    /**
     * 在列表中标记该视频为已播放，返回列表中对应的视频，没有则返回当前视频
     */
    private VideoEx markPlayed(Video video) {
        VideoEx target = currentVideo;
        if (videoList != null) {
            for (VideoEx videoEx : videoList) {
                if (videoEx.getVid() == video.getVid()) {
                    videoEx.getVideoPlayedInfo().setPlayed(true);
                    videoEx.getVideoPlayedInfo().setLastPlayed(true);
                    target = videoEx;
                } else if (videoEx.getVideoPlayedInfo().isLastPlayed()) {
                    videoEx.getVideoPlayedInfo().setLastPlayed(false);
                }
            }
        }
        return target;
    }

    public void showCommentDialog() {
        if (commentController != null) {
            commentController.showDialog();
        }
    }

    /**
     * Loaders are created before any view so their callbacks can be installed once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicLoader = new GoodsLoader();
        topicLoader.setListener(topicListener);
        liveRecmdLoader = new LiveRecommendLoader(liveRecmdCallback);
        channelBriefLoader = new BookLoader();
    }

    /**
     * rootLayout is kept across view recreations, so setup runs only once; the host must be a
     * ChannelDetailActivity because its callbacks are read through casts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        if (rootLayout == null) {
            readArguments();
            playerCallback = ((ChannelDetailActivity) getActivity()).getSerialSelectListener();
            dialogProvider = ((ChannelDetailActivity) getActivity()).getVirtualSiteSelectListener();
            popupManager = ((ChannelDetailActivity) getActivity()).getDetailPlayerListener();
            detailHelper = ((ChannelDetailActivity) getActivity()).getDetailSelectListener();
            areaCode = ((ChannelDetailActivity) getActivity()).getAreaCode();

            detailLogic = new VideoExNotifier();
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.detail_subset_item1, container, false);

            listView = (PullToRefreshExpandableListView) rootLayout.findViewById(R.id.list);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

            sendCommentView = (SendCommentView) rootLayout.findViewById(R.id.send_comment);
            sendCommentView.setOnPartClickedListener(sendCallback);
            sendCommentView.refresh();

            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout, null);
            commentHeader = new CommentHeaderControler(getContext(), listView);
            commentHeader.addFooter();

            listView.setPullAndRefreshListViewListener(new PullToRefreshExpandableListView.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }

                // Only starts a page load while no comment request is marked running.
                @Override
                public void onLoadMore() {
                    if (!refreshable) {
                        refreshable = false;
                        if (commentController != null) {
                            commentController.loadComments();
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
                    // The comment bar shows only once the first visible group is past group 18.
                    int first = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisibleItem));
                    if (first > 18) {
                        sendCommentView.setVisibility(View.VISIBLE);
                    } else {
                        sendCommentView.setVisibility(View.GONE);
                    }
                }
            });

            reloadDetail(true);
        }
        return rootLayout;
    }

    /**
     * Re-applies the channel, VIP slot and ad state, which may have changed while the page was
     * hidden.
     */
    @Override
    public void onResume() {
        if (rootLayout != null) {
            if (channelDetail != null) {
                setChannelDetail(channelDetail);
            }
            updateVipSlot();
            refreshAdapter();
            if (AccountPreferences.isTrueVip(context)) {
                clearVipAds();
            }
            super.onResume();
        }
    }

    /**
     * Falls back to the activity until onCreateView stores the inflater's context.
     */
    @Override
    public Context getContext() {
        return context == null ? getActivity() : context;
    }

    public void setVisibleAds(boolean visible) {
        if (adapter != null) {
            adapter.setGroupsVisible(visible);
        }
    }

    /**
     * Built once from episodeList; setEpisodeList does not clear it, only reloadDetail does.
     */
    public List<Video> getTopicVideos() {
        if (videos == null) {
            videos = new ArrayList<Video>();
            if (episodeList != null) {
                for (ChannelCollection.ProgramInfo info : episodeList) {
                    if (info != null) {
                        Video video = DetailUtils.convertToVideo(info);
                        videos.add(video);
                    }
                }
            }
        }
        return videos;
    }

    public ChannelCollection getDetailFeature() {
        return detailFeature;
    }

    public VideoEx getNextVideo() {
        return DetailUtils.getOrFirst(currentVideo, videoList);
    }

    public VideoExNotifier getDetailHelper() {
        return detailLogic;
    }

    public interface PlayerCallback {
        void onPlayStarted();

        void onEpisodeClick(View v, Video video);

        void onVideoChanged(Video video);

        void onPlayStopped();
    }

    private void readArguments() {
        channelDetail = (ChannelDetailInfo) getArguments().getSerializable("channelDetailInfo");
        denyDownload = getArguments().getInt("denyDownload");
        currentSite = getArguments().getInt("currentSite");
        subVid = getArguments().getLong("playSubVid");
        playNext = getArguments().getBoolean("playNext");
        useSiteId = getArguments().getBoolean("useSiteId");
    }

    /**
     * Clears dipDetail, fetches price data for the channel id and replies with message 10, or 11
     * if the call throws; arg1 carries the priceSeq value given at creation. Does nothing once the
     * fragment is collected or has no channel.
     */
    private static final class DipDetailTask implements Runnable {
        private WeakReference<DetailSelectFragment> fragmentRef = null;
        private int requestSeq = 0;

        DipDetailTask(DetailSelectFragment fragment, int requestIndex) {
            fragmentRef = new WeakReference<>(fragment);
            requestSeq = requestIndex;
        }

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().channelDetail != null) {
                fragmentRef.get().dipDetail = null;
                Message message = Message.obtain();
                message.arg1 = requestSeq;
                try {
                    fragmentRef.get().dipDetail = DipDataProvider.getDipChannelDetail(fragmentRef.get().getContext(), "" + fragmentRef.get().channelDetail.getVid());
                    message.what = 10;
                    fragmentRef.get().handler.sendMessage(message);
                } catch (Exception e) {
                    fragmentRef.get().dipDetail = null;
                    message.what = 11;
                    fragmentRef.get().handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Replies with message 12 and the result, or 13 when it is null; an exception is only logged,
     * so slot 18 keeps the empty item set by loadAllData.
     */
    private static final class AppRecommendTask implements Runnable {
        private int requestSeq = 0;
        private Context context;
        private Handler handler;

        AppRecommendTask(Context context, Handler handler, int requestIndex) {
            this.context = context;
            this.handler = handler;
            this.requestSeq = requestIndex;
        }

        @Override
        public void run() {
            try {
                AppMustRecommandResult recommandResult = DataService.get(context).getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", "10");
                Message message = Message.obtain();
                message.arg1 = requestSeq;
                if (recommandResult != null) {
                    message.what = 12;
                    message.obj = recommandResult;
                    handler.sendMessage(message);
                } else {
                    message.what = 13;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                LogUtils.error("load comment recommend error!");
            }
        }

    }

    public void setHotIndex(int hotIndex) {
        if (adapter != null) {
            adapter.setTitleIndex(hotIndex);
        }
    }

    public DipChannelDetailModelV2 getDipDetail() {
        return dipDetail;
    }

    /**
     * Re-sends the current video to the player, then passes -1 to clear the selected episode and
     * playing index.
     */
    public void resetPlayer() {
        if (playerCallback != null && null != currentVideo) {
            playerCallback.onVideoChanged(currentVideo);
        }

        scrollToEpisode(-1);
        setEpisodeCount(-1);
    }

    /**
     * The square side is screen height x 100 / 640, so 1920px gives 300px, anchored to the list's
     * bottom-right corner with 10dp and 20dp margins. The first call adds the view to rootLayout;
     * later calls stop and reset it.
     */
    public void loadFloatAd() {
        int screenHeight;
        if (floatAdWrapper != null) {
            floatAdWrapper.stopAd(0);
            floatAdWrapper.resetAd();
        } else {
            floatAdWrapper = new CommonAdWrapper(context, "");
            screenHeight = DisplayUtil.screenHeightPx(context) * 100 / 640;
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(screenHeight, screenHeight);
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.list);
            rlp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.list);
            rlp.setMargins(0, 0, DisplayUtil.dip2px(context, 10.0), DisplayUtil.dip2px(context, 20.0));
            rootLayout.addView(floatAdWrapper, rlp);
        }

        AdLogCallback callback = new AdLogCallback() {

            @Override
            public void onShowAdView() {
                if (adFinishListener != null) {
                    adFinishListener.onAdFinished();
                }
            }

            @Override
            public void onDismissAdWebView() {
                super.onDismissAdWebView();
                playerCallback.onPlayStopped();
            }

            @Override
            public void onShowAdWebView() {
                super.onShowAdWebView();
                playerCallback.onPlayStarted();
            }

        };
        if (floatAdWrapper.initAd(getActivity(), new AdSlot(""), callback, null)) {
            floatAdWrapper.startAd();
        }
    }

    public interface AdFinishListener {
        void onAdFinished();
    }

    /**
     * Holds the fragment weakly so a slow request cannot keep it alive; success and failure both
     * apply the returned model and refresh.
     */
    private static final class SupportListener implements ShortDramaSupportLoader.SupportCallback {
        private WeakReference<DetailSelectFragment> fragmentRef;

        SupportListener(DetailSelectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSupportLoaded(ShortDramaSupportModel model) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setShortDramaSupport(model);
                fragmentRef.get().refreshAdapter();
            }
        }

        @Override
        public void onSupportFailed(ShortDramaSupportModel model) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setShortDramaSupport(model);
                fragmentRef.get().refreshAdapter();
            }
        }
    }
}
