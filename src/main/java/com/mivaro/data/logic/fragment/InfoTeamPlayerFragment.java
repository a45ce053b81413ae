/*
 * Loads a team's squad and shows it as five sections, in order: coach, forward, midfield, back and
 * goalkeeper. A refresh sends a request for the team id read from the arguments. resolveResultData
 * passes the raw result to the callback, then wraps each position's entries in InfoPlayerEnty
 * objects. Each group goes into its own InfoTeamPlayerList item. The pull gesture is disabled in
 * initView, and load-more is disabled once data has arrived.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerData;
import com.mivaro.data.entity.InfoTeamPlayerList;
import com.mivaro.data.entity.InfoTeamPlayerResult;
import com.mivaro.data.entity.param.MyTeamPlayerParam;
import com.mivaro.data.logic.adapter.TeamPlayerListAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoTeamPlayerFragment extends BaseRvLazyFragment{

        /**
         * Set in initView from the "team_id" argument; the request and the page statistics both
         * use it.
         */
        String        teamId;
    private PlayerCallback callback;

    /**
     * The team id goes under "team_id", where initView looks for it.
     */
    public static InfoTeamPlayerFragment newInstance(String teamId){
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        InfoTeamPlayerFragment playerFragment=new InfoTeamPlayerFragment();
        playerFragment.setArguments(bundle);
        return playerFragment;
    }

    /**
     * Builds a new param object for the current teamId and hands it to the base loader.
     */
    private void loadData(){
        params = new MyTeamPlayerParam(teamId);
        loadData(params, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_view_general_rv;
    }

    @Override
    protected void initView(View view) {
        teamId = getArguments().getString("team_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView)view.findViewById(R.id.general_rv);
        adapter = new TeamPlayerListAdapter(getActivity(), dataList);
        // The pull gesture is off from the start, so the list loads through initData's
        // refreshData.
        ptrLayout.setEnabled(false);
    }
    /**
     * Section indexes used by the loop in resolveResultData. Each value decides which source list
     * is read and where its section appears in the list.
     */
    private static int TYPE_COACH      = 0;
    private static int TYPE_FORWARD    = 1;
    private static int TYPE_MIDFIELD   = 2;
    private static int TYPE_BACKFIELD  = 3;
    private static int TYPE_GOALKEEPER = 4;

    @Override
    public void onRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        loadData();
    }

    /**
     * There is no paging; the whole squad arrives in one response.
     */
    @Override
    public void onLoadMore(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    public void setCallback(PlayerCallback callback){
        this.callback = callback;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load as soon as the base data setup is done.
        refreshData();
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLoadStateChanged(boolean isVisible, boolean isFirstVisible) {
        super.onLoadStateChanged(isVisible, isFirstVisible);
        if(null != teamId){
            StatisticsUtils.onPageStart("资讯模块-球队主页-球员-"+teamId,getActivity());
        }
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        if(null != teamId){
            StatisticsUtils.onPageEnd("资讯模块-球队主页-球员-"+teamId,getActivity());
        }
    }


    @Override
    public void resolveResultData(IResult iResult) {
        // The base class handles the result first, and the sections are built afterwards.
        super.resolveResultData(iResult);
        if (iResult instanceof InfoTeamPlayerResult){
            // The callback gets every InfoTeamPlayerResult, before retCode is checked.
            if(null != callback){
                callback.onResult(iResult);
            }
            InfoTeamPlayerResult result = (InfoTeamPlayerResult) iResult;
            if("0".equals(result.retCode)){
                List<InfoTeamPlayerList> list = new ArrayList<>();
                // Non-null data always yields exactly five sections, even when every position list
                // is empty. Each section sets only its own list field and leaves the other four
                // unset.
                if (result.data!=null){
                    // one section per position group, in fixed order
                    for (int j = 0; j < 5; j++) {
			        if(j==TYPE_COACH){
				        InfoTeamPlayerList InfoTeamPlayerList = new InfoTeamPlayerList();
						List<InfoTeamPlayerList.InfoPlayerEnty> coProgrammeList = new ArrayList<InfoTeamPlayerList.InfoPlayerEnty>();
						// A null or empty source list leaves the section with an empty list rather
						// than null, so the adapter gets a list for every section.
						if(!ListUtils.isEmpty(result.data.coachList)){
							for (InfoTeamPlayerData.InfoTeamPlayerEnty proEnty : result.data.coachList) {
								// InfoPlayerEnty is an inner class, so it is created through the
								// InfoTeamPlayerList instance that will hold it.
								coProgrammeList.add(InfoTeamPlayerList.new InfoPlayerEnty(proEnty));
		            		}
						}
					InfoTeamPlayerList.coachList = coProgrammeList;
		        	list.add(InfoTeamPlayerList);
					}
			        if(j==TYPE_FORWARD){
			        	InfoTeamPlayerList InfoTeamPlayerList = new InfoTeamPlayerList();
						List<InfoTeamPlayerList.InfoPlayerEnty> coProgrammeList = new ArrayList<InfoTeamPlayerList.InfoPlayerEnty>();
						if(!ListUtils.isEmpty(result.data.forwardList)){
							for (InfoTeamPlayerData.InfoTeamPlayerEnty proEnty : result.data.forwardList) {
								coProgrammeList.add(InfoTeamPlayerList.new InfoPlayerEnty(proEnty));
		            		}
						}
				    InfoTeamPlayerList.forwardList = coProgrammeList;
		        	list.add(InfoTeamPlayerList);
					}
			        if(j==TYPE_MIDFIELD){
			        	InfoTeamPlayerList InfoTeamPlayerList = new InfoTeamPlayerList();
						List<InfoTeamPlayerList.InfoPlayerEnty> coProgrammeList = new ArrayList<InfoTeamPlayerList.InfoPlayerEnty>();
						if(!ListUtils.isEmpty(result.data.midfiedList)){
							for (InfoTeamPlayerData.InfoTeamPlayerEnty proEnty : result.data.midfiedList) {
								coProgrammeList.add(InfoTeamPlayerList.new InfoPlayerEnty(proEnty));
		            		}
						}
				    InfoTeamPlayerList.midfiedList = coProgrammeList;
		        	list.add(InfoTeamPlayerList);
					}
                    if(j==TYPE_BACKFIELD){
			        	InfoTeamPlayerList InfoTeamPlayerList = new InfoTeamPlayerList();
						List<InfoTeamPlayerList.InfoPlayerEnty> coProgrammeList = new ArrayList<InfoTeamPlayerList.InfoPlayerEnty>();
						if(!ListUtils.isEmpty(result.data.backfielderList)){
							for (InfoTeamPlayerData.InfoTeamPlayerEnty proEnty : result.data.backfielderList) {
								coProgrammeList.add(InfoTeamPlayerList.new InfoPlayerEnty(proEnty));
		            		}
						}
				    InfoTeamPlayerList.backfielderList = coProgrammeList;
		        	list.add(InfoTeamPlayerList);
					}
			        if(j==TYPE_GOALKEEPER){
			        	InfoTeamPlayerList InfoTeamPlayerList = new InfoTeamPlayerList();
						List<InfoTeamPlayerList.InfoPlayerEnty> coProgrammeList = new ArrayList<InfoTeamPlayerList.InfoPlayerEnty>();
						if(!ListUtils.isEmpty(result.data.goalkeeperList)){
							for (InfoTeamPlayerData.InfoTeamPlayerEnty proEnty : result.data.goalkeeperList) {
								coProgrammeList.add(InfoTeamPlayerList.new InfoPlayerEnty(proEnty));
		            		}
						}
				    InfoTeamPlayerList.goalkeeperList = coProgrammeList;
		        	list.add(InfoTeamPlayerList);
					}
                    }
                    setData(list);
                    // Load-more is turned off because all sections are shown at once.
                    ptrLayout.setLoadMoreEnable(false);
                }else{
                    // Reached when retCode is "0" but the response carries no data.
                    showEmptyView(recyclerView);
                }
            }else{
                // Reached for any retCode other than "0". Result types other than
                // InfoTeamPlayerResult get only the base class handling.
                showEmptyView(recyclerView);
            }
        }
    }

    /**
     * Lets the host receive each player result, whatever its retCode.
     */
    public interface PlayerCallback{
        void onResult(IResult result);
    }
}
