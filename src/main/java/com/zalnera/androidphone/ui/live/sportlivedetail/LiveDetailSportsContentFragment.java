/*
 * Shows a sports competition's detail page and drives the video area above it according to whether
 * the match is before, during or after play. A DataLoadTask loads the detail modules off the main
 * thread into dataMap, and the status the loader reports picks one of three paths. Before the
 * match, a mask view is laid over the player and a price check posts pay-state codes to
 * FragmentHandler. During the match, live playback starts and a message previewer runs. After the
 * match, a clip list is played. Topic lists from TopicLoader and push messages keyed by the
 * competition's url also feed dataMap and the adapter, and most LiveDetailInterface calls are
 * forwarded to the host activity's callback.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.topic.TopicData;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.push.PushClient;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveScoreData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTopicListData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideoListData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveBaseDialog;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveVideoMaskView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.MessagePreviewer;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.LiveDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TopicLoader;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a LiveDetailInterface for its adapter but forwards most calls to liveCallback, which
 * exists only when the host activity is a LiveDetailActivity; otherwise those calls do nothing or
 * return null.
 */
public class LiveDetailSportsContentFragment extends Fragment implements LiveDetailInterface{
    private Context context;
    private PullToRefreshListView listView;
    private View loadingView;
    private View noDetailView;
    private long competitionId;
    /**
     * Modules keyed by template id, such as "t_topic", "t_battle_info" and "t_titbit". It is
     * cleared at the start of each load, filled from the load result, the topic handler and push
     * messages, and handed whole to the adapter.
     */
    private Map<String, CompetitionData> dataMap=new HashMap<>();
    private boolean useSectionId;
    /**
     * Starts as the argument value and is used as the load id when useSectionId is set;
     * onLiveVideoLoaded overwrites it with the matched commentator's section.
     */
    private long sectionId;
    private Handler handler;
    private LiveDetailLoader dataManager=new LiveDetailLoader();
    private LiveDetailSportsAdapter adapter;
    private Handler uiHandler;
    /**
     * Set while a DataLoadTask is running so loadData and refreshData ignore repeat requests; it
     * is cleared in the task's result handling or in the no-network branch.
     */
    private boolean loading;
    private LiveDetailInterface liveCallback;
    /**
     * The commentator whose stream and payment apply. The background load sets it to the first
     * commentator when it is still null, and onLiveVideoLoaded resets it by video id.
     */
    private Commentator currentMatch;
    private MessagePreviewer msgPreviewer;
    private ViewGroup container;
    private LiveVideoMaskView maskView;
    /**
     * True only after a non-empty load has been shown; it gates topic-driven redraws, push
     * registration in onStart and shouldShowMask.
     */
    private boolean dataLoaded;
    private DataLoadTask loadTask;
    /**
     * Marks a pull or event refresh, so the playing and after states do not restart playback and
     * the list's refresh indicator is stopped.
     */
    private boolean refreshing;
    private CommonAdWrapper adWrapper;
    private String url;
    /**
     * Set in onDestroy; both the task result and FragmentHandler check it before touching views.
     */
    private boolean destroyed;
    private FragmentHandler fragmentHandler=new FragmentHandler(this);
    /**
     * Last price info delivered by FragmentHandler code 1; codes 0, 2 and 3 reset it to null.
     */
    private DipLiveDetailModelV2.DipPriceInfo dipPriceInfo;
    private PriceCheckThread priceThread;
    /**
     * Null until the first successful load copies the loader's status.
     */
    private LiveSportsStatus status;
    /**
     * "c" plus the competition id for the before and after states, or the current commentator's
     * video id while playing; it is passed to showTip after each load.
     */
    private String cacheKey;
    /**
     * Empty spacer added to the list at most once, the first time the playing state is shown.
     */
    private View footerView;

    @Override
    public void onVideoListLoaded(List<com.zalnera.android.data.model.Video> videoList, int selectIndex, boolean needSetPlayIndex) {
        if(maskView!=null){
            removeMaskView();
        }
        if(liveCallback!=null){
            liveCallback.onVideoListLoaded(videoList, selectIndex, needSetPlayIndex);
            AccountManager2.reportEventWithValue(context, "competition_vod_vv", "competition_vod_vv_" + competitionId);
        }
    }

    /**
     * Only the third argument is used, as the JSON body for handlePushMessage.
     */
    private PushClient.TagMessageListener messageListener=new PushClient.TagMessageListener() {
        @Override
        public void onMessage(String s, String s1, String s2) {
            handlePushMessage(s2);

        }
    };

    /**
     * The mode is ignored; the result is true once data is loaded and no mask is currently
     * attached.
     */
    public boolean shouldShowMask(OrientationSensor.ShowMode mode) {
        return dataLoaded && maskView==null;
    }

