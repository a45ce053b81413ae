/*
 * Hosts four child pages for one competition tab (score board, player rank, team rank and
 * schedule) under a row of four text labels, showing one at a time in a shared container. The
 * factory methods pack the tab entity, flags, sport id and, optionally, a start position and a
 * preloaded rank result into the arguments. initView unpacks them, builds all four children up
 * front and shows the starting one. Label clicks go through selectTab, which marks the chosen
 * label and swaps visibility on the child fragment manager, using currentIndex to track the
 * visible child. Page start and end statistics are reported around lazy visibility changes, keyed
 * by the match id.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.MatchTabInfoListEntity;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class DataSubFragment extends BaseRvLazyFragment implements View.OnClickListener {
    /**
     * Indexed by tab: 0 score board, 1 player rank, 2 team rank, 3 schedule. The same indexes are
     * used by selectTab, the position argument and onClick.
     */
    private SupportFragment[] fragments = new SupportFragment[4];
    /**
     * Index of the child currently shown. selectTab hides this child before showing the next, so
     * it must match what is visible.
     */
    private int currentIndex = 0;
    private MatchTabInfoListEntity tabEntity;
    private TextView scoreBoardTab;
    private TextView playerBoardTab;
    private TextView teamBoardTab;
    private TextView matchListTab;
    private ViewPager viewPager;
    private boolean fromInfo;
    private int sportId;
    private int position;
    private MatchTabInfoListResult rankResult;


    public DataSubFragment() {
        // Gives tabEntity a non-null value until initView replaces it from the arguments.
        tabEntity = new MatchTabInfoListEntity();
    }

    /**
     * Arguments go through a Bundle so they survive fragment re-creation; initView reads them
     * back under the same keys.
     */
    public static DataSubFragment newInstance(MatchTabInfoListEntity tabEntity, boolean fromInfo, int sportId) {
        DataSubFragment fragment = new DataSubFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", tabEntity);
        args.putBoolean("from_info", fromInfo);
        args.putInt("sport_id", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance plus the starting tab position and a preloaded rank result handed to the
     * score board child. The result's key is the simple class name, which initView must match.
     */
    public static DataSubFragment newInstanceWithResult(MatchTabInfoListEntity tabEntity, boolean fromInfo, int sportId,int position,MatchTabInfoListResult rankResult) {
        DataSubFragment fragment = new DataSubFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", tabEntity);
        args.putBoolean("from_info", fromInfo);
        args.putInt("sport_id", sportId);
        args.putInt("position", position);
        args.putSerializable(MatchTabInfoListResult.class.getSimpleName(),rankResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the selected state of the four labels. Only when the index changes does it hide the
     * current child and show the new one, in one transaction. A child that is not yet added is
     * first added to fl_data_sub_container; later switches only toggle visibility, so each child
     * keeps its state. Callers pass 0 to 3; any other index differs from currentIndex, and the
     * array access then throws.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                if (_mActivity!=null)
                scoreBoardTab.setSelected(true);
                playerBoardTab.setSelected(false);
                teamBoardTab.setSelected(false);
                matchListTab.setSelected(false);
                break;
            case 1:
                if (_mActivity!=null)
                scoreBoardTab.setSelected(false);
                playerBoardTab.setSelected(true);
                teamBoardTab.setSelected(false);
                matchListTab.setSelected(false);
                break;
            case 2:
                if (_mActivity!=null)
                scoreBoardTab.setSelected(false);
                playerBoardTab.setSelected(false);
                teamBoardTab.setSelected(true);
                matchListTab.setSelected(false);
                break;
            case 3:
                if (_mActivity!=null)
                scoreBoardTab.setSelected(false);
                playerBoardTab.setSelected(false);
                teamBoardTab.setSelected(false);
                matchListTab.setSelected(true);
                break;
        }

        if (index != currentIndex) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // isAdded is checked because adding an already-added fragment to the same manager
            // throws IllegalStateException.
            if (!fragments[index].isAdded()) {
                ft.hide(fragments[currentIndex])
                        .add(R.id.fl_data_sub_container, fragments[index])
                        .show(fragments[index])
                        .commitAllowingStateLoss();
            } else {
                ft.hide(fragments[currentIndex]).show(fragments[index]).commitAllowingStateLoss();
            }

            // Set only after the transaction is built, so the hide above targets the child that
            // was shown before.
            currentIndex = index;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_sub_;
    }

    /**
     * Only stored here and returned by getViewPager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void initView(View view) {
        // These keys must match those written by newInstance and newInstanceWithResult. sport_id
        // and position default to -1 when missing. rankResult is null when the plain newInstance
        // was used.
        tabEntity = (MatchTabInfoListEntity) getArguments().getSerializable("info");
        fromInfo = getArguments().getBoolean("from_info");
        sportId = getArguments().getInt("sport_id", -1);
        position = getArguments().getInt("position", -1);
        rankResult = (MatchTabInfoListResult) getArguments().getSerializable(MatchTabInfoListResult.class.getSimpleName());

        scoreBoardTab = (TextView) view.findViewById(R.id.tv_score_board);
        scoreBoardTab.setOnClickListener(this);
        playerBoardTab = (TextView) view.findViewById(R.id.tv_player_board);
        playerBoardTab.setOnClickListener(this);
        teamBoardTab = (TextView) view.findViewById(R.id.tv_team_board);
        teamBoardTab.setOnClickListener(this);
        matchListTab = (TextView) view.findViewById(R.id.tv_match_list);
        matchListTab.setOnClickListener(this);


        // All four children are built here from tabEntity's match id and name; the schedule uses
        // the sport item id and the match id. ScoreBoardFragment also gets the preloaded
        // rankResult, which may be null.
        fragments[0] = ScoreBoardFragment.newInstance(tabEntity.tabMatchId,tabEntity.tabName, rankResult);
        fragments[1] = PlayerRankFragment.newInstance(String.valueOf(tabEntity.tabMatchId), tabEntity.tabName);
        fragments[2] = TeamRankFragment.newInstance(String.valueOf(tabEntity.tabMatchId), tabEntity.tabName);
        fragments[3] = ScheduleFragment.newInstance(Integer.toString(tabEntity.tabSportItemId), java.lang.Integer.toString
                (tabEntity.tabMatchId));

        // Reset so that selectTab compares against the first tab. Only 0 to 3 are valid start
        // positions; for example, position 2 marks the team label and the replace puts
        // fragments[2] in the container. A position of -1 (no argument) or any other value opens
        // the score board.
        currentIndex = 0;
        if (position >= 0 && position <= 3) {
            selectTab(position);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_data_sub_container, fragments[position]).commitAllowingStateLoss();
        } else {
            selectTab(0);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_data_sub_container, fragments[0]).commitAllowingStateLoss();
        }

    }


    @Override
    protected void onLoadStateChanged(boolean visible, boolean oldVisible) {
        super.onLoadStateChanged(visible,oldVisible);
        StatisticsUtils.trackPageStart("数据模块-数据赛事页-"+tabEntity.tabMatchId,_mActivity);
        Log.i("MaiDian", "OnResume:数据模块-数据赛事页-"+tabEntity.tabMatchId);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        // Must use the same page name as trackPageStart in onLoadStateChanged for the pair to
        // match.
        StatisticsUtils.trackPageEnd("数据模块-数据赛事页-"+tabEntity.tabMatchId,_mActivity);
        Log.i("MaiDian", "OnPause:数据模块-数据赛事页-"+tabEntity.tabMatchId);
    }



    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_score_board) {
            selectTab(0);
            StatisticsUtils.trackEvent("20000253", "直播模块-直播列表页-体育SDK数据",
                    String.valueOf(tabEntity.tabMatchId), _mActivity);
        } else if (id == R.id.tv_player_board) {
            selectTab(1);
            StatisticsUtils.trackEvent("20000254", "直播模块-直播列表页-体育SDK数据", String.valueOf(tabEntity.tabMatchId),
                    _mActivity);
        } else if (id == R.id.tv_team_board) {
            selectTab(2);
            StatisticsUtils.trackEvent("20000255", "直播模块-直播列表页-体育SDK数据", String.valueOf(tabEntity.tabMatchId),
                    _mActivity);
        } else if (id == R.id.tv_match_list) {
            selectTab(3);
            StatisticsUtils.trackEvent("20000256", "直播模块-直播列表页-体育SDK数据", String.valueOf(tabEntity.tabMatchId),
                    _mActivity);
        }
    }

}
