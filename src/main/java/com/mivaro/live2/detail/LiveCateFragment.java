/*
 * Builds and keeps current the scrolling card list of a match detail page. initData reads the
 * LiveDetailEntity held by the activity-scoped LiveDetailViewModel, and bindDetail picks one of
 * six add* builders from type ("1" or "2") and liveFlag or matchStatus ("0", "1", "2"). Each
 * builder fills items with view items and keeps them in fields. refreshItems then rereads the
 * match overview from the same view model, gathers the cached item fields into visibleItems
 * through one of three collect* methods, gives that list to the adapter and asks for an ad to
 * insert. Pull-to-refresh runs refreshData, which fetches race data, merges it into detailEntity
 * and updates the statistics, timeline and score items in place.
 */
package com.mivaro.live2.detail;

import com.zalnera.androidphone.sport.AppContextHolder;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.andview.refreshview.XRefreshView;
import com.zalnera.androidphone.sport.R;
import com.mivaro.info.data.param.AdLiveDetailParam;
import com.mivaro.info.data.result.AdDetailResult;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.RealData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.base.BaseItemDelegate;
import com.mivaro.live2.base.LiveBaseRvFragment;
import com.mivaro.live2.detail.items.FieldDetailItem;
import com.mivaro.live2.detail.items.LiveCommentaryItem;
import com.mivaro.live2.detail.items.LiveMatchAgainstViewItem;
import com.mivaro.live2.detail.items.LiveNotAgainstInfoItem;
import com.mivaro.live2.detail.items.LiveRecentGameItem;
import com.mivaro.live2.entity.AdDetailEntity;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.LiveMatchOverviewEntityResult;
import com.mivaro.live2.entity.param.GetNewRaceInfoParam;
import com.mivaro.live2.entity.result.GetNewRaceInfoResult;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.live2.utils.AdJumpUtils;
import com.mivaro.live2.utils.LiveStatUtils;
import com.mivaro.live2.view.EventTimeLineViewItem;
import com.mivaro.live2.view.LiveAdInfoViewItem;
import com.mivaro.live2.view.LiveAfterMatchRecallViewItem;
import com.mivaro.live2.view.LiveVipAndPersonSaidViewItem;
import com.mivaro.live2.view.MatchRecallViewItem;
import com.mivaro.live2.view.ShooterRankViewItem;
import com.mivaro.live2.view.TechStatisticsViewItem;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.support.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter, layoutManager, refreshView, recyclerView and itemDelegate are not declared in this
 * class; they are inherited from LiveBaseRvFragment and assigned or used here.
 */
public class LiveCateFragment extends LiveBaseRvFragment {