    @Override
    public PlayItemDispatcher getPlayItemDispatcher() {
        if(liveCallback!=null){
            return liveCallback.getPlayItemDispatcher();
        }
        return null;
    }

    @Override
    public void restartPlayback() {
        if(liveCallback!=null){
            liveCallback.restartPlayback();
        }
    }

    @Override
    public void showTip(String cacheKey) {
        if(liveCallback!=null){
            liveCallback.showTip(cacheKey);
        }
    }

    @Override
    public PlayItem getPlayItem() {
        if(liveCallback!=null){
            return liveCallback.getPlayItem();
        }
        return null;
    }

    @Override
    public void resetPlayer() {
        if(liveCallback!=null){
            liveCallback.resetPlayer();
        }
    }

    @Override
    public void onLiveVideoLoaded(LiveList.LiveVideo liveVideo, boolean isNew, List<Commentator> list) {
        if(liveVideo!=null){
            long vid=liveVideo.getVid();
            MatchSchedule schedule=dataManager.getCurrentDetail();
            if(schedule!=null){
                currentMatch=schedule.findCommentator(vid);
                if(currentMatch!=null){
                    sectionId=currentMatch.sectionId;
                }
            }
        }

        // The local reads the field through getStatus, so before the first load it is null and the
        // else branch runs.
        LiveSportsStatus status=getStatus();
        if(status== LiveSportsStatus.STATUS_BEFORE){
            startPriceCheck();
        }else{
            if(maskView!=null){
                removeMaskView();
            }
            if(liveCallback!=null){
                liveCallback.onLiveVideoLoaded(liveVideo, isNew, list);
                AccountManager2.reportEventWithValue(context, "competition_live_vv", "competition_live_vv_" + competitionId);
            }
        }
    }

    /**
     * Runs the purchase and price lookup for one commentator on its own thread and reports the
     * outcome as a FragmentHandler code. After stopCheck, results are dropped but the lookup
     * itself still runs to the end.
     */
    static class PriceCheckThread extends Thread{
        Handler handler;
        Context context;
        Commentator currentMatch;
        boolean stopped;
        boolean xyPay;

        public PriceCheckThread(Context context, Commentator commentator, Handler handler,boolean xyPay) {
            this.context = context;
            this.xyPay=xyPay;
            this.currentMatch = commentator;
            this.handler = handler;
        }

        private void sendToHandler(Message msg){
            if(!stopped){
                handler.sendMessage(msg);
            }
        }

        public void stopCheck(){
            stopped = true;
        }

        @Override
        public void run() {
            if(currentMatch!=null){
                // A program that is not paid (programPay other than 1) and not outside-link paid
                // is reported as free with code 3, without any network lookup.
                if(currentMatch.programPay!=1&&!xyPay){
                    sendToHandler(Message.obtain(handler, 3));
                }else{
                    SportLiveActions actions=new SportLiveActions(context);
                    // A purchased section yields code 0. Otherwise the price is loaded: a result
                    // yields code 1 with the info as obj, and null yields code 2.
                    if(!actions.isPurchased(currentMatch.sectionId)){
                        DipLiveDetailModelV2.DipPriceInfo priceInfo = actions.loadPriceInfo(currentMatch.sectionId);
                        if(priceInfo!=null){
                            // The message is built without a target; Handler.sendMessage assigns
                            // the handler as its target.
                            Message msg = Message.obtain();
                            msg.what=1;
                            msg.obj=priceInfo;
                            sendToHandler(msg);
                        }else{
                            sendToHandler(Message.obtain(handler, 2));
                        }
                    }else{
                        sendToHandler(Message.obtain(handler, 0));
                    }
                }
            }
        }
    }

    // Message codes: 0 already bought, 1 price info loaded, 2 price load failed, 3 free
    static class FragmentHandler extends Handler{
        /**
         * The weak reference lets queued messages arrive after the fragment is gone without
         * keeping it in memory; such messages are then ignored.
         */
        private WeakReference<LiveDetailSportsContentFragment> fragmentRef;

        public FragmentHandler(LiveDetailSportsContentFragment fragment) {
            this.fragmentRef =new WeakReference<LiveDetailSportsContentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveDetailSportsContentFragment fragment=fragmentRef.get();
            if(fragment!=null&&!fragment.destroyed){
                switch (msg.what){
                    case 0:
                        fragment.dipPriceInfo=null;
                        fragment.showBoughtState();
                        break;
                    case 1:
                        fragment.dipPriceInfo= (DipLiveDetailModelV2.DipPriceInfo) msg.obj;
                        fragment.showPriceState();
                        break;
                    case 2:
                        fragment.dipPriceInfo= null;
                        fragment.showPayFailState();
                        break;
                    case 3:
                        fragment.dipPriceInfo= null;
                        fragment.showFreeState();
                        break;
                }
            }
        }
    }

