/*
 * Fetches a player's record list for the id passed to newInstance and shows it as a single unpaged
 * list. initData starts the first refresh, and onRefresh sends an InfoPlayerNumParam request for
 * the player. resolveResultData gives each InfoPlayerNumModel to the optional listener first. It
 * then sets the rows and turns off load-more, or shows the empty view when retCode isn't "0" or
 * the list is null or empty.
 */
package com.mivaro.data.logic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerNumModel;
import com.mivaro.data.entity.param.InfoPlayerNumParam;
import com.mivaro.data.logic.adapter.PlayerNumAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;

public class InfoPlayerNumFragment extends BaseRvLazyFragment {
    private String playerId;
    /**
     * Used as the touch listener's return value. While it is true, touches on the list are
     * consumed before the list handles them. Nothing in this class sets it to true.
     */
    private boolean touchLocked = false;
    private Context context;
    private PlayerNumResultListener listener;

    public static InfoPlayerNumFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        InfoPlayerNumFragment fragment = new InfoPlayerNumFragment();
        bundle.putString("player_id", playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData() {
        params = new InfoPlayerNumParam(playerId);
        loadData(params, false);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球员赛事记录";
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
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchLocked;
            }
        });
        // Each row is inflated from layout_player_item, and the rows come from the inherited
        // dataList.
        adapter = new PlayerNumAdapter(context, R.layout.layout_player_item, dataList);
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // There is no page or timestamp to reset, because the whole list comes in one response.
        loadData();
    }

    public void setListener(PlayerNumResultListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onLazyLoad() {

    }

    /**
     * Left empty, since load-more is turned off once the data is set.
     */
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
        if (playerId != null) {
            // The page name is built from a fixed prefix plus playerId and matches the one started
            // in onResume.
            StatisticsUtils.onPageEnd("资讯模块-球员主页-数据-" + playerId, getActivity());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerId != null) {
            StatisticsUtils.onPageStart("资讯模块-球员主页-数据-" + playerId, getActivity());
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof InfoPlayerNumModel) {
            if (listener != null)
                listener.onResult(result);

            InfoPlayerNumModel numModel = (InfoPlayerNumModel) result;
            // A null or empty data list falls through to the empty view.
            if ("0".equals(numModel.retCode) && numModel.data != null && numModel.data.size() != 0) {
                if (!ListUtils.isEmpty(numModel.data)) {
                    setData(numModel.data);
                    // Load-more is switched off after the rows are shown, because the response
                    // holds the full list.
                    ptrLayout.setLoadMoreEnable(false);
                }
            } else {
                showEmptyView(recyclerView);
            }
        }
    }

    public interface PlayerNumResultListener {
        void onResult(IResult result);
    }
}
