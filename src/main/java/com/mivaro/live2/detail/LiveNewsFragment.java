/*
 * Shows a match report feed in a vertical list with dividers. When the view is set up it reads the
 * URL from the "report_url" argument, sends one RequestManager request with that URL as host, and
 * on a LiveReportEntity with retCode "0" fills the list with its forwarded videos and news.
 * Request errors and any other reply leave the list empty.
 */
package com.mivaro.live2.detail;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.LiveReportEntity;
import com.mivaro.live2.entity.param.LiveReportParam;
import com.mivaro.live2.logic.adapter.NewsFeedAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.mivaro.sports.modulepublic.network.RequestManager;

public class LiveNewsFragment extends BaseRvFragment {
    private String reportUrl;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.live_report_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        // Loading starts as soon as the view exists, so the arguments must already hold
        // "report_url".
        loadData();
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        //刷新
        super.onRefresh(frame);
    }

    protected void loadData() {
        // The URL must be stored under "report_url" as a Serializable String, and getArguments
        // must not be null.
        reportUrl = (String) getArguments().getSerializable("report_url");
        // The anonymous subclass only overrides getHost, so the request goes to the report URL.
        LiveReportParam param = new LiveReportParam() {
            @Override
            public String getHost() {
                return reportUrl;
            }
        };
        new RequestManager(new ICallBackData() {
            @Override
            public void onRequestError(VolleyError error) {
            }

            @Override
            public void resolveResultData(IResult data) {
                if (data instanceof LiveReportEntity) {
                    LiveReportEntity liveReportEntity = (LiveReportEntity) data;
                    if (liveReportEntity != null && "0".equals(liveReportEntity.retCode)) {
                        // Each successful reply builds a new adapter and replaces the old one.
                        NewsFeedAdapter adapter = new NewsFeedAdapter(getActivity(), liveReportEntity.data.forwardVideoList, liveReportEntity.data.newsList);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public Context getContext() {
                return null;
            }
        }).request(param);
    }

}