    /**
     * updatePayTitle runs first because it creates the mask through getMaskView. The fail title is
     * set after it so it replaces the normal pay title, and updateMaskStyle may then switch PAY to
     * PAY_XY.
     */
    private void showPayFailState(){
        updatePayTitle();
        if(maskView!=null){
            maskView.setPriceInfo(null);
            maskView.setPayTitle(getString(R.string.live_pay_hint_fail));
            maskView.setStyle(LiveVideoMaskView.Style.PAY);
            updateMaskStyle(maskView, dataManager!=null?dataManager.getCurrentDetail():null);
        }
    }

    /**
     * Uses getMaskView, so a mask is created if none exists, unlike the other pay states, which
     * only update an existing one.
     */
    private void showFreeState(){
        LiveVideoMaskView maskView=getMaskView();
        if(maskView!=null){
            maskView.setStyle(LiveVideoMaskView.Style.TITLE);
            maskView.setTitle(getString(R.string.live_pay_hint_free));
        }
    }

    /**
     * Relies on updatePayTitle having created the mask field, then shows the price delivered with
     * code 1.
     */
    private void showPriceState(){
        updatePayTitle();
        if(maskView!=null){
            maskView.setPriceInfo(dipPriceInfo);
            updateMaskStyle(maskView, dataManager!=null?dataManager.getCurrentDetail():null);
        }
    }

    /**
     * A fresh price info marked as bought stands in for the server data so the mask shows the
     * bought state.
     */
    private void showBoughtState(){
        updatePayTitle();
        if(maskView!=null){
            DipLiveDetailModelV2.DipPriceInfo priceInfo=new DipLiveDetailModelV2.DipPriceInfo();
            priceInfo.setHasBought();
            maskView.setPriceInfo(priceInfo);
            updateMaskStyle(maskView, dataManager!=null?dataManager.getCurrentDetail():null);
        }
    }

    /**
     * Installs a retry hook that reruns startPriceCheck and sets the pay title. Outside-link
     * matches get a fixed hint. Otherwise the hint string is formatted with the commentator's name
     * for versus matches, or with the schedule title.
     */
    private void updatePayTitle(){
        // getMaskView also resets the host player each time it is called, even when the mask
        // already exists.
        LiveVideoMaskView maskView=getMaskView();
        if(maskView!=null){
            maskView.setDipLoader(new DipLoader() {
                @Override
                public void onDipRetry() {
                    startPriceCheck();
                }
            });
            MatchSchedule matchSchedule= dataManager.getCurrentDetail();
            if(matchSchedule!=null){
                maskView.setCompetitionData(matchSchedule);
                if(isXyPay(matchSchedule)){
                    maskView.setPayTitle(getString(R.string.live_pay_hint_xy));
                }else if(currentMatch!=null){
                    String title;
                    String hint;
                    if(matchSchedule.isVersus){
                        title=currentMatch.commentatorName;
                        hint=getString(R.string.live_pay_hint_versus);
                        // A versus name longer than 10 characters keeps its first 9 plus "...", so
                        // a 12-character name becomes 9 characters and the ellipsis.
                        if(title.length()>10){
                            title=title.substring(0,9)+"...";
                        }
                    }else{
                        title=matchSchedule.title;
                        hint=getString(R.string.live_pay_hint);
                        // Other titles over 16 characters keep the first 15 plus "...".
                        if(title.length()>16){
                            title=title.substring(0,15)+"...";
                        }
                    }
                    maskView.setPayTitle(String.format(hint, title));
                }
            }
        }
    }

    public LiveSportsStatus getStatus() {
        return status;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread; only the "sports_tickets_update" key triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(KeyValuePair<Object> keyValuePair){
        if("sports_tickets_update".equals(keyValuePair.getKey())){
            refreshData();
        }
    }

    /**
     * Expects the bundle that newInstance builds; the keys here must match the ones it writes.
     */
    private void readArguments(){
        // 获取参数
        Bundle bundle = getArguments();
        useSectionId = bundle.getBoolean("use_sectionID");
        sectionId = bundle.getLong("sectionID");
        competitionId = bundle.getLong("competitionID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        context=inflater.getContext();
        if(getActivity()!=null&&getActivity() instanceof LiveDetailActivity){
            liveCallback=((LiveDetailActivity)getActivity()).getSportsContentHost();
        }
        this.container=container;
        View root=inflater.inflate(R.layout.live_detail_sportscontent,container,false);
        listView = (PullToRefreshListView) root.findViewById(R.id.list);
        // Only pull-to-refresh is enabled; onLoadMore is never needed.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter = new LiveDetailSportsAdapter(context, this);
        listView.setAdapter(adapter);

        noDetailView=root.findViewById(R.id.no_detail);
        // Tapping the failure view hides the list, shows the spinner and loads again.
        noDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        loadingView=root.findViewById(R.id.loading);
        // Returning true consumes every touch so the list underneath does not react while loading.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        msgPreviewer=(MessagePreviewer)root.findViewById(R.id.msgpreviewer);

        // 1 and 2: topic list loaded; 3: periodic topic reload
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only a non-empty list replaces the "t_topic" module, so an empty reload keeps
                // the previous topics. Before the first load is shown nothing is redrawn, because
                // the result handling redraws everything.
                if(msg.what==1||msg.what==2){
                    List<TopicData> list= (List<TopicData>) msg.obj;
                    if(list!=null&&list.size()>0){
                        LiveTopicListData topicList=new LiveTopicListData();
                        topicList.topics=list;
                        topicList.templateId="t_topic";
                        dataMap.put(topicList.templateId, topicList);
                        if(dataLoaded){
                            notifyDataChanged();
                        }
                    }
                }else if(msg.what==3){
                    // Reloads topics with this handler as the reply target and queues the next
                    // reload 120 000 ms later. The chain is started in onStart and cancelled in
                    // onStop.
                    TopicLoader.loadTopicsAsync(competitionId, 2, this);
                    this.sendEmptyMessageDelayed(3, 120 * 1000l);
                }
            }
        };



        // Created on the main thread, so push updates posted to it run there.
        uiHandler=new Handler();

        loadData();
        return root;
    }