    private static final String TAG = LiveCateFragment.class.getSimpleName();
    private View rootView;//页面根布局
    /**
     * Unlike matchAgainstItem, a new instance is made each time a builder finds no complete home
     * and guest team info. All three collect methods add it when it is non-null.
     */
    private LiveNotAgainstInfoItem notAgainstItem;
    /**
     * Created once and reused by every builder that finds both home and guest team info;
     * refreshAgainst notifies this instance.
     */
    private LiveMatchAgainstViewItem matchAgainstItem;
    private RelativeLayout rootLayout;
    private LiveDetailViewModel viewModel;
    /**
     * The list the adapter shows. After refreshItems, refreshTimeline or refreshStatistics it is
     * the same object as visibleItems, so the ad inserted by loadAdInfo lands in both.
     */
    private List<BaseItem> items;
    /**
     * Grows across refreshItems calls and is never cleared there. The contains checks in the
     * collect methods keep each item in it at most once. Only refreshTimeline and
     * refreshStatistics clear it before rebuilding.
     */
    private List<BaseItem> visibleItems;
    /**
     * Shown by bindDetail only when no builder added any item; otherwise it is hidden.
     */
    private View gameCenterView;
    private LiveRecentGameItem recentGameItem;//近期赛事推荐
    private ShooterRankViewItem shooterRankItem;//射手榜
    private LiveVipAndPersonSaidViewItem vipSaidItem;//评论员说、VIP说
    private LiveCommentaryItem commentaryItem;//评论员
    private FieldDetailItem fieldItem;//场地、天气、观众人数
    private TechStatisticsViewItem techStatsItem;//技术统计
    private EventTimeLineViewItem timelineItem;//赛况、时间轴
    private MatchRecallViewItem matchRecallItem;//比赛集锦
    private LiveAfterMatchRecallViewItem afterMatchRecallItem;//赛后重播信息
    /**
     * Taken from the view model once, in initData. loadRaceInfo later writes fresh race data into
     * its nested objects, and the refresh* methods rely on those in-place changes.
     */
    private LiveDetailEntity detailEntity;
    private AdDetailResult adResult;
    private AdDetailEntity adEntity;
    /**
     * Both titles are set at the start of bindDetail from LiveStatUtils and passed into every
     * LiveAdInfoViewItem that loadAdInfo creates.
     */
    private String sectionTitle = "";//栏目名称
    private String sectionSubTitle = "";//栏目名称副标题
    /**
     * Set by bindDetail and true only for the status "2" branches. loadAdInfo reads it to choose
     * which item the ad follows.
     */
    private boolean isAfterMatch = false;//是否赛后直播
    /**
     * Once true, loadAdInfo sends no more requests, and a response that arrives later is ignored
     * by the recheck in its callback.
     */
    private boolean adShown = false;
    /**
     * Called only by addPostLiveItems and addPostMatchItems, and only when they leave items empty.
     */
    private EmptyListener emptyListener;
    /**
     * The builders and refreshItems pass this to items when they create them. Items built before
     * the setter is called keep whatever value the field had then.
     */
    private LiveDetailCallback moreClickListener;
    /**
     * Read again from the view model's LiveData on every refreshItems call, so it can be null
     * until a value has been posted there.
     */
    private LiveMatchOverviewEntityResult.LiveMatchOverviewEntity matchOverview;//来自服务器的基本信息（含射手榜等数据）

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_cate_layout;
    }


    /**
     * Registers the item delegate, then looks up the views. The adapter is attached to the
     * RecyclerView last, after the delegate and layout manager are in place.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // The delegate is added before the adapter receives any BaseItem list in initData.
        this.itemDelegate = new BaseItemDelegate();
        this.adapter.addDelegate(this.itemDelegate);

        rootView = view;
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.ll_live_cate_root);
        refreshView = (XRefreshView) rootView.findViewById(R.id.live_cate_xrefreshview_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.live_cate_list);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        gameCenterView = rootView.findViewById(R.id.rl_game_center);
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setMoreClickListener(LiveDetailCallback callback) {
        this.moreClickListener = callback;
    }

    /**
     * The view model is scoped to the hosting activity, so the entity read here is the same object
     * any other user of that activity's LiveDetailViewModel sees.
     */
    @Override
    protected void initData() {
        AppCompatActivity activity = (AppCompatActivity) getContext();
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
        }
        // Both lists are created before bindDetail runs, because every builder appends to items.
        items = new ArrayList<>();
        visibleItems = new ArrayList<>();

        // Any Throwable while building the list is caught and printed, which also covers a null
        // viewModel when no activity is available. In that case the adapter gets no data.
        try {
            detailEntity = viewModel.getLiveDetailEntity();
            if (detailEntity != null) {
                bindDetail(detailEntity);
                // The adapter gets items only when an entity was present; otherwise it keeps
                // whatever the base class gave it.
                adapter.setData(items);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        // Only pull-down refresh stays active on this list; pull-up loading is turned off.
        refreshView.setPullLoadEnable(false);
    }

    /**
     * Live race data is requested only when realData.showFlag is "1" and requestUrl is non-empty.
     * In every other case, including a missing detailEntity or matchData, refreshView.stopRefresh() is
     * called right away instead.
     */
    @Override
    public void refreshData() {
        if (detailEntity != null && detailEntity.matchData != null) {
            RealData realData = detailEntity.matchData.realData;
            // For example, showFlag "1" with a non-empty requestUrl goes to loadRaceInfo, whose
            // callbacks then stop the refresh spinner. A showFlag of "0" stops it here at once.
            if (realData != null && "1".equals(realData.showFlag) && !TextUtils.isEmpty(realData.requestUrl)) {
                loadRaceInfo(realData);
            } else {
                if (refreshView != null) {
                    refreshView.stopRefresh();
                }
            }
        } else {
            if (refreshView != null) {
                refreshView.stopRefresh();
            }
        }
    }

    /**
     * 刷新列表每个项中数据
     */
    public void refreshItems() {
        // getValue reads the current LiveData value directly, so matchOverview reflects whatever
        // was last posted, or null.
        if (viewModel != null) {
            matchOverview = viewModel.getLiveMatchOverviewEntity().getValue();
        }
        if (matchOverview != null && matchOverview.matchData != null && matchOverview.matchData.stat != null && matchOverview.matchData.stat.mvp != null) {
        }
        if (matchOverview != null) {
            // A shooter rank item is prepared only for a pre-match page (type "1" with liveFlag
            // "0", or type "2" with matchStatus "0"). Both home and guest player lists must also
            // be non-empty and the same length. Sizes 5 and 5 qualify; 5 and 4 do not. The
            // more-click listener is reapplied on every pass.
            if (matchOverview.matchData != null && matchOverview.matchData.stat != null && matchOverview.matchData.stat.seasonPlayerStat != null) {
                if (!TextUtils.isEmpty(matchOverview.matchData.stat.seasonPlayerStat.name)) {
                    if (detailEntity != null) {
                        if (("1".equals(detailEntity.type) && "0".equals(detailEntity.liveFlag))
                                || ("2".equals(detailEntity.type) && "0".equals(detailEntity.matchStatus))) {
                            if (matchOverview.matchData.stat.seasonPlayerStat.guest != null && matchOverview.matchData.stat.seasonPlayerStat.home != null) {
                                if (!ListUtils.isEmpty(matchOverview.matchData.stat.seasonPlayerStat.home.list) && !ListUtils.isEmpty(matchOverview.matchData.stat.seasonPlayerStat.guest.list)) {
                                    if (matchOverview.matchData.stat.seasonPlayerStat.home.list.size() == matchOverview.matchData.stat.seasonPlayerStat.guest.list.size()) {
                                        if (shooterRankItem == null) {
                                            shooterRankItem = new ShooterRankViewItem();
                                        }
                                        shooterRankItem.setOnMoreDataClick(moreClickListener);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The recent-games item is built once, from the first non-empty hot match list seen.
            // Later overviews do not replace its list. Only collectPostItems adds it to the page.
            if (matchOverview.hotMatches != null && matchOverview.hotMatches.list != null && !matchOverview.hotMatches.list.isEmpty()) {
                if (recentGameItem == null) {
                    recentGameItem = new LiveRecentGameItem(matchOverview.hotMatches.list, getActivity());
                }
            }
        }
        // Uses the same type and status mapping as bindDetail, so a page keeps the same stage's
        // set of items. Unknown values collect nothing new.
        if (detailEntity != null) {
            if (TextUtils.equals(detailEntity.type, "1")) {
                String liveFlag = detailEntity.liveFlag;
                if (TextUtils.equals(liveFlag, "0")) {
                    collectPreItems();
                } else if (TextUtils.equals(liveFlag, "1")) {
                    collectLiveItems();
                } else if (TextUtils.equals(liveFlag, "2")) {
                    collectPostItems();
                }
            } else if (TextUtils.equals(detailEntity.type, "2")) {
                if (TextUtils.equals(detailEntity.matchStatus, "0")) {
                    collectPreItems();
                } else if (TextUtils.equals(detailEntity.matchStatus, "1")) {
                    collectLiveItems();
                } else if (TextUtils.equals(detailEntity.matchStatus, "2")) {
                    collectPostItems();
                }
            }
        }
        // From here on items and visibleItems are the same list object.
        items = visibleItems;
        adapter.setData(items);
        // The ad is requested after the list is set, so that the anchor item it looks for is
        // already in items.
        loadAdInfo();
    }

    /**
     * Every call made while adShown is false sends a new request, so repeated refreshItems calls
     * can have several requests in flight; the recheck in resolveResultData lets only one insert
     * an ad.
     */
    public void loadAdInfo() {
        if (!adShown) {
            AdLiveDetailParam param = new AdLiveDetailParam("510096");
            // The section id is sent as sid only when the entity, its sectionInfo and a non-empty
            // id are all present; otherwise the field is left as the param object sets it.
            if (viewModel.getLiveDetailEntity() != null && viewModel.getLiveDetailEntity().sectionInfo != null && !TextUtils.isEmpty(viewModel.getLiveDetailEntity().sectionInfo.id)) {
                param.sid = viewModel.getLiveDetailEntity().sectionInfo.id;
            }
            param.dpid = AppVersionUtils.getDeviceUuid(AppContextHolder.context);
            param.o = "3014";
            RequestManager requestManager = new RequestManager(new ICallBackData() {
                @Override
                public Context getContext() {
                    // Returns the fragment's current activity, which may be null once the fragment
                    // is detached.
                    return getActivity();
                }

                @Override
                public void onRequestError(VolleyError volleyError) {

                }

                @Override
                public void resolveResultData(IResult result) {
                    // adShown is checked again here because another response may have inserted the
                    // ad after this request was sent.
                    if (!adShown && result != null && result instanceof AdDetailResult) {
                        adResult = (AdDetailResult) result;
                        // Only the first material entry of the chosen ad entity is used, and only
                        // its img string.
                        adEntity = AdJumpUtils.findTAdEntity(adResult);
                        if (adEntity != null && adEntity.material != null && adEntity.material.size() > 0 && adEntity.material.get(0) != null) {
                            String img = adEntity.material.get(0).img;
                            boolean added = false;
                            // The ad is inserted only when the image string is non-empty and the
                            // context is still alive according to ActivityUtil. An image string
                            // containing "|" is passed over, and adShown stays false.
                            if (!TextUtils.isEmpty(img) && ActivityUtil.isContextAlive(getContext())) {
                                if (!img.contains("|")) {
                                    //评论员说
                                    if (!isAfterMatch) {
                                        // The ad goes directly below the commentary item. If no
                                        // LiveCommentaryItem is in the list, the loop ends without
                                        // adding the ad, and adShown stays false below.
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof LiveCommentaryItem) {
                                                items.add(i + 1, new LiveAdInfoViewItem(img, adEntity, sectionTitle, sectionSubTitle));
                                                adapter.notifyDataSetChanged();
                                                added = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        // On after-match pages the ad follows the first
                                        // MatchRecallViewItem. If none is present it is appended
                                        // at the end, so here an ad is always placed once the
                                        // image passes the checks above.
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i) instanceof MatchRecallViewItem) {
                                                items.add(i + 1, new LiveAdInfoViewItem(img, adEntity, sectionTitle, sectionSubTitle));
                                                adapter.notifyDataSetChanged();
                                                added = true;
                                                break;
                                            }
                                        }
                                        if (!added) {
                                            items.add(new LiveAdInfoViewItem(img, adEntity, sectionTitle, sectionSubTitle));
                                            adapter.notifyDataSetChanged();
                                            added = true;
                                        }
                                    }
                                    // Exposure is reported and adShown set only once the ad has
                                    // been added. An error or an empty response leaves adShown
                                    // false, so the request is retried on the next refreshItems.
                                    if (added) {
                                        // The start monitor is sent once per fragment, at the same
                                        // point adShown becomes true.
                                        AdJumpUtils.sendStartMonitor(getActivity(), adEntity);
                                        adShown = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }, false);
            requestManager.request(param, true);
        }
    }

    /**
     * 请求实时赛况数据
     */
    private void loadRaceInfo(RealData realData) {
        // The request URL comes straight from realData.requestUrl, which refreshData has already
        // checked is non-empty.
        GetNewRaceInfoParam param = new GetNewRaceInfoParam();
        param.reqUrl = realData.requestUrl;
        RequestManager requestManager = new RequestManager(new ICallBackData() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void onRequestError(VolleyError volleyError) {
                // A failed request only stops the spinner; detailEntity and the items keep their
                // current data.
                if (refreshView != null) {
                    refreshView.stopRefresh();
                }
            }

            @Override
            public void resolveResultData(IResult result) {
                if (result != null && result instanceof GetNewRaceInfoResult) {
                    GetNewRaceInfoResult result1 = (GetNewRaceInfoResult) result;
                    // A retCode of "0" is treated as success. Only in that case is the spinner
                    // stopped and the data merged here.
                    if ("0".equals(result1.retCode)) {
                        if (refreshView != null) {
                            refreshView.stopRefresh();
                        }
                        // getContext above returns null, so the activity is read directly here.
                        // Nothing is updated if the fragment is no longer attached when the
                        // response arrives.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (detailEntity != null) {
                                // Each of baseinfo, statistics2 and timeline replaces the stored
                                // value only when the response carries it. A null part in the
                                // response keeps the earlier value.
                                if (detailEntity.matchData != null && detailEntity.matchData.matchEventData != null && detailEntity.matchData.matchEventData.data != null && result1.data != null) {
                                    if (result1.data.baseinfo != null) {
                                        detailEntity.matchData.matchEventData.data.baseinfo = result1.data.baseinfo;
                                    }
                                    if (result1.data.statistics2 != null) {
                                        detailEntity.matchData.matchEventData.data.statistics2 = result1.data.statistics2;
                                    }
                                    if (result1.data.timeline != null) {
                                        detailEntity.matchData.matchEventData.data.timeline = result1.data.timeline;
                                    }
                                }
                                if (detailEntity.sectionInfo != null && result1.data != null && result1.data.baseinfo != null) {
                                    // sectionInfo.teamInfo receives the same baseinfo object, so
                                    // the score item and the event data read the same instance.
                                    detailEntity.sectionInfo.teamInfo = result1.data.baseinfo;
                                }
                                // getStatusValue returns liveFlag for type "1" and matchStatus for
                                // type "2". For example, type "2" with matchStatus "1" gives "1",
                                // which parses to 1 and triggers the refresh. Pre and post pages
                                // are left unchanged.
                                int state = SafeParser.parseInt(getStatusValue(detailEntity));
                                if (1 == state) {
                                    // Statistics and timeline run first because they may rebuild
                                    // the whole list through collectLiveItems. refreshAgainst then
                                    // only notifies the existing score item.
                                    refreshStatistics();
                                    refreshTimeline();
                                    refreshAgainst();
                                }
                            }
                        }
                    }
                }
            }
        }, false);
        requestManager.request(param, true);
    }

    /**
     * Tracks the page of one live stage, only when sectionInfo is non-null. Type "1" pages append
     * sectionInfo.id and type "2" pages append sdspMatchId.
     */
    private void trackStagePage(LiveDetailEntity bindData, String stagePage) {
        if (bindData.sectionInfo != null) {
            StatisticsUtils.trackPageStart(stagePage + (TextUtils.equals(bindData.type, "1")
                    ? bindData.sectionInfo.id : bindData.sectionInfo.sdspMatchId), getActivity());
        }
    }

    /**
     * 根据详情返回数据构建直播页列表
     */
    private void bindDetail(LiveDetailEntity bindData) {
        // The titles are computed before any branch, so ad items get them even when no builder
        // matches.
        sectionTitle = LiveStatUtils.getPagePath(bindData);
        sectionSubTitle = LiveStatUtils.getSectionKey(bindData);
        // Type "1" takes its stage from liveFlag and type "2" from matchStatus. For example, type
        // "2" with matchStatus "2" runs addPostMatchItems and sets isAfterMatch to true. Any other
        // value adds no items, tracks no page and leaves isAfterMatch false.
        if (TextUtils.equals(bindData.type, "1")) {
            String liveFlag = bindData.liveFlag;
            if (TextUtils.equals(liveFlag, "0")) {
                isAfterMatch = false;
                addPreLiveItems(bindData);
                // Each stage passes its own escaped page-name prefix. The same three prefixes are
                // used again in the type "2" branches below.
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u524d-");
            } else if (TextUtils.equals(liveFlag, "1")) {
                isAfterMatch = false;
                addLiveItems(bindData);
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u4e2d-");
            } else if (TextUtils.equals(liveFlag, "2")) {
                isAfterMatch = true;
                addPostLiveItems(bindData);
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u540e-");
            }
        } else if (TextUtils.equals(bindData.type, "2")) {
            if (TextUtils.equals(bindData.matchStatus, "0")) {
                isAfterMatch = false;
                addPreMatchItems(bindData);
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u524d-");
            } else if (TextUtils.equals(bindData.matchStatus, "1")) {
                isAfterMatch = false;
                addMatchItems(bindData);
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u4e2d-");
            } else if (TextUtils.equals(bindData.matchStatus, "2")) {
                isAfterMatch = true;
                addPostMatchItems(bindData);
                trackStagePage(bindData, "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u8be6\u60c5\u9875-\u76f4\u64ad\u540e-");
            }
        }
        // An empty list shows the game center view, and its button finishes the hosting activity.
        // The two post builders have already called emptyListener by the time this runs.
        if (items.size() < 1) {
            gameCenterView.setVisibility(View.VISIBLE);
            gameCenterView.findViewById(R.id.tv_game_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            gameCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * 赛前直播页
     */
    private void addPreLiveItems(LiveDetailEntity bindData) {
        //VIP或者明星秀
        String vipShowFlag = "";
        // The VIP / star item is added when the VIP showFlag is "1", or when the star show has
        // showFlag "1" and a non-empty list. The same instance is reused across builders.
        LiveDetailEntity.StarShow starShow = null;
        if (bindData.promotionData != null && bindData.promotionData.vip != null) {
            vipShowFlag = bindData.promotionData.vip.showFlag;
        }
        if (bindData.spreadData != null) {
            starShow = bindData.spreadData.starShow;
        }
        if ((TextUtils.equals("1", vipShowFlag)) || (starShow != null && TextUtils.equals("1", starShow.showFlag) && !ListUtils.isEmpty(starShow.list))) {
            if (vipSaidItem == null) {
                vipSaidItem = new LiveVipAndPersonSaidViewItem(getActivity());
            }
            items.add(vipSaidItem);
        }

        //评论员
        if (bindData.sectionInfo != null && bindData.sectionInfo.getLives() != null && bindData.sectionInfo.getLives().size() > 0) {
            // The commentary item is created once, with the sectionInfo of the first bind. Later
            // calls only refresh its more-click listener before adding it.
            if (commentaryItem == null) {
                commentaryItem = new LiveCommentaryItem(getActivity(), bindData.sectionInfo);
            }
            commentaryItem.setOnMoreCommtatorClick(moreClickListener);
            items.add(commentaryItem);
        }

        //场地、天气、观众人数
        if (bindData.matchData != null && bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
            MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
            if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, false);
            } else {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", false);
            }
            items.add(fieldItem);
        }
    }

    /**
     * 直播中的直播页
     */
    private void addLiveItems(LiveDetailEntity bindData) {
        // The score item needs sectionInfo with both home and guest team info. With sectionInfo
        // present but a side missing, a fresh LiveNotAgainstInfoItem is added instead; with no
        // sectionInfo, neither is added.
        if (bindData.sectionInfo != null) {
            if (bindData.sectionInfo.teamInfo != null && bindData.sectionInfo.teamInfo.home != null && bindData.sectionInfo.teamInfo.guest != null) {
                if (matchAgainstItem == null) {
                    matchAgainstItem = new LiveMatchAgainstViewItem();
                }
                items.add(matchAgainstItem);
            } else {
                notAgainstItem = new LiveNotAgainstInfoItem();
                items.add(notAgainstItem);
            }
        }
        String vipShowFlag = "";
        LiveDetailEntity.StarShow starShow = null;
        //VIP或者明星秀
        if (bindData.promotionData != null && bindData.promotionData.vip != null) {
            vipShowFlag = bindData.promotionData.vip.showFlag;
        }
        if (bindData.spreadData != null) {
            starShow = bindData.spreadData.starShow;
        }
        if ((TextUtils.equals("1", vipShowFlag)) || (starShow != null && TextUtils.equals("1", starShow.showFlag) && !ListUtils.isEmpty(starShow.list))) {
            if (vipSaidItem == null) {
                vipSaidItem = new LiveVipAndPersonSaidViewItem(getActivity());
            }
            items.add(vipSaidItem);
        }

        //评论员
        if (bindData.sectionInfo != null && bindData.sectionInfo.getLives() != null && bindData.sectionInfo.getLives().size() > 0) {
            if (commentaryItem == null) {
                commentaryItem = new LiveCommentaryItem(getActivity(), bindData.sectionInfo);
            }
            commentaryItem.setOnMoreCommtatorClick(moreClickListener);
            items.add(commentaryItem);
        }

        //场地、天气、观众人数
        if (bindData.matchData != null && bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
            MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
            if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, false);
            } else {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", false);
            }

            items.add(fieldItem);
        }

        // This check tests matchEventData before reading its data, as the post pages do.
        if (bindData.matchData != null && bindData.matchData.matchEventData != null && bindData.matchData.matchEventData.data != null) {
            //技术统计
            if (bindData.matchData.matchEventData.data.statistics2 != null && !ListUtils.isEmpty(bindData.matchData.matchEventData.data.statistics2.items)) {
                // Statistics and timeline items are created anew on each bind, unlike the score
                // and VIP items. The statistics item also gets the more-click listener.
                techStatsItem = new TechStatisticsViewItem();
                techStatsItem.setOnMoreDataClick(moreClickListener);
                items.add(techStatsItem);
            }

            //赛况 时间轴
            if (!ListUtils.isEmpty(bindData.matchData.matchEventData.data.timeline)) {
                timelineItem = new EventTimeLineViewItem();
                items.add(timelineItem);
            }

        }
    }

    public static LiveCateFragment newInstance() {
        return new LiveCateFragment();
    }


    /**
     * 赛后直播页
     */
    private void addPostLiveItems(LiveDetailEntity bindData) {
        // On post-live pages the score or not-against item appears only when channelAfter is
        // non-empty, which is the same condition that adds the MatchRecallViewItem below.
        if (bindData.sectionInfo != null && !ListUtils.isEmpty(bindData.sectionInfo.channelAfter)) {
            if (bindData.sectionInfo.teamInfo != null && bindData.sectionInfo.teamInfo.home != null && bindData.sectionInfo.teamInfo.guest != null) {
                if (matchAgainstItem == null) {
                    matchAgainstItem = new LiveMatchAgainstViewItem();
                }
                items.add(matchAgainstItem);
            } else {
                notAgainstItem = new LiveNotAgainstInfoItem();
                items.add(notAgainstItem);
            }
        }

        //赛后重播
        if (bindData.sectionInfo != null && !ListUtils.isEmpty(bindData.sectionInfo.channelAfter)) {
            // This recall item is the anchor loadAdInfo uses to place the ad on after-match pages.
            matchRecallItem = new MatchRecallViewItem();
            items.add(matchRecallItem);
        }
        // Field, statistics and timeline items are added only when matchEventData has showFlag
        // "1". Inside this block matchEventData is known to be non-null.
        if (bindData.matchData != null && bindData.matchData.matchEventData != null && "1".equals(bindData.matchData.matchEventData.showFlag)) {
            //场地、天气、观众人数
            if (bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
                MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
                if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                    fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, true);
                } else {
                    fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", true);
                }
                items.add(fieldItem);
            }

            if (bindData.matchData != null && bindData.matchData.matchEventData.data != null) {
                //技术统计
                if (bindData.matchData.matchEventData.data.statistics2 != null && !ListUtils.isEmpty(bindData.matchData.matchEventData.data.statistics2.items)) {
                    techStatsItem = new TechStatisticsViewItem();
                    techStatsItem.setOnMoreDataClick(moreClickListener);
                    items.add(techStatsItem);
                }

                //赛况 时间轴
                if (!ListUtils.isEmpty(bindData.matchData.matchEventData.data.timeline)) {
                    timelineItem = new EventTimeLineViewItem();
                    items.add(timelineItem);
                }
            }
        }

        // Reports an empty page before bindDetail shows the game center view. With no listener
        // set, only the game center view reacts.
        if (items.size() < 1 && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    /**
     * 比赛赛前页
     */
    private void addPreMatchItems(LiveDetailEntity bindData) {
        // The pre-match page adds only the VIP / star item and the field item. It has no score,
        // commentary or event items.
        String vipShowFlag = "";
        LiveDetailEntity.StarShow starShow = null;
        //VIP或者明星秀
        if (bindData.promotionData != null && bindData.promotionData.vip != null) {
            vipShowFlag = bindData.promotionData.vip.showFlag;
        }
        if (bindData.spreadData != null) {
            starShow = bindData.spreadData.starShow;
        }
        if ((TextUtils.equals("1", vipShowFlag)) || (starShow != null && TextUtils.equals("1", starShow.showFlag) && !ListUtils.isEmpty(starShow.list))) {
            if (vipSaidItem == null) {
                vipSaidItem = new LiveVipAndPersonSaidViewItem(getActivity());
            }
            items.add(vipSaidItem);
        }

        //场地、天气、观众人数
        if (bindData.matchData != null && bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
            MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
            if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, false);
            } else {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", false);
            }

            items.add(fieldItem);
        }

        //竞猜玩法入口
        if (bindData.actGoldGuessData != null && "1".equals(bindData.actGoldGuessData.showFlag)) {
        }
    }

    /**
     * 比赛进行中页
     */
    private void addMatchItems(LiveDetailEntity bindData) {
        // On in-progress match pages the score or not-against item appears only when outLinks has
        // at least one entry. outLinks is a raw List, so its first element is cast to
        // SectionInfoBean.VideoOutLink just to log its link address.
        if (bindData.sectionInfo != null) {
            List outLinks = bindData.sectionInfo.outLinks;
            if (outLinks != null && outLinks.size() > 0) {
                Log.d(TAG, "getMatchDetailData onNext: \u52a8\u753b\u76f4\u64ad linkAddress : " + ((SectionInfoBean.VideoOutLink) outLinks.get(0)).linkAddress);
                if (bindData.sectionInfo.teamInfo != null && bindData.sectionInfo.teamInfo.home != null && bindData.sectionInfo.teamInfo.guest != null) {
                    if (matchAgainstItem == null) {
                        matchAgainstItem = new LiveMatchAgainstViewItem();
                    }
                    items.add(matchAgainstItem);
                } else {
                    notAgainstItem = new LiveNotAgainstInfoItem();
                    items.add(notAgainstItem);
                }
            }
        }
        String vipShowFlag = "";
        LiveDetailEntity.StarShow starShow = null;
        //VIP或者明星秀
        if (bindData.promotionData != null && bindData.promotionData.vip != null) {
            vipShowFlag = bindData.promotionData.vip.showFlag;
        }
        if (bindData.spreadData != null) {
            starShow = bindData.spreadData.starShow;
        }
        if ((TextUtils.equals("1", vipShowFlag)) || (starShow != null && TextUtils.equals("1", starShow.showFlag) && !ListUtils.isEmpty(starShow.list))) {
            if (vipSaidItem == null) {
                vipSaidItem = new LiveVipAndPersonSaidViewItem(getActivity());
            }
            items.add(vipSaidItem);
        }

        //场地、天气、观众人数
        if (bindData.matchData != null && bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
            MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
            if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, false);
            } else {
                fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", false);
            }
            items.add(fieldItem);
        }

        // The statistics and timeline conditions are the same as in addLiveItems, and each creates
        // a new item per bind.
        if (bindData.matchData != null && bindData.matchData.matchEventData != null && bindData.matchData.matchEventData.data != null) {
            //技术统计
            if (bindData.matchData.matchEventData.data.statistics2 != null && !ListUtils.isEmpty(bindData.matchData.matchEventData.data.statistics2.items)) {
                techStatsItem = new TechStatisticsViewItem();
                techStatsItem.setOnMoreDataClick(moreClickListener);
                items.add(techStatsItem);
            }

            //赛况 时间轴
            if (!ListUtils.isEmpty(bindData.matchData.matchEventData.data.timeline)) {
                timelineItem = new EventTimeLineViewItem();
                items.add(timelineItem);
            }
        }
    }

    /**
     * 比赛赛后页
     */
    private void addPostMatchItems(LiveDetailEntity bindData) {
        //赛后重播信息
        if (bindData.sectionInfo != null && !ListUtils.isEmpty(bindData.sectionInfo.outLinks)) {
            // The after-match recall item is built from the whole entity and the context, and only
            // when outLinks is non-empty.
            afterMatchRecallItem = new LiveAfterMatchRecallViewItem(bindData, getContext());
            items.add(afterMatchRecallItem);
        }
        if (bindData.matchData != null && bindData.matchData.matchEventData != null && "1".equals(bindData.matchData.matchEventData.showFlag)) {
            //场地、天气、观众人数
            if (bindData.matchData.fieldLocalInfo != null && !TextUtils.isEmpty(bindData.matchData.fieldLocalInfo.matchFieldName)) {
                MatchDataEntity.FieldLocalInfo fieldInfo = bindData.matchData.fieldLocalInfo;
                if (detailEntity.matchData.fieldLocalInfo.weatherInfo != null) {
                    fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, fieldInfo.weatherInfo.weatherDesc, fieldInfo.weatherInfo.temp, true);
                } else {
                    fieldItem = new FieldDetailItem(fieldInfo.audienceNumStr, fieldInfo.matchFieldName, "", "", true);
                }
                items.add(fieldItem);
            }

            // matchEventData was checked for null by the enclosing condition, so only its data
            // field needs checking here.
            if (bindData.matchData.matchEventData.data != null) {
                //技术统计
                if (bindData.matchData.matchEventData.data.statistics2 != null && !ListUtils.isEmpty(bindData.matchData.matchEventData.data.statistics2.items)) {
                    techStatsItem = new TechStatisticsViewItem();
                    techStatsItem.setOnMoreDataClick(moreClickListener);
                    items.add(techStatsItem);
                }

                //赛况 时间轴
                if (!ListUtils.isEmpty(bindData.matchData.matchEventData.data.timeline)) {
                    timelineItem = new EventTimeLineViewItem();
                    items.add(timelineItem);
                }
            }
        }

        // The same empty check as in addPostLiveItems, run after all post-match items have had
        // their chance to be added.
        if (items.size() < 1 && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }


    /**
     * 获取当前信源的状态
     */
    private String getStatusValue(LiveDetailEntity data) {
        // Returns an empty string for a null entity, an empty type, or any type other than "1" or
        // "2". The caller's SafeParser.parseInt then decides what number that becomes.
        String value = "";
        if (data != null && !TextUtils.isEmpty(data.type)) {
            switch (data.type) {
                case "1":
                    value = data.liveFlag;
                    break;
                case "2":
                    value = data.matchStatus;
                    break;
            }
        }
        return value;
    }

    /**
     * 收集赛前列表项
     */
    private void collectPreItems() {

        // Order of the pre-stage list: not-against, VIP / star, commentary, shooter rank, field.
        // Each item is skipped when it was never created or is already listed. The collect methods
        // only add and never remove.
        if (notAgainstItem != null && !visibleItems.contains(notAgainstItem)) {
            visibleItems.add(notAgainstItem);
        }

        if (vipSaidItem != null && !visibleItems.contains(vipSaidItem)) {
            visibleItems.add(vipSaidItem);
        }

        if (commentaryItem != null && !visibleItems.contains(commentaryItem)) {
            visibleItems.add(commentaryItem);
        }

        if (shooterRankItem != null && !visibleItems.contains(shooterRankItem)) {
            visibleItems.add(shooterRankItem);
        }

        if (fieldItem != null && !visibleItems.contains(fieldItem)) {
            visibleItems.add(fieldItem);
        }
    }

    /**
     * 收集正在直播的列表项
     */
    private void collectLiveItems() {
        //对阵信息
        if (matchAgainstItem != null && !visibleItems.contains(matchAgainstItem)) {
            // Order of the live-stage list: score, not-against, VIP / star, commentary,
            // statistics, field, timeline. This puts statistics before field, unlike the order the
            // builders use. refreshTimeline and refreshStatistics also use this method after
            // clearing the list.
            visibleItems.add(matchAgainstItem);
        }
        //缺少主客信息
        if (notAgainstItem != null && !visibleItems.contains(notAgainstItem)) {
            visibleItems.add(notAgainstItem);
        }
        //VIP说和明星说
        if (vipSaidItem != null && !visibleItems.contains(vipSaidItem)) {
            visibleItems.add(vipSaidItem);
        }
        //评论员
        if (commentaryItem != null && !visibleItems.contains(commentaryItem)) {
            visibleItems.add(commentaryItem);
        }
        //技术统计
        if (techStatsItem != null && !visibleItems.contains(techStatsItem)) {
            visibleItems.add(techStatsItem);
        }
        //赛场信息
        if (fieldItem != null && !visibleItems.contains(fieldItem)) {
            visibleItems.add(fieldItem);
        }

        //比赛事件
        if (timelineItem != null && !visibleItems.contains(timelineItem)) {
            visibleItems.add(timelineItem);
        }
    }

    /**
     * 收集赛后列表项
     */
    private void collectPostItems() {
        //对阵信息
        if (matchAgainstItem != null && !visibleItems.contains(matchAgainstItem)) {
            // Order of the post-stage list: score, not-against, recall, after-match recall,
            // statistics, timeline, field, recent games. This is the only collect method that adds
            // the recall items and the recent-games item.
            visibleItems.add(matchAgainstItem);
        }
        //缺少主客信息
        if (notAgainstItem != null && !visibleItems.contains(notAgainstItem)) {
            visibleItems.add(notAgainstItem);
        }

        if (matchRecallItem != null && !visibleItems.contains(matchRecallItem)) {
            visibleItems.add(matchRecallItem);
        }

        if (afterMatchRecallItem != null && !visibleItems.contains(afterMatchRecallItem)) {
            visibleItems.add(afterMatchRecallItem);
        }

        if (techStatsItem != null && !visibleItems.contains(techStatsItem)) {
            visibleItems.add(techStatsItem);
        }

        if (timelineItem != null && !visibleItems.contains(timelineItem)) {
            visibleItems.add(timelineItem);
        }

        if (fieldItem != null && !visibleItems.contains(fieldItem)) {
            visibleItems.add(fieldItem);
        }

        if (recentGameItem != null && !visibleItems.contains(recentGameItem)) {
            visibleItems.add(recentGameItem);
        }

    }


    /**
     * When the timeline item exists it is notified to redraw, and it picks up the data
     * loadRaceInfo merged into detailEntity. Otherwise an item is created once timeline data
     * arrives, and the list is rebuilt in live order.
     */
    public void refreshTimeline() {
        try {
            if (timelineItem != null) {
                timelineItem.notifyRefresh();
            } else {
                // The chain reads matchData and matchEventData without null checks; a null there
                // throws and is caught below, leaving the list as it was.
                if (detailEntity != null && detailEntity.matchData.matchEventData.data != null && !ListUtils.isEmpty(detailEntity.matchData.matchEventData.data.timeline)) {
                    timelineItem = new EventTimeLineViewItem();
                    // Clearing drops every entry collectLiveItems does not add back, including a
                    // previously inserted ad item. adShown stays true, so loadAdInfo will not
                    // request the ad again.
                    visibleItems.clear();
                    collectLiveItems();
                    items = visibleItems;
                    adapter.setData(items);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like refreshTimeline for the statistics item: notify it if present, otherwise create
     * it once statistics2 has items, then rebuild the list in live order.
     */
    public void refreshStatistics() {
        try {
            if (techStatsItem != null) {
                techStatsItem.notifyRefresh();
            } else {
                if (detailEntity != null && detailEntity.matchData.matchEventData.data != null && detailEntity.matchData.matchEventData.data.statistics2 != null && !ListUtils.isEmpty(detailEntity.matchData.matchEventData.data.statistics2.items)) {
                    techStatsItem = new TechStatisticsViewItem();
                    // The listener is set before the rebuild so the new item is clickable when the
                    // adapter binds it.
                    techStatsItem.setOnMoreDataClick(moreClickListener);
                    visibleItems.clear();
                    collectLiveItems();
                    items = visibleItems;
                    adapter.setData(items);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新比分
     */
    public void refreshAgainst() {
        try {
            // Only the score item is refreshed; a LiveNotAgainstInfoItem shown instead is left as
            // it is.
            if (matchAgainstItem != null) {
                matchAgainstItem.notifyRefresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws all rows without changing the list. It does nothing until the base class has an
     * adapter.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the host to react when a post-stage page has nothing to show.
     */
    public interface EmptyListener {
        void onEmpty();
    }

}
