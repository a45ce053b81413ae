/*
 * Lists the teams of one competition and lets a logged-in user follow or unfollow each one. A
 * refresh requests the team list for match_id. For a logged-in user, a second request carrying one
 * label per team follows, and its reply supplies each team's follow flag before the list is shown;
 * a logged-out user sees the list at once. Toggling a row sends a follow request whose row
 * position and direction travel with the request and are read back from the result to update that
 * row. An RxBus event keeps flags in step with follow changes made elsewhere.
 */
package com.mivaro.data.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.data.R;
import com.mivaro.data.common.ToggleCallback;
import com.mivaro.data.entity.FollowData;
import com.mivaro.data.entity.InfoTeamListAttentionEntity;
import com.mivaro.data.entity.InfoTeamListAttentionModel;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;
import com.mivaro.data.entity.InfoTeamListModel;
import com.mivaro.data.entity.param.InfoTeamListParam;
import com.mivaro.data.entity.param.MyTeamListAttentionOpParam;
import com.mivaro.data.entity.param.MyTeamListAttentionParam;
import com.mivaro.data.entity.param.MyTeamListParam;
import com.mivaro.data.logic.adapter.TeamFollowAdapter;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队列表页
 */
public class InfoTeamListActivity extends BaseRvActivity {
    TextView titleView;
    private String channelName;
    private String matchId;
    /**
     * Holds the last list fetched while logged in; it is matched against the follow-status reply
     * and RxBus events, and stays null for a logged-out user.
     */
    private List<InfoTeamListEntity> teamList;
    private boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    @Override
    protected String getEmptyText() {
        return "暂无球队记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_team_list;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frm) {
        loadTeamList();
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frm) {
        // No further page is ever requested; the whole list comes from one refresh.
        frm.loadMoreComplete(false);
    }