    /**
     * Does nothing while a load is in progress. Otherwise it marks the load as a refresh, which
     * stops the playing and after states from restarting playback.
     */
    private void refreshData(){
        if(!loading){
            refreshing=true;
            loadData();
        }
    }

    /**
     * An inner task, so it reads and writes the fragment's fields directly. It is given the load
     * id as its only parameter, along with the useSectionId flag captured when it was created.
     */
    class DataLoadTask extends AsyncTask<Long, Integer, Map<String, CompetitionData>>{
        private boolean useSectionId;

        public DataLoadTask(boolean useSectionId) {
            this.useSectionId = useSectionId;
        }

        @Override
        protected Map<String, CompetitionData> doInBackground(Long... competitionId) {
            return loadInBackground(competitionId);
        }

        /**
         * A null or empty result shows the load-fail view. Otherwise the state handler runs before
         * the result is merged into dataMap, because showAfterState may remove "t_titbit" from the
         * result first.
         */
        protected void showLoadedData(Map<String, CompetitionData> result){
            if(!destroyed){
                if(result==null||result.size()==0){
                    if(refreshing){
                        listView.stopRefresh();
                    }
                    loading=false;
                    refreshing=false;
                    loadingView.setVisibility(View.GONE);
                    noDetailView.setVisibility(View.VISIBLE);
                    ((TextView)noDetailView.findViewById(R.id.text)).setText(R.string.detail_load_fail);
                    listView.stopRefresh();
                }else{
                    status=dataManager.getStatus();
                    if(status== LiveSportsStatus.STATUS_BEFORE){
                        showBeforeState(result);
                    }else if(status== LiveSportsStatus.STATUS_PLAYING){
                        showPlayingState(result);
                    }else if(status== LiveSportsStatus.STATUS_AFTER){
                        showAfterState(result);
                    }
                    // The state handler just called sets cacheKey, so this call must follow it.
                    showTip(getCacheKey());
                    // Merged, not replaced, so a topic list that arrived during the load stays in
                    // the map.
                    dataMap.putAll(result);
                    // The push url was set by the background load, so registration can only happen
                    // here or later.
                    registerPush();
                    notifyDataChanged();
                    // Set after notifyDataChanged, so topic replies handled during the redraw do
                    // not trigger a second one.
                    dataLoaded=true;
                    if(refreshing){
                        listView.stopRefresh();
                    }
                    loading=false;
                    refreshing=false;
                    loadingView.setVisibility(View.GONE);
                    listView.stopRefresh();
                    listView.setVisibility(View.VISIBLE);
                    loadAd();
                    restartPlayback();
                }
            }
        }

        @Override
        protected void onPostExecute(Map<String, CompetitionData> result) {
            showLoadedData(result);
        }

