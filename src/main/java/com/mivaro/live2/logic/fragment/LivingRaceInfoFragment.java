/*
 * Builds the match info tab as a header above a string list. initView inflates the header and
 * looks up its views, onLazyLoad reads the match detail and video model from the arguments, and
 * initData binds them and adds the header to the inherited header adapter. Binding fills a
 * golden-guess flipper with one line per title, hides the team, vote and commentary areas, and
 * passes the match detail to the pre-video info view. The fragment registers with NoticeCenter in
 * initView and unregisters in onDestroy. On resume it measures the header after a delay and
 * publishes the remaining screen height in a static field.
 */
package com.mivaro.live2.logic.fragment;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live.entity.ActGoldenGuessEntity;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.live.logic.adapter.StringListAdapter;
import com.mivaro.live.view.PraiseAgainstClickView;
import com.mivaro.live.view.PraiseAgainstView;
import com.mivaro.live.view.VideoBeforeInfoView;
import com.mivaro.live2.entity.result.MatchDetailResult;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事信息页
 */
public class LivingRaceInfoFragment extends BaseRvLazyFragment implements View.OnClickListener,NoticeTriggerListener{

    ///////////////逻辑处理////////////////////
    private MatchDetailResult.MatchDetail matchDetail;
    /**
     * Read from the "videoModel" argument and passed unchanged to the pre-video info view.
     */
    private VideoModel videoModel;

    ///////////////赛事概况////////////////////////////////////
    private ViewFlipper titleFlipper;
    /**
     * Holds the golden-guess flipper; it is visible only when the server flag is "1" and at least
     * one title exists.
     */
    private LinearLayout quizLayout;

    private RelativeLayout headerRootView;
    private PraiseAgainstView praiseAgainstView; //视频 赞踩投票 关注TA 等信息的入口view

    private TextView homeTeamName,guestTeamName;  //主客队球队名字
    private TextView competitionTitle,competitionScore,competitionStatus;  //标题 比分等
    private ImageView homeTeamIcon, guestTeamIcon;  //球队图标
    private PraiseAgainstClickView homeTeamPraiseView,guestTeamPraiseView;

    private LinearLayout commentaryTipLayout; //解说 提示区域
    private RecyclerView commentaryList; //解说列表
    /**
     * Backing list of the StringListAdapter created in initView.
     */
    private List<String> itemList=new ArrayList<>();

    private View headerView ;// 头部布局 试听区域等

    /**
     * One trigger object is reused for every quiz tap; only its ID is set before each dispatch.
     */
    private NoticeTrigger noticeTrigger = new NoticeTrigger();

    /**
     * Static, so readers see the value most recently measured by any instance; it is set in
     * onResume after a delay.
     */
    public static int availableHeight ; //可用空间

    private void bindMatchDetail(MatchDetailResult.MatchDetail matchDetailEntity){
        // Skips binding when the fragment is not attached, because the inflation below uses
        // getActivity().
        if (matchDetailEntity == null || !isAdded()) {
            return;
        }

        ActGoldenGuessEntity actGoldenGuessData = matchDetailEntity.actGoldGuessData;
        if(actGoldenGuessData != null && actGoldenGuessData.showFlag.equals("1")) {
            quizLayout.setVisibility(View.VISIBLE);
            List<String>titleList = actGoldenGuessData.data.titleList;
            if (titleList.size()>0){
                for (int i = 0; i < titleList.size(); i++) {
                    // Each title gets its own inflated view, so the flipper holds one child per
                    // title; with three titles it cycles through three views.
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.vf_view, null);
                    TextView textView = inflate.findViewById(R.id.tv_text);
                    textView.setText(titleList.get(i));
                    titleFlipper.addView(inflate);
                }
            }else{
                quizLayout.setVisibility(View.GONE);
            }
            //根据文本数量判断动画是否执行
            if (titleList.size()<=1){
                titleFlipper.setAutoStart(false);
            }else{
                titleFlipper.startFlipping();
            }
        }else {
            quizLayout.setVisibility(View.GONE);
        }

        //隐藏关注TA模块（视频 赞踩投票 关注TA 等信息的入口）
        if(praiseAgainstView != null){
            praiseAgainstView.setVisibility(View.GONE);
        }

        if(homeTeamPraiseView != null){
            homeTeamPraiseView.setVisibility(View.GONE);
        }