    @Override
    protected void initViews() {
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        adapter = new TeamFollowAdapter(this, R.layout.item_team_list, dataList);
        titleView = (TextView) findViewById(R.id.match_name);
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TeamFollowAdapter) adapter).setListener(new ToggleCallback() {
            @Override
            public void onToggle(boolean state, int position) {
                // With no network the toggle is ignored. A logged-out user is sent to login with
                // request code 10010, which onActivityResult uses to reload. Otherwise, state
                // false sends type 1 (follow, tagged "on") and state true sends type 2 (unfollow,
                // tagged "off").
                if (NetworkTypeUtil.isNetworkConnected(InfoTeamListActivity.this)) {
                    if (!isLoggedIn()) {
                        JumpRouteUtil.startLoginActivityForResult(InfoTeamListActivity.this, 10010);
                    } else {
                        if (!state) {
                            updateAttention(1, position);
                        } else {
                            updateAttention(2, position);
                        }
                    }
                }
            }

        });
        // Registered here and unregistered in onDestroy, so refreshFollowStatus receives events
        // for the activity's whole life.
        RxBus.get().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        channelName = getIntent().getExtras().getString("channel_name");
        // match_id keys both the team-list request and the statistics page name. The title falls
        // back to a fixed label when no channel name is passed.
        matchId = getIntent().getStringExtra("match_id");
        if (!TextUtils.isEmpty(channelName)){
            titleView.setText(channelName);
        }else{
            titleView.setText("球队列表");
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        refreshData();
        wrapperAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF clickedAdapter, RecyclerView.ViewHolder holder, int position) {
                InfoTeamListEntity infoTeamListEntity = (InfoTeamListEntity) adapter.getDatas().get(position);


            }

        });

    }

    private void loadTeamList() {
        // params is a shared field that each request replaces, so the list, status and follow
        // requests each set their own param type just before sending.
        params = new MyTeamListParam(matchId);
        loadData(params, false);
    }

    private void submitUserLabels(List<InfoTeamListParam> userLabels) {
        params = new MyTeamListAttentionParam();
        ((MyTeamListAttentionParam) params).userLabelList = userLabels;
        request(params);
    }

    @Override
    public void resolveResultData(IResult data) {
        if (data instanceof InfoTeamListModel) {
            InfoTeamListModel entity = (InfoTeamListModel) data;
            // A retCode other than "0", or an empty list, shows the empty view; entity.data itself
            // must be non-null here.
            if (!"0".equals(entity.retCode) || ListUtils.isEmpty(entity.data.list)) {
                showEmptyView(recyclerView);//列表数据加载失败
            } else {
                List<InfoTeamListParam> infoTeamListParamList = new ArrayList<>();
                List<InfoTeamListEntity> dataList = entity.data.list;
                // The competition short name from the server overrides the channel name passed in.
                if (entity.data.competitionShortName != null) {
                    titleView.setText(entity.data.competitionShortName);
                } else {
                    titleView.setText(channelName);
                }

                // Each team becomes a label of type 8 keyed by teamId, in list order, so teams A,
                // B give labels [A, B]. The list is shown only after the status reply arrives.
                if (isLoggedIn()) {  //已经登录
                    if (!ListUtils.isEmpty(dataList)) {
                        for (InfoTeamListEntity teamData : dataList) {
                            InfoTeamListParam param = new InfoTeamListParam();
                            param.setLabelId(teamData.teamId);
                            param.setLabelType(8);
                            infoTeamListParamList.add(param);
                        }
                    }
                    teamList = dataList;
                    submitUserLabels(infoTeamListParamList);
                } else {
                    setData(entity.data.list);
                }

            }
        } else if (data instanceof InfoTeamListAttentionModel) {
            InfoTeamListAttentionModel entity = (InfoTeamListAttentionModel)data;
            if (entity.data != null){
                List<InfoTeamListAttentionEntity> list = entity.data.userLabelList;
                if ("0".equals(entity.retCode) && !ListUtils.isEmpty(list)) {
                    if (!ListUtils.isEmpty(list)) {
                        // Flags are copied by index, which relies on the reply keeping the request
                        // order. When sizes differ or the reply failed, teamList is still shown,
                        // just without follow status.
                        if (!ListUtils.isEmpty(teamList) && list.size() == teamList.size()) {
                            for (int i = 0; i < list.size(); i++) {
                                teamList.get(i).labelId = list.get(i).getLabelId();
                                teamList.get(i).labelType = list.get(i).labelType;
                                teamList.get(i).flag = list.get(i).flag;
                            }
                        }
                    }
                }
                setData(teamList);
            }else{
                // A reply without data shows the empty view instead of the fetched teams.
                showEmptyView(recyclerView);
            }

        } else if (data instanceof InfoTeamListAttentionOpModel) {
            InfoTeamListAttentionOpModel entity = (InfoTeamListAttentionOpModel) data;
            if (!"0".equals(entity.retCode)) {
                ToastUtils2.showToast(entity.retMsg);  //关注/取消关注失败
            } else {
                List<InfoTeamListEntity> dataList = this.dataList;
                // The row position stored with setTag2 in updateAttention is read back here, and
                // the tag gives the direction.
                int teamPos = (Integer) entity.getTag2();
                // followerCount must parse as an int, or parseInt throws.
                int followCount = Integer.parseInt(dataList.get(teamPos).followerCount);
                if ("on".equals(entity.getTag())) {
                    ToastUtils2.showToast("关注成功");
                    dataList.get(teamPos).flag = 1;
                    // Follow adds one, so "5" becomes "6", while a negative count is left as it
                    // is. Unfollow subtracts one but never goes below zero: "5" becomes "4" and
                    // "0" stays "0". Flag 1 marks a followed team and 2 an unfollowed one.
                    if (followCount >= 0) {
                        dataList.get(teamPos).followerCount = String.valueOf(followCount + 1);
                    }
                    wrapperAdapter.notifyDataSetChanged();
                } else if ("off".equals(entity.getTag())) {
                    ToastUtils2.showToast("取消关注成功");
                    dataList.get(teamPos).flag = 2;
                    if (followCount > 0) {
                        dataList.get(teamPos).followerCount = String.valueOf(followCount - 1);
                    } else {
                        dataList.get(teamPos).followerCount = String.valueOf(0);
                    }
                    wrapperAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageResume("资讯模块-球队列表页-" + matchId, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause("资讯模块-球队列表页-" + matchId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started with 10010 reloads, so the list is
        // fetched again with follow status.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            refreshData();
        }
    }
    /**
     * Flag 1 follows and 2 unfollows; the team's id, name and logo are sent as a label of type 8.
     * Any other flag leaves the tag unset, so its result changes no row.
     */
    private void updateAttention(int flag, int cTeamPos) {
        InfoTeamListEntity entity = (InfoTeamListEntity) dataList.get(cTeamPos);
        params = new MyTeamListAttentionOpParam();
        ((MyTeamListAttentionOpParam) params).labelId = entity.teamId;
        ((MyTeamListAttentionOpParam) params).labelName = entity.teamName;
        ((MyTeamListAttentionOpParam) params).labelType = 8;
        ((MyTeamListAttentionOpParam) params).type = flag;
        ((MyTeamListAttentionOpParam) params).labelLogo = entity.teamLogo;
        params.setTag2(cTeamPos);
        if (flag == 2) {
            params.setTag("off");
        } else if (flag == 1) {
            params.setTag("on");
        }
        request(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW")
            }
    )
    public void refreshFollowStatus(FollowData followData) {
        // Finds the first team whose label type and id match the event, updates its flag only if
        // it changed, and stops there. With no logged-in list (teamList null), the event is
        // ignored.
        if (null != followData) {
            if (null != teamList) {
                for (InfoTeamListEntity entity : teamList) {
                    if (entity.labelType == followData.getFollowType() && entity.labelId.equals(followData.getFollowId())) {
                        if (entity.flag != followData.getFollowFlag()) {
                            entity.flag = followData.getFollowFlag();
                            wrapperAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

}
