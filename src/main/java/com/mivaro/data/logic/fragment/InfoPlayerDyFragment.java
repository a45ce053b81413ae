/*
 * Loads a player's news feed for the id passed to newInstance and shows it page by page through
 * the base lazy-list fragment. Paging uses a page counter together with a version timestamp.
 * onRefresh restarts at page 1 with an empty timestamp. The page-1 response supplies the timestamp
 * that onLoadMore then reuses for later pages. resolveResultData hands each InfoPlayerDyModel to
 * the optional listener, then appends the rows, ends load-more or shows the empty view. Tapping a
 * row reports a click and opens a detail activity chosen by the row's content type.
 */
package com.mivaro.data.logic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDyModel;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.data.entity.param.MyPlayerParam;
import com.mivaro.data.logic.adapter.PlayerInfoAdapter;
import com.mivaro.data.view.SpacingItemDecoration;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.EventReporter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

/**
 * Shows a player's news feed in pages; paging is pinned to a version timestamp that the first page
 * stores in this fragment.
 */
public class InfoPlayerDyFragment extends BaseRvLazyFragment {
    /**
     * Holds the most recent feed model; each resolveResultData call replaces it.
     */
    InfoPlayerDyModel playerModel ;
    private String playerId;
    /**
     * The 1-based page sent with each request. Refresh sets it back to 1, and each load-more adds
     * 1 before deciding whether to send a request.
     */
    private int page = 1;
    private Context context;
    /**
     * Empty after a refresh until the page-1 response arrives. While it is empty, onLoadMore sends
     * nothing.
     */
    private String timestamp;
    /**
     * Optional; when set, it receives every feed model before this fragment handles it.
     */
    private PlayerDyResultListener listener;

    public static InfoPlayerDyFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        InfoPlayerDyFragment fragment = new InfoPlayerDyFragment();
        bundle.putString("player_id", playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request from the current page field and the given timestamp, and stores it in the
     * inherited params field before handing it to the base loadData.
     */
    private void loadData(String timestamp) {
        params = new MyPlayerParam(playerId, page, timestamp);
        loadData(params, false);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球员动态数据";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        context = getActivity();
        // The id is the one stored under player_id by newInstance.
        playerId = getArguments().getString("player_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context));
        // The adapter is built on the inherited dataList, the same list object the base class
        // fills.
        adapter = new PlayerInfoAdapter(context, dataList);
        // The pull gesture is disabled on the layout; the first load is started from initData.
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // Resetting both fields makes the next request a first page with no timestamp. Its
        // response then sets the timestamp again.
        page = 1;
        timestamp = "";
        loadData(timestamp);
    }

    public void setListener(PlayerDyResultListener listener) {
        this.listener = listener;
    }


    /**
     * Left empty; the first request is made from initData instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // The page number is raised before the timestamp check. With an empty timestamp no request
        // is sent, but page still grows by one.
        page++;
        String timeStamp = timestamp;
        if (!TextUtils.isEmpty(timeStamp)) {
            loadData(timeStamp);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
        // The click listener sits on the wrapper adapter. Each handler reads the tapped entity
        // from the inner adapter's data at the given position.
        wrapperAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                String contentId  = String.valueOf(((InfoPlayerEntity) adapter.getDatas().get(position)).getContentId());
                // The click is reported under page id 201 before the type check, so it is sent for
                // every tapped row, including types that open nothing.
                reportClick("201",contentId);

                int contentType = ((InfoPlayerEntity) adapter.getDatas().get(position)).getContentType();
                // Types 1, 2, 3, 8 and 10 each open an activity. Types 3 and 10 open the same
                // video activity with identical extras. Any other type only reports the click.
                if (contentType == 1) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoImageTextActivity");
                    intent.putExtra("content_id", contentId);
                    startActivity(intent);
                } else if (contentType == 2) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoPhotosActivity");
                    // The photos activity receives the id under image_id rather than content_id.
                    intent.putExtra("image_id", contentId);
                    startActivity(intent);
                } else if (contentType == 3) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoVideoPlayActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", ((InfoPlayerEntity) adapter
                            .getDatas().get(position)).getContentId() + "");
                    bundle.putString("vid", ((InfoPlayerEntity) adapter.getDatas()
                            .get(position)).vedioId);
                    // The extra contenttype is "3" here and in the type 10 branch alike.
                    bundle.putString("contenttype", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (contentType == 8) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoDailyActivity");
                    intent.putExtra("content_id", contentId);
                    startActivity(intent);
                } else if (contentType == 10) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoVideoPlayActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", ((InfoPlayerEntity) adapter
                            .getDatas().get(position)).getContentId() + "");
                    bundle.putString("vid", ((InfoPlayerEntity) adapter.getDatas()
                            .get(position)).vedioId);
                    bundle.putString("contenttype", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }


        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the timestamp that resolveResultData stored under player_timestamp for page 1.
        SharedPrefsUtil
                .getInstance(null).remove("player_timestamp");
    }

    /**
     * 统计
     */
    private void reportClick(String pageId, String contentId) {
        new EventReporter(pageId, contentId, getActivity()).trackClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerId != null) {
            // onResume and onPause use the same page name, built from a fixed prefix plus
            // playerId, so each start has a matching end.
            StatisticsUtils.onPageEnd("资讯模块-球员主页-动态-" + playerId, context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerId != null) {
            StatisticsUtils.onPageStart("资讯模块-球员主页-动态-" + playerId, context);
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // Results of any other type are ignored.
        if (result instanceof InfoPlayerDyModel) {
            if (listener != null)
                listener.onResult(result);
            playerModel = (InfoPlayerDyModel) result;
            // Success needs retCode "0", non-null data and a non-empty list.
            if ("0".equals(playerModel.retCode) && playerModel.data != null
                    && !ListUtils.isEmpty(playerModel.data.list)) {
                // Only the first page records the timestamp. Example: a refresh returns
                // versionTimestamp T on page 1, and T is stored; load-more then requests page 2
                // with T, and page 2's own timestamp is not stored.
                if (page == 1) {
                    timestamp = playerModel.data.versionTimestamp;
                    SharedPrefsUtil.getInstance(null)
                            .putString("player_timestamp", timestamp);
                }
                handleResult(playerModel.data.list);
            } else if (page > 1 && (playerModel.data == null
                    || ListUtils.isEmpty(playerModel.data.list))) {
                ptrLayout.loadMoreComplete(false);
            } else if (page == 1) {
                showEmptyView(recyclerView);
            }
        }
    }

    /**
     * Implemented by callers that want to see every raw feed result.
     */
    public interface PlayerDyResultListener {
        void onResult(IResult result);
    }
}
