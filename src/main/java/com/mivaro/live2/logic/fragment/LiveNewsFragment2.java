/*
 * Shows a live report as a news list, with an optional horizontal strip of forwarded videos added
 * above it as a list header. initView reads the report host from the fragment arguments. Each
 * pull-to-refresh builds a request against that host and hands it to loadData, and the base class
 * passes the response to resolveResultData. News items go through handleResult into the inherited
 * adapter, while forward videos get their own adapter on a separately inflated RecyclerView.
 * Load-more is turned off and the page size is set to 100.
 */
package com.mivaro.live2.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.ForwardVideoEntity;
import com.mivaro.live2.entity.LiveReportEntity;
import com.mivaro.live2.entity.param.LiveReportParam;
import com.mivaro.live2.logic.adapter.ForwardVideoAdapter;
import com.mivaro.live2.logic.adapter.NewsAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;

import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

public class LiveNewsFragment2 extends BaseRvLazyFragment {

    private RecyclerView videoRecyclerView;
    private ForwardVideoAdapter forwardVideoAdapter;
    /**
     * Replaced by the server's list reference whenever the video strip is rebuilt, so this field
     * and the video adapter share the same list.
     */
    private List<ForwardVideoEntity> forwardVideoList = new ArrayList<>();
    private View forwardVideoView;
    private String reportUrl;

    /**
     * Stores the URL under "report_url"; initView reads it back with that same key, so the two
     * must stay in sync.
     */
    public static LiveNewsFragment2 newInstance(String reportUrl) {
        Bundle args = new Bundle();
        args.putSerializable("report_url",reportUrl);
        LiveNewsFragment2 fragment = new LiveNewsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLiveReport(){
        // An anonymous subclass makes the request host this fragment's report URL, which initView
        // must already have set before any refresh runs.
        LiveReportParam liveReportParam = new LiveReportParam() {
            @Override
            public String getHost() {
                return reportUrl;
            }
        };
        loadData(liveReportParam, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_news_fragment_2;
    }

    @Override
    protected void initView(View view) {
        reportUrl =(String) getArguments().getSerializable("report_url");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        ptrLayout.disableWhenHorizontalMove(true);
        ptrLayout.setLoadMoreEnable(false);
        ptrLayout.setAutoLoadMoreEnable(false);
        pageSize = 100;
        recyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // NewsAdapter is bound to the inherited dataList, so entries placed in that list are what
        // the news list shows.
        adapter = new NewsAdapter(getActivity(), dataList);
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        super.onRefresh(frame);
        // Each refresh sends a new report request after the base refresh handling has run.
        requestLiveReport();
    }

    @Override
    protected void onLazyLoad() {
        // The first lazy load goes through the inherited refreshData instead of calling
        // requestLiveReport directly.
        refreshData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Inflated without a parent so it can be added later as a header; it is only attached once
        // a report carries videos.
        forwardVideoView = LayoutInflater.from(_mActivity).inflate(R.layout.forward_video_item,null);
        videoRecyclerView = (RecyclerView) forwardVideoView.findViewById(R.id.video_recycler);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
    }

    @Override
    public void resolveResultData(IResult result) {
        // Responses of other types are ignored, and a retCode other than "0" leaves the screen
        // unchanged.
        if(result instanceof LiveReportEntity){
            LiveReportEntity liveReportEntity = (LiveReportEntity) result;
            if( "0".equals(liveReportEntity.retCode)){
                if(liveReportEntity.data != null){
                    if (liveReportEntity.data.newsList != null || liveReportEntity.data.forwardVideoList != null) {
                        if(liveReportEntity.data.newsList != null){
                            handleResult(liveReportEntity.data.newsList);
                        }else{
                            // When there are no news items, handleResult is skipped, so the
                            // pull-to-refresh indicator has to be stopped here.
                            ptrLayout.refreshComplete();
                        }

                        // The strip is rebuilt only for a non-empty video list whose size differs
                        // from the current adapter's count, which is taken as 0 before any adapter
                        // exists. For example, 3 videos with 3 already shown leave the strip as
                        // is, while 4 videos rebuild it.
                        if(liveReportEntity.data.forwardVideoList!=null && liveReportEntity.data.forwardVideoList.size() >0 && liveReportEntity.data.forwardVideoList.size() != (forwardVideoAdapter == null ? 0 : forwardVideoAdapter.getItemCount())){
                            forwardVideoList.clear();
                            forwardVideoList = liveReportEntity.data.forwardVideoList;
                            forwardVideoAdapter= new ForwardVideoAdapter(getActivity(),forwardVideoList);
                            videoRecyclerView.setAdapter(forwardVideoAdapter);
                            forwardVideoAdapter.notifyDataSetChanged();
                            headerAdapter.addHeaderView(forwardVideoView);
                        }
                    }else {
                        // Reached only when both the news list and the video list are null.
                        showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                    }
                } else {
                    showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                }
            }
        }
    }
}
