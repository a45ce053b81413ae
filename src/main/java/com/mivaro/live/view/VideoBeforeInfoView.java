/*
 * Match information panel combining head-to-head history, an event timeline and statistics
 * analysis. bindData always gives the live detail to the history view, then chooses the other
 * sections by the video model's status. While attached to a window the view is registered on
 * RxBus, so refreshEntity can push real-time statistics and events into the analysis and timeline
 * views on the main thread.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live.entity.MatchActionEntity;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.hw.common_utils.StringUtils;

public class VideoBeforeInfoView extends LinearLayout {

    private MatchEventTimeLineView eventTimeLineView;
    private AnalysisView analysisView;
    private GetLiveDetialResult liveDetail;
    private GameHistoryView gameHistoryView ;

    public VideoBeforeInfoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoBeforeInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoBeforeInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_before_info, this, true);
        gameHistoryView = (GameHistoryView) rootView.findViewById(R.id.game_history);
        eventTimeLineView = (MatchEventTimeLineView) rootView.findViewById(R.id.match_event_timeline);
        analysisView = (AnalysisView) rootView.findViewById(R.id.analysis);
    }

    /**
     * 根据直播状态进行 是否展示模块的逻辑
     * 1.未开始显示 历史交锋数据
     * 2.已结束或者进行中 显示statistics 或者 timeline
     */
    public void bindData(VideoModel mVideoModel, GetLiveDetialResult liveDetial){
        this.liveDetail = liveDetial;
        gameHistoryView.setData(liveDetial);
         // 2=已结束; 首先判断 timeline 是否有数据，有的话显示timeline 否着 显示 statistics 数据
        if (2 == mVideoModel.status){
            MatchDataEntity matchData = liveDetial.data.getMatchData();
            // liveDetial.data must be non-null. The guard needs matchData, matchEventData with
            // showFlag "1", and its data; failing any leaves only the history view bound.
            if (null == matchData || null == matchData.matchEventData
                    || !StringUtils.isEqual("1",matchData.matchEventData.showFlag) || null == matchData.matchEventData.data){
                return;
            }
            // For example, a timeline of one entry with event -1 plus non-empty statistics binds
            // only the analysis view, while a timeline of two entries binds only the timeline.
            if (ListUtils.isEmpty(matchData.matchEventData.data.timeline) || (matchData.matchEventData.data.timeline.size() == 1 && matchData.matchEventData.data.timeline.get(0).event == -1)){
                if (!ListUtils.isEmpty(matchData.matchEventData.data.statistics)){
                    analysisView.bindData(mVideoModel,liveDetial);
                }
            }else {
                eventTimeLineView.bindData(mVideoModel,liveDetial);
            }
         // 1=进行中; 显示 timeline, statistics 有数据时同时显示 statistics
        }else if (1 == mVideoModel.status){
            // Status 1 hides the history view even though it already received setData. Once the
            // guard passes, the timeline is always bound and statistics are added when present.
            gameHistoryView.setVisibility(GONE);
            MatchDataEntity matchData = liveDetial.data.getMatchData();
            if (null == matchData || null == matchData.matchEventData
                    || !StringUtils.isEqual("1",matchData.matchEventData.showFlag) || null == matchData.matchEventData.data){
                return;
            }
            eventTimeLineView.bindData(mVideoModel,liveDetial);
            if (!ListUtils.isEmpty(matchData.matchEventData.data.statistics)){
                analysisView.bindData(mVideoModel,liveDetial);
            }
        }else {
            // Any other status binds both views without the guard and leaves the history view
            // visible.
            eventTimeLineView.bindData(mVideoModel,liveDetial);
            analysisView.bindData(mVideoModel,liveDetial);
        }
    }

    //订阅接口刷新数据
    @Subscribe(tags = {@Tag("tag_refresh_real_data")}, thread = EventThread.MAIN_THREAD)
    public void refreshEntity(MatchActionEntity actionEntity) {
        // Each event sends its statistics to the analysis view and the whole entity to the
        // timeline view.
        if (analysisView != null) {
            analysisView.setStatistics(actionEntity.statistics);
        }
        if (eventTimeLineView != null) {
            eventTimeLineView.setData(actionEntity);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so events reach this view only while it is
        // attached, and unregistering on detach removes it as a subscriber.
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

}