        /**
         * Runs on the worker thread. It loads the modules, builds the push url, picks a default
         * commentator and, for a match not yet started, performs the same purchase and price
         * lookup as PriceCheckThread.
         */
        public Map<String, CompetitionData> loadInBackground(Long... competitionId) {
            Map<String, CompetitionData> result=null;
            if(!isCancelled()&&competitionId!=null&&competitionId.length>0){
                result=dataManager.loadDetail(useSectionId,competitionId[0]);
                MatchSchedule matchSchedule= dataManager.getCurrentDetail();
                if(matchSchedule!=null){
                    buildUrl(matchSchedule.matchId);
                    if(currentMatch==null){
                        List<Commentator> commentatorList=matchSchedule.commentators;
                        if(commentatorList!=null&&commentatorList.size()>0){
                            currentMatch=commentatorList.get(0);
                        }
                    }
                    if(dataManager.getStatus()== LiveSportsStatus.STATUS_BEFORE&&currentMatch!=null){
                        // Paid means programPay equals 1 or the match is paid through an outside
                        // link; anything else is reported free with code 3.
                        if(currentMatch.programPay==1||isXyPay(matchSchedule)){
                            SportLiveActions actions=new SportLiveActions(context);
                            if(!actions.isPurchased(currentMatch.sectionId)){
                                DipLiveDetailModelV2.DipPriceInfo priceInfo = actions.loadPriceInfo(currentMatch.sectionId);
                                if(priceInfo!=null){
                                    // These codes are queued on the main thread before the task's
                                    // result, so the pay state is applied before showLoadedData
                                    // builds the mask.
                                    Message msg = Message.obtain();
                                    msg.what=1;
                                    msg.obj=priceInfo;
                                    fragmentHandler.sendMessage(msg);
                                }else{
                                    fragmentHandler.sendEmptyMessage(2);
                                }
                            }else{
                                fragmentHandler.sendEmptyMessage(0);
                            }
                        }else{
                            fragmentHandler.sendEmptyMessage(3);
                        }

                    }

                }
            }

            return result;
        }
    }

