/*
 * Shows a player's ability data, for the player id in the arguments, as a RecyclerView list of
 * three or four sections. initData refreshes, and onRefresh builds an InfoPlayerCaParam and loads
 * it. resolveResultData passes each InfoPlayerCaResult to the listener, if one is set, before
 * binding it. bindAbility turns the ability entity into list items in order: radar values,
 * position category labels, foot data and, when present, similar players.
 */
package com.mivaro.data.logic.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerCaData;
import com.mivaro.data.entity.InfoPlayerCaResult;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.data.entity.param.InfoPlayerCaParam;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoPlayerCapabilityFragment extends BaseRvLazyFragment {

    FrameLayout container;
    private Context context;

    private String playerId;
    /**
     * Returned by the RecyclerView touch listener. While it is true, every touch is consumed and
     * the list cannot be scrolled by touch. It starts false.
     */
    private boolean touchLocked = false;
    private CapabilityResultListener resultListener;

    public interface CapabilityResultListener {
        void onResult(IResult iResultData);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球员能力值记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        context = getActivity();
        playerId = getArguments().getString("player_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        container = (FrameLayout) view.findViewById(R.id.bac);
        container.setBackgroundColor(getResources().getColor(R.color.white));

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // consumes touches while locked
                return touchLocked;

            }
        });

        adapter = new CapabilityAdapter(context, dataList);
        // Pull-to-refresh is off; loading starts from initData.
        ptrLayout.setEnabled(false);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Builds one list item per section, each a new InfoPlayerListData with only that section's
     * field set. A null entity leaves the list untouched.
     */
    private void bindAbility(InfoPlayerCaData.AbilityEntity _playerValue) {

        if (_playerValue != null) {
            // 雷达
            List<InfoPlayerListData> list = new ArrayList<>();
            //　雷达值
            InfoPlayerListData radarMode = new InfoPlayerListData();
            radarMode._playerValue = new InfoPlayerListData.PlayerValue(_playerValue);
            list.add(radarMode);
            //  数值、位置
            InfoPlayerListData _cateList = new InfoPlayerListData();
            List<InfoPlayerListData.CateList> cateLists = new ArrayList<>();
            // Positions 1 and 2 each get six category labels. Any other position leaves the
            // category item holding an empty list, but the item is still added.
            if (_playerValue.position == 1) {
                cateLists.add(new InfoPlayerListData.CateList(_playerValue, "射门", "进攻", "拦截", "传球", "带球", "防守"));
            } else if (_playerValue.position == 2) {
                cateLists.add(new InfoPlayerListData.CateList(_playerValue, "定位球防守", "拼抢", "扑点", "进攻发起", "传球", "扑救"));
            }
            _cateList._cateList = cateLists;
            list.add(_cateList);
            // foot
            InfoPlayerListData footModel = new InfoPlayerListData();
            footModel._playerFoot = new InfoPlayerListData.PlayerFoot(_playerValue);
            list.add(footModel);
            //　相似球员值

            InfoPlayerListData similarModel = new InfoPlayerListData();
            List<InfoPlayerListData.SimplePlayer> similarPlayerLists = new ArrayList<>();
            // The similar-players item is added only when the source list has entries, so the list
            // ends up with three or four items.
            if (!ListUtils.isEmpty(_playerValue.similarPlayer)) {

                for (InfoPlayerCaData.SimplePlayer similar : _playerValue.similarPlayer) {
                    similarPlayerLists.add(new InfoPlayerListData.SimplePlayer(similar));
                }
                similarModel._simplePlayer = similarPlayerLists;
                list.add(similarModel);
            }

            if (!ListUtils.isEmpty(list)) {
                setData(list);
            }


        }
    }

    private void requestAbility() {
        params = new InfoPlayerCaParam(playerId);
        loadData(params, false);
    }


    @Override
    public void onRefresh(PtrClassicFrameLayout refreshLayout) {
        requestAbility();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Statistics are sent only when a player id was passed. The page name ends with that id,
        // matching onResume.
        if (playerId != null) {
            StatisticsUtils.trackPageEnd("资讯模块-球员主页-能力值-" + playerId, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerId != null) {
            StatisticsUtils.trackPageStart("资讯模块-球员主页-能力值-" + playerId, getActivity());
        }
    }


    @Override
    public void resolveResultData(IResult iResultData) {
        // The listener gets the raw result first, even when retCode is not "0". The list is bound
        // only for a "0" code with both data and ability present; otherwise the error view is
        // shown.
        if (iResultData instanceof InfoPlayerCaResult) {
            if (resultListener != null)
                resultListener.onResult(iResultData);
            InfoPlayerCaResult result = (InfoPlayerCaResult) iResultData;
            if ("0".equals(result.retCode) && result.data != null && result.data.ability != null) {
                bindAbility(result.data.ability);
            } else {
                showError();
            }
        }
    }


}