        if(guestTeamPraiseView != null){
            guestTeamPraiseView.setVisibility(View.GONE);
        }

        //隐藏主客队logo vs 区域
        if(headerRootView != null){
            headerRootView.setVisibility(View.GONE);
        }

        //隐藏解说区域
        if(commentaryTipLayout != null){
            commentaryTipLayout.setVisibility(View.GONE);
        }
        if(commentaryList != null){
            commentaryList.setVisibility(View.GONE);
        }

        //显示试听区域
        GetLiveDetialResult getLiveDetialResult = new GetLiveDetialResult();
        getLiveDetialResult.data = matchDetailEntity.cover();
        // headerView must already be inflated, which initView does before initData calls this
        // method.
        VideoBeforeInfoView videoBeforeInfoView = headerView.findViewById(R.id.video_before_info);
        videoBeforeInfoView.bindData(videoModel,getLiveDetialResult);
    }

    private void initContext(){
        getContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_race_info;
    }

    @Override
    protected void initView(View view) {
        // Paired with the removeListener call in onDestroy.
        NoticeCenter.getInstance().addListener(this);
        // Inflated without a parent; initData attaches it later through headerAdapter.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_race_info_header, null);

        competitionTitle = headerView.findViewById(R.id.competion_title);
        headerRootView = headerView.findViewById(R.id.header_root_view);
        homeTeamIcon = headerView.findViewById(R.id.home_team_icon);
        guestTeamIcon = headerView.findViewById(R.id.guest_team_icon);
        homeTeamName = headerView.findViewById(R.id.home_team_name);
        guestTeamName = headerView.findViewById(R.id.guest_team_name);
        competitionScore = headerView.findViewById(R.id.competion_score);
        praiseAgainstView =headerView.findViewById(R.id.fragment_video_end_against);

        homeTeamPraiseView = headerView.findViewById(R.id.home_team_praise_vi);
        guestTeamPraiseView = headerView.findViewById(R.id.guest_team_praise_vi);

        competitionStatus = headerView.findViewById(R.id.competion_status);
        commentaryTipLayout = headerView.findViewById(R.id.commentary_tip_layout);
        commentaryList = headerView.findViewById(R.id.commentary_list);

        //金球竞猜 板块
        titleFlipper = headerView.findViewById(R.id.vf_text);
        titleFlipper.setFlipInterval(5000);  //五秒滚动一条
        quizLayout = headerView.findViewById(R.id.ll_quiz);
        quizLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广播切换到金球竞猜
                noticeTrigger.setTriggerID(NoticeTriggerID.CHANGE_TAB_TO_QUIZ);
                NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            }
        });

        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The list shows the strings in itemList using the item_live_race_list row layout.
        adapter = new StringListAdapter(getActivity(), R.layout.item_live_race_list, itemList);
        ptrLayout.setLoadMoreEnable(false);
        // Only pull-to-refresh is active, and horizontal drags are not treated as pulls.
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        super.onRefresh(frame);
        // After the base handling, a refresh only calls getContext(); it does not reload or rebind
        // the match detail.
        initContext();
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger noticeTrigger) {


    }

    @Override
    protected void onLazyLoad() {
        // Only reads the arguments; binding happens later in initData, which relies on these
        // fields already being set.
        matchDetail = (MatchDetailResult.MatchDetail) getArguments().getSerializable("detailEntity");
        videoModel = (VideoModel)getArguments().getSerializable("videoModel");
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        super.onLoadMore(frame);
    }

    @Override
    protected void initData() {
        super.initData();
        // Binding runs before the header is added, so its views are already filled in when it is
        // attached.
        bindMatchDetail(matchDetail);
        headerAdapter.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView, so NoticeCenter stops delivering notices to this
        // fragment.
        NoticeCenter.getInstance().removeListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The 500 ms delay gives the header time to be laid out; before measurement,
        // getMeasuredHeight() returns 0.
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the fragment has left its activity during the delay.
                if (getActivity() != null) {
                    // Screen height minus header height; for example, a 1920-pixel display with a
                    // 600-pixel header gives 1320.
                    availableHeight = getActivity().getWindowManager().getDefaultDisplay().
                            getHeight() - headerView.getMeasuredHeight();

                }
            }
        }, 500);

    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
    }
}