    /**
     * Clears the loaded state and modules, then starts a new task with the section id or the
     * competition id. Topics are always requested with the competition id.
     */
    public void loadData(){
        if(!loading){
            loading=true;
            dataLoaded=false;
            dataMap.clear();

            if(AppUtils.getInstance().checkNetwork(context)){
                // Cancels any earlier task so its result is discarded.
                if(loadTask!=null){
                    loadTask.cancel(true);
                }
                final long id=useSectionId?sectionId:competitionId;
                loadTask=new DataLoadTask(useSectionId);
                // From API 11 the thread pool is used so this load does not wait behind other
                // AsyncTasks on the serial executor.
                if(Build.VERSION.SDK_INT>=11){
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id);
                }else{
                    loadTask.execute(id);
                }
                TopicLoader.loadTopicsAsync(competitionId, 2, handler);
                noDetailView.setVisibility(View.GONE);
            }else{
                // Without a network, all loading flags are reset and the no-network message is
                // shown in the failure view.
                if(refreshing){
                    listView.stopRefresh();
                }
                dataLoaded=false;
                loading=false;
                refreshing=false;
                noDetailView.setVisibility(View.VISIBLE);
                ((TextView)noDetailView.findViewById(R.id.text)).setText(R.string.detail_no_net);
                loadingView.setVisibility(View.GONE);
                listView.stopRefresh();
            }
        }
    }

    /**
     * Prefers the first commentator's section id. Any exception, such as a missing detail or an
     * empty commentator list, falls back to the argument section id when useSectionId is set,
     * otherwise to the detail's own section id.
     */
    private AdSlot buildAdRequest(String elementCode){
        AdSlot slot=new AdSlot(elementCode);
        long sectionId;
        try{
            sectionId=dataManager.getCurrentDetail().commentators.get(0).sectionId;
        }catch (Exception ex){
            if(useSectionId){
                sectionId=this.sectionId;
            }else{
                sectionId=dataManager.getCurrentDetail().sectionId;
            }
        }
        // A negative id leaves the slot's image url and package name unset; section 42 sets both
        // to "42".
        if(sectionId>=0){
            String id = sectionId + "";
            slot.setImageUrl(id);
            slot.packageName = id;
        }
        return slot;
    }

    /**
     * True VIPs get no banner. Otherwise one ad wrapper is created once and reused, being stopped
     * and reset before each new request.
     */
    private void loadAd(){
        if(AccountPreferences.isTrueVip(context)){
            adapter.setBannerAd((CommonAdWrapper)null);
        }else{
            if(adWrapper==null){
                // The height is the screen height divided by 4.621212; a 1920 px screen gives 415
                // px after truncation.
                int height=(int)(DisplayUtil.screenHeightPx(context)/4.621212f);
                AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
                adWrapper=new CommonAdWrapper(context,"501017");
                adWrapper.setLayoutParams(layoutParams);
            }else{
                adWrapper.stopAdNoHide(0);
                adWrapper.resetAd();
            }
            AdLogCallback adLogCallback=new AdLogCallback(){
                @Override
                public void onShowAdView() {
                    super.onShowAdView();
                    if(adapter!=null){
                        adapter.setBannerAd(adWrapper);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDismissAdWebView() {
                    super.onDismissAdWebView();
                    try {
                        // The host activity's features are paused while the ad's web view is open
                        // and resumed when it closes; errors are only logged.
                        if (getActivity() instanceof LiveDetailActivity)
                            ((LiveDetailActivity) getActivity()).resumeFeatures();
                    } catch (Exception ex) {
                        LogUtils.error("onDismissAdWebView: " + ex.getMessage());
                    }
                }

                @Override
                public void onShowAdWebView() {
                    super.onShowAdWebView();
                    try {
                        if (getActivity() instanceof LiveDetailActivity)
                            ((LiveDetailActivity) getActivity()).pauseFeatures();
                    } catch (Exception ex) {
                        LogUtils.error("onDismissAdWebView: " + ex.getMessage());
                    }
                }
            };
            // The ad starts only if initialisation succeeds.
            if(adWrapper.initAd(getActivity(), buildAdRequest("501017"), adLogCallback, null)){
                adWrapper.setSendStartEvent(false);
                adWrapper.startAd();
            }
        }


    }

    private void buildUrl(long matchId){
        // This path is the push subscription key used by registerPush and unregisterPush.
        url = "mobile/sports/competition/" + matchId;
    }

    private boolean isXyPay(MatchSchedule matchSchedule){
        // Outside-link paid means isPay equals 1 and outLink is non-empty.
        return matchSchedule!=null&&matchSchedule.isPay==1&& !TextUtils.isEmpty(matchSchedule.outLink);
    }

    private void updateMaskStyle(@NonNull LiveVideoMaskView maskView, MatchSchedule matchSchedule){
        maskView.setStyle(isXyPay(matchSchedule) ? LiveVideoMaskView.Style.PAY_XY :LiveVideoMaskView.Style.PAY);
    }

    /**
     * Creates the mask with the schedule, a reload hook and the status. For paid matches the style
     * is left to the pay-state messages. A free versus match shows SUPPORT, and any other free
     * match shows TITLE with the schedule title.
     */
    private void showBeforeState(final Map<String, CompetitionData> result){
        LiveVideoMaskView maskView=getMaskView();
        if(maskView!=null){
            final  MatchSchedule matchSchedule= dataManager.getCurrentDetail();
            maskView.setCompetitionData(matchSchedule);
            maskView.setDetailLoader(new DetailLoader() {
                @Override
                public void onRetry() {
                    listView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadData();
                }
            });
            maskView.setStatus(status);
            if(matchSchedule!=null){
                if(matchSchedule.programPay==1||isXyPay(matchSchedule)){
                    // do nothing
                }else{
                    if(matchSchedule.isVersus){
                        maskView.setStyle(LiveVideoMaskView.Style.SUPPORT);
                    }else{
                        maskView.setStyle(LiveVideoMaskView.Style.TITLE);
                        maskView.setTitle(matchSchedule.title);
                    }
                }
            }
        }

        // For competition 1024 the key becomes "c1024".
        cacheKey="c"+competitionId;
    }

    /**
     * On a first load, any mask is removed and live playback starts for currentMatch. The outside
     * link is passed only when isPay equals 1. A refresh skips this, so the running stream is not
     * restarted.
     */
    private void showPlayingState(final Map<String, CompetitionData> result){
        if(!refreshing&&!destroyed){
            MatchSchedule schedule =dataManager.getCurrentDetail();
            if(schedule != null){
                if(currentMatch!=null){
                    if(maskView!=null){
                        removeMaskView();
                    }
                    onLiveVideoLoaded(buildLiveVideo(currentMatch,schedule.isPay==1?schedule.outLink:null),true, schedule.commentators);
                    cacheKey = String.valueOf(currentMatch.videoId);
                }

            }
        }
        showMessagePreview();

        // Adds a blank footer as tall as the message previewer, at most once per fragment.
        if(footerView==null){
            footerView=new View(context);
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.live_msgpreviewer_height));
            footerView.setLayoutParams(params);
            listView.addFooterView(footerView);
        }

    }

    /**
     * Builds the host's live item from the commentator's video id. It is marked free when
     * programPay is 0, and takes its title, times and icon from the current schedule when there is
     * one.
     */
    private LiveList.LiveVideo buildLiveVideo(Commentator commentator,String outLink){
        long videoId=commentator.videoId;
        LiveList.LiveVideo liveVideo=new LiveList.LiveVideo(videoId);
        liveVideo.setSportsPlay(true);
        liveVideo.setFreeInfo(commentator.programPay==0);
        MatchSchedule schedule=dataManager.getCurrentDetail();
        if(schedule!=null){
            String title=schedule.reserveTitle;
            liveVideo.startTimeMis=schedule.startTime;
            liveVideo.endTimeMis=schedule.endTime;
            liveVideo.setOutLink(outLink);
            liveVideo.setNowPlayName(title);
            liveVideo.setTitle(title);
            liveVideo.setImgUrl(schedule.competitionIcon);
        }
        return liveVideo;
    }

    /**
     * Copies each clip's id and title into a Video with forceTitle set. A null data throws a
     * NullPointerException, which showAfterState catches.
     */
    private List<Video> toVideoList(LiveVideoListData data){
        ArrayList<Video> result=new ArrayList<>();
        for(LiveVideoListData.VideoItem videoItem:data.items2){
            Video video=new Video();
            video.vid=videoItem.videoId;
            video.title=videoItem.title;
            video.forceTitle=true;
            result.add(video);
        }
        return result;
    }

    /**
     * On a first load, the "t_titbit" clips are sent to the host as a playlist. If that fails, a
     * mask with the title or SUPPORT style is shown instead, and the module is dropped from the
     * result so the adapter never receives it.
     */
    private void showAfterState(final Map<String, CompetitionData> result){
        if(!refreshing&&!destroyed){
            MatchSchedule matchSchedule= dataManager.getCurrentDetail();
            if(matchSchedule!=null){
                LiveVideoListData data=(LiveVideoListData)result.get("t_titbit");
                try{
                    List<com.zalnera.android.data.model.Video> cataList=toVideoList(data);
                    onVideoListLoaded(cataList, 0, true);
                }catch (Exception ex){
                    LiveVideoMaskView maskView=getMaskView();
                    if(maskView!=null){
                        maskView.setCompetitionData(matchSchedule);
                        maskView.setStatus(status);
                        if(matchSchedule.isVersus){
                            maskView.setStyle(LiveVideoMaskView.Style.SUPPORT);
                        }else{
                            maskView.setStyle(LiveVideoMaskView.Style.TITLE);
                            maskView.setTitle(matchSchedule.title);
                        }
                    }

                    result.remove("t_titbit");

                }

            }

        }
        cacheKey="c"+competitionId;
    }

    /**
     * Topics are merged first, so the adapter receives the schedule's updated topic and a list
     * without it.
     */
    private void notifyDataChanged(){
        mergeTopics();
        adapter.setModules(dataManager.getCurrentDetail(), dataMap);
        adapter.setStatus(status);
    }

    /**
     * Replaces the schedule's own topic with the freshly loaded copy that has the same id, updates
     * the battle module with it and removes it from the topic list so it is not shown twice. For
     * list ids [5, 7] and current topic 7, the schedule takes the list's topic 7 and the list
     * keeps only [5].
     */
    private void mergeTopics(){
        MatchSchedule matchSchedule= dataManager.getCurrentDetail();
        if(matchSchedule==null){
            return;
        }
        TopicData currentData=matchSchedule.topicData;
        if(currentData==null){
            return;
        }
        LiveTopicListData topicList=(LiveTopicListData)dataMap.get("t_topic");
        if(topicList==null||topicList.topics==null){
            return;
        }
        Iterator<TopicData> iterEnt=topicList.topics.iterator();
        TopicData temp=null;
        while (iterEnt.hasNext()){
            temp=iterEnt.next();
            if(currentData.id==temp.id){
                matchSchedule.topicData=temp;
                updateBattleInfo(temp);
                iterEnt.remove();
            }
        }
        // An emptied list removes the "t_topic" module entirely.
        if(topicList.topics.size()==0){
            dataMap.remove("t_topic");
        }
    }

    private void updateBattleInfo( TopicData topicData){
        LiveVoteData battleInfo=(LiveVoteData)dataMap.get("t_battle_info");
        if(battleInfo!=null){
            battleInfo.setTopic(topicData);
        }
    }

    /**
     * Resets the host player on every call. It creates the mask lazily in the container's parent,
     * laid out with a RelativeLayout ABOVE rule against the container's id, and returns null when
     * the container has no parent.
     */
    private LiveVideoMaskView getMaskView(){
        resetPlayer();
        if(maskView!=null){
            return maskView;
        }
        ViewGroup root=(ViewGroup)container.getParent();
        if(root!=null){
            maskView=new LiveVideoMaskView(context);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ABOVE,container.getId());
            maskView.setLayoutParams(lp);
            root.addView(maskView);
            return maskView;
        }

        return null;
    }

    /**
     * The field is cleared only when the container still has a parent.
     */
    private void removeMaskView(){
        ViewGroup root=(ViewGroup)container.getParent();
        if(root!=null){
            root.removeView(maskView);
            maskView=null;
        }
    }

    /**
     * Stops any mask countdown and sets destroyed so pending task results and handler messages
     * leave the views alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveBaseDialog.clearTracking();
        if(maskView!=null){
            maskView.stopCountdown();
        }
        destroyed=true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Push is re-registered only after data exists, since the first load registers itself. A topic
     * reload is scheduled and the data is refreshed on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(dataLoaded){
            registerPush();
        }
        if(msgPreviewer.getVisibility()== View.VISIBLE){
            msgPreviewer.start();
        }
        handler.sendEmptyMessageDelayed(3, 120 * 1000l);
        refreshData();
        AccountManager2.reportEventWithValue(context, "competition_view_vv", "competition_view_vv_" + competitionId);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterPush();
        msgPreviewer.stop();
        handler.removeMessages(3);
    }

    private void registerPush(){
        // The url is null until a detail with a match id has been loaded.
        PushClient client=PushClient.getInstance(context);
        client.subscribe(url,  messageListener);
    }

    private void unregisterPush(){
        PushClient client=PushClient.getInstance(context);
        client.unsubscribe(url);
    }

    /**
     * Builds the fragment with the argument bundle that readArguments expects.
     */
    public static LiveDetailSportsContentFragment newInstance(boolean useSectionId, long sectionId, long competitionId){
        LiveDetailSportsContentFragment fragment = new LiveDetailSportsContentFragment();
        Bundle arguments=new Bundle();
        arguments.putBoolean("use_sectionID", useSectionId);
        arguments.putLong("sectionID", sectionId);
        arguments.putLong("competitionID", competitionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Parses the push body into a module. UI changes are posted to uiHandler, and only
     * JSONException is caught.
     */
    private void handlePushMessage(String message){
        try{
            JSONObject jsonObject=new JSONObject(message);
            CompetitionData data=CompetitionData.parse(jsonObject);
            if(data!=null){
                // A score push marks the schedule as scored and writes the first score entry into
                // the battle module: home score into totalVotes and guest score into
                // firstOptionVotes, so 2 to 1 gives 2 and 1. The module is then re-added through
                // the adapter.
                if("t_live_competition_schedule_score_1".equals(data.templateId)){
                    MatchSchedule schedule= dataManager.getCurrentDetail();
                    if(schedule!=null){
                        schedule.hasScore=true;
                    }

                    final LiveVoteData voteData=(LiveVoteData)dataMap.get("t_battle_info");
                    if(voteData!=null&&data.items!=null&&data.items.size()>0){
                        LiveScoreData.MatchScore score=(LiveScoreData.MatchScore)data.items.get(0);
                        voteData.totalVotes=score.homeScore;
                        voteData.firstOptionVotes=score.guestScore;

                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addModule(voteData);
                            }
                        });
                    }
                }else{
                    // Other templates pass through the loader's filter; a null result is dropped,
                    // otherwise the module is stored and re-added on the main thread.
                    final CompetitionData fData=dataManager.filterModule(data);

                    if(fData!=null){
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dataMap.put(fData.templateId, fData);
                                adapter.addModule(fData);
                            }
                        });
                    }
                }

            }
        }catch (JSONException ex){
            LogUtils.error("sportsdev : error json received in push. /n" + message);
        }
    }

    /**
     * Replays the current state to the host without marking the video new. While playing it uses
     * the first commentator. After the match it plays the schedule's clip list unless a refresh is
     * running, and ignores any error.
     */
    public void syncCurrentPlay(){
        MatchSchedule schedule = dataManager.getCurrentDetail();
        if(schedule != null){
            if(status== LiveSportsStatus.STATUS_PLAYING){
                List<Commentator> list = schedule.commentators;
                if(list != null && list.size() > 0){
                    Commentator commentator = list.get(0);
                    LiveList.LiveVideo liveVideo = buildLiveVideo(commentator, schedule.isPay == 1 ? schedule.outLink : null);
                    onLiveVideoLoaded(liveVideo, false,list);
                }
            }else if(status== LiveSportsStatus.STATUS_AFTER){
                LiveVideoListData data = schedule.videos;
                try{
                    if(!refreshing){
                        List<com.zalnera.android.data.model.Video> cataList = toVideoList(data);
                        onVideoListLoaded(cataList, 0, false);
                    }
                }catch (Exception ex){
                }

            }
        }
    }

    private void showMessagePreview(){
        msgPreviewer.setVisibility(View.VISIBLE);
        msgPreviewer.start();
    }

    /**
     * Delegates to the previewer's refreshChatDialog when the view exists.
     */
    public void pauseMessagePreview(){
        if(msgPreviewer!=null){
            msgPreviewer.refreshChatDialog();
        }
    }

    public String getCacheKey(){
        return cacheKey;
    }

    /**
     * Silences any earlier check, shows loading on an existing mask and starts a new thread for
     * the current commentator. With no commentator the thread sends nothing.
     */
    public void startPriceCheck(){
        if(priceThread!=null){
            priceThread.stopCheck();
        }
        if(maskView!=null){
            maskView.showLoading();
        }
        priceThread=new PriceCheckThread(context, currentMatch, fragmentHandler,isXyPay(dataManager.getCurrentDetail()));
        priceThread.start();
    }

    /**
     * Retry hook given to the mask view; it reloads the whole detail.
     */
    public interface DetailLoader{
        void onRetry();
    }

    /**
     * Retry hook given to the mask view; it reruns only the price check.
     */
    public interface DipLoader{
        void onDipRetry();
    }

}
