/*
 * Shows recommended live streams as a two-column staggered grid under a SearchReHeadView header.
 * initInject lets the Dagger component set presenter first, then InjectRegistry fills data from
 * the fragment arguments written by QtSearchReFragment. initData passes that list to
 * presenter.search, which loads it as the first page. Item taps check the network and then send a
 * click event and a room report through EventReporter and ReportManager. refreshData repeats the
 * search with the held list and ends the refresh indicator on content.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.common.Channel;
import com.selterel.basedomain.entity.clean.common.Game;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.report.dcs.ReportManager;
import com.selterel.tga.clean.report.dcs.ReportParams;
import com.selterel.tga.clean.report.dcs.builder.ReportBuilder;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

public class SearchReFragment extends MvpListFragment<SuipaiStream, FragmentInjector, SearchRePresenter> implements SearchReView {

    @Inject
    SearchRePresenter presenter;

    /**
     * Filled by InjectRegistry.inject from the arguments; stays null when the arguments carry no
     * list.
     */
    @PrineRex
    List<SuipaiStream> data;

    @Override
    public void onAdapterItemClick(View view, int position) {
        super.onAdapterItemClick(view, position);

        // Offline taps only show a toast; nothing is reported.
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastText(getResources().getString(R.string.net_error));
            return;
            }

        if (ConnectivityUtils.isEmpty(adapter)) {
            return;
        }
        SuipaiStream model = adapter.getItem(position);
        Game liveGame = model.getGame();
        // Items whose stream, room or game fail the ConnectivityUtils.isEmpty checks are ignored
        // before any parameters are built.
        if (ConnectivityUtils.isEmpty(model) || ConnectivityUtils.isEmpty(model.getRoom(), model.getGame())) {
            return;
        }

        ReportParams dcsParams = new ReportParams();
        Channel room = model.getRoom();
        if (room != null) {
            dcsParams.setStreamId(room.getStream_id());
            dcsParams.setStreamType(String.valueOf(room.getStream_types()));

            // Both reports need a game; the click event carries the room id and the tapped
            // position as a string, so the third adapter slot sends "2".
            if (liveGame != null) {
                EventReporter.report(EventReporter.EventKeys.ITEM_CLICK,
                        new EventReporter.ParamsBuilder()
                                .put("label", "host_recc")
                                .put("room", model.getRoom().getId())
                                .put("index", String.valueOf(position))
                                .build().toString());

                // The refresh event, keyed by getKey(), and the snapshot join the stream id and
                // type set above, and the report also carries the room and game ids.
                dcsParams.setRefreshEvent(new TabRefreshEvent(String.valueOf(getKey())));
                dcsParams.setSnapshot(model.getSnapshot());
                ReportManager.report(new ReportBuilder()
                        .setRoomId(model.getRoom().getId())
                        .setGameId(String.valueOf(liveGame.getId()))
                        .setContext(activity)
                        .setParams(dcsParams)
                        .build());
            }
        }
    }

    /**
     * Repeats the search from the injected data field, which resets paging in the presenter, then
     * ends the pull-to-refresh state if content exists.
     */
    public void refreshData(List<SuipaiStream> data) {
        if (presenter != null) {
            presenter.search(this.data);
        }
        if (content != null) {
            ClipboardUtil.finishRefresh(content);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, which is what the left and right padding in SearchReAdapter
        // assumes.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public int getPageSize() {
        return SearchResultFragment.PAGE_SIZE;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        // Returns the injected field, so the result is null until initInject has run.
        return getPresenter();
    }

    @Override
    protected HeaderFooterAdapter<SuipaiStream> createAdapter() {
        return new SearchReAdapter(activity, layoutManager, ScreenUtil2.getInstance());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

    }

    @Override
    protected int getLayout() {
        return R.layout.search_recommend_list_view;
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading(true);
        // The header is set before presenter.search so that the first page is shown below it.
        adapter.setHeaderView(new SearchReHeadView(getActivity()));
        presenter.search(data);
    }

    @Override
    public void initInject() {
        // Dagger injection runs first so that presenter is set before InjectRegistry fills the
        // @PrineRex fields.
        initCommon()
                .inject(this);
        InjectRegistry.inject(this);
    }

    protected SearchRePresenter getPresenter() {
        return presenter;
    }
}
