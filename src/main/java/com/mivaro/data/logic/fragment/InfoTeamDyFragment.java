/*
 * Loads a team's news feed for the id passed to newInstance and pages it with a page counter and a
 * version timestamp. onRefresh restarts at page 1 with an empty timestamp. The page-1 response
 * stores versionTimestamp in the field and under team_timestamp in shared preferences. onLoadMore
 * requests later pages only while that timestamp is non-empty. resolveResultData passes each
 * InfoTeamModel to the optional listener, then appends rows, ends load-more or shows the empty
 * view. Tapping a row reports click 200 and opens a detail activity by content type. Page tracking
 * uses the lazy-visibility callbacks.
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
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.data.entity.InfoTeamModel;
import com.mivaro.data.entity.param.MyTeamParam;
import com.mivaro.data.logic.adapter.TeamInfoAdapter;
import com.mivaro.data.view.SpacingItemDecoration;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.EventReporter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

/**
 * Shows a team's news feed in pages; paging is pinned to a version timestamp that the first page
 * stores in this fragment.
 */
public class InfoTeamDyFragment extends BaseRvLazyFragment {

    private String teamId;
    private Context context;
    /**
     * initView sets it to 0. onRefresh sets it to 1 before sending a request, and each load-more
     * adds 1.
     */
    private int page;
    /**
     * Optional; when set, it receives every InfoTeamModel before this fragment handles it.
     */
    private TeamDyResultListener listener;
    /**
     * Empty after a refresh until the page-1 response arrives. While it is empty, load-more sends
     * nothing.
     */
    private String timestamp;

    public static InfoTeamDyFragment newInstance(String teamId) {
        Bundle bundle = new Bundle();
        InfoTeamDyFragment fragment = new InfoTeamDyFragment();
        bundle.putString("team_id", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request from the current page and the given timestamp and stores it in the
     * inherited params before calling the base loadData.
     */
    private void loadData(String timestamp) {
        params = new MyTeamParam(teamId, page, timestamp);
        loadData(params, false);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球队动态数据";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View view) {
        context = getActivity();
        // The page is reset to 0 each time the view is built, before any request.
        page = 0;
        teamId = getArguments().getString("team_id");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context));
        adapter = new TeamInfoAdapter(context, dataList);
        ptrLayout.setEnabled(false);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // The next request becomes page 1 with no timestamp, and its response sets the timestamp
        // again.
        page = 1;
        timestamp = "";
        loadData(timestamp);
    }

    public void setListener(TeamDyResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadStateChanged(boolean isVisible, boolean isFirstVisible) {
        super.onLoadStateChanged(isVisible, isFirstVisible);
        // Sent on every visibility change. The matching page end with the same name is sent from
        // onLazyStop.
        if (teamId != null) {
            StatisticsUtils
                    .onPageStart("资讯模块-球队主页-动态-" + teamId, context);
        }
    }

    /**
     * Left empty; the first request is made from initData instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // The page number is raised before the timestamp check, so it grows by one even when no
        // request is sent.
        page++;
        String teamTimeStamp = timestamp;
        if (!TextUtils.isEmpty(teamTimeStamp)) {
            loadData(teamTimeStamp);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();

        // The listener sits on the wrapper adapter. Each branch reads the tapped entity from the
        // inner adapter's data at the given position.
        wrapperAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                String contentId = String.valueOf(((InfoTeamEntity) adapter.getDatas().get(position)).getContentId());
                // Reported under page id 200 before the type check, so every tap is counted,
                // including types that open nothing.
                reportClick("200",contentId);
                // Holds the same value as contentId; this copy is the one placed into each intent.
                String content_id = String.valueOf(((InfoTeamEntity) adapter.getDatas()
                        .get(position)).getContentId());
                // Types 1, 2, 3, 8 and 10 each open an activity. Types 3 and 10 launch the same
                // video activity with the same extras, and any other type only reports the click.
                if (((InfoTeamEntity) adapter.getDatas().get(position))
                        .getContentType() == 1) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoImageTextActivity");
                    intent.putExtra("content_id", content_id);
                    startActivity(intent);
                } else if (((InfoTeamEntity) adapter.getDatas().get(position))
                        .getContentType() == 2) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoPhotosActivity");
                    // The photos activity receives the id under image_id, not content_id.
                    intent.putExtra("image_id", content_id);
                    startActivity(intent);
                } else if (((InfoTeamEntity) adapter.getDatas().get(position))
                        .getContentType() == 3) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoVideoPlayActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", content_id);
                    bundle.putString("vid", ((InfoTeamEntity) adapter.getDatas()
                            .get(position)).vedioId);
                    // The extra contenttype is set to "3" for both type 3 and type 10.
                    bundle.putString("contenttype", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (((InfoTeamEntity) adapter.getDatas().get(position))
                        .getContentType() == 8) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoDailyActivity");
                    intent.putExtra("content_id", content_id);
                    startActivity(intent);
                } else if (((InfoTeamEntity) adapter.getDatas().get(position))
                        .getContentType() == 10) {
                    Intent intent = new Intent();
                    intent.setClassName(context,
                            "com.mivaro.home.logic.activity.InfoVideoPlayActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", content_id);
                    bundle.putString("vid", ((InfoTeamEntity) adapter.getDatas()
                            .get(position)).vedioId);
                    bundle.putString("contenttype", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }


        });
    }

    /**
     * 统计
     */
    private void reportClick(String pageId, String contentId) {
        new EventReporter(pageId, contentId, getActivity()).trackClick();
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        // Ends the page that onLoadStateChanged started, using the same name built from a prefix
        // plus teamId.
        if (teamId != null) {
            StatisticsUtils
                    .onPageEnd("资讯模块-球队主页-动态-" + teamId, context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the timestamp that the page-1 response stored under team_timestamp.
        SharedPrefsUtil
                .getInstance(null).remove("team_timestamp");
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof InfoTeamModel) {
            if (listener != null)
                listener.onResult(result);

            InfoTeamModel teamModel = (InfoTeamModel) result;
            // Success needs retCode "0", non-null data and a non-empty list.
            if ("0".equals(teamModel.retCode) && teamModel.data != null
                    && !ListUtils.isEmpty(teamModel.data.list)) {
                // Only page 1 records the timestamp. Example: a refresh gets versionTimestamp T on
                // page 1 and stores it; load-more then sends page 2 with T, and later timestamps
                // are not stored.
                if(page == 1) {
                    timestamp = teamModel.data.versionTimestamp;
                    SharedPrefsUtil.getInstance(null)
                            .putString("team_timestamp", timestamp);
                }
                handleResult(teamModel.data.list);
            } else if (page > 1 && (teamModel.data == null
                    || ListUtils.isEmpty(teamModel.data.list))) {
                // A later page with null data or an empty list stops load-more. A later page with
                // a non-"0" retCode but a non-empty list matches no branch and changes nothing.
                ptrLayout.loadMoreComplete(false);
            } else if (page == 1) {
                // On page 1, any failed or empty response shows the empty view.
                showEmptyView(recyclerView);
            }
        }
    }

    public interface TeamDyResultListener {
        void onResult(IResult result);
    }
}
