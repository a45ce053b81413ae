/*
 * Lists live-room search results in a paged, two-column staggered grid. The keyword and first
 * result list arrive as injected arguments and are handed to the presenter in initData. A
 * pull-to-refresh asks the presenter to search again, and updateSearch lets the parent result
 * fragment push new results in. Tapping an item with live data reports a click event and opens
 * that room.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

@PrineRex
public class SearchRoomFragment extends MvpListFragment<SearchBean, FragmentInjector, SearchRoomPresenter> implements SearchRoomView {

    @Inject
    ScreenUtil2 imageLoader;
    @Inject
    SearchRoomPresenter presenter;
    @Inject
    AppNavigator helper;

    @Override
    public int getPageSize() {
        return SearchResultFragment.PAGE_SIZE;
    }

    @PrineRex
    String keyword;

    @PrineRex
    List<SearchBean> searchBeans;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, matching the left/right padding that SearchRoomAdapter applies per
        // item.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected HeaderFooterAdapter<SearchBean> createAdapter() {
        // The injected ScreenUtil2 is passed to the adapter, which uses it for screen width and dp
        // conversion, so injection must have run first.
        return new SearchRoomAdapter(getActivity(), layoutManager, imageLoader);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter != null) {
            presenter.search(keyword, false);
        }
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        super.onAdapterItemClick(view, position);
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastText(getResources().getString(R.string.net_error));
        } else {
            if (ConnectivityUtils.isEmpty(adapter)) return;
            SearchBean searchBean = adapter.getItem(position);
            if (ConnectivityUtils.isEmpty(searchBean)
                    || ConnectivityUtils.isEmpty(searchBean.getLive())) {
                return;
            }
            // The event carries the room id and the tapped adapter position as strings.
            EventReporter.report(EventReporter.Events.CLICK, new EventReporter.ParamsBuilder()
                    .put("label", "se_result_live")
                    .put("room_id", String.valueOf(searchBean.getId()))
                    .put("selectindex", String.valueOf(position))
                    .build()
                    .toString());
            SelteRelSdk.getInstance().gotoGameRoom(activity, searchBean.getId());
        }

    }

    @Override
    public String getLRTag() {
        if (!"search_res_live".equals(lrTag)) {
            lrTag = "search_res_live";
        }
        return "search_res_live";
    }

    @Override
    protected void initData() {
        super.initData();
        Logger2.info("00000");
        // Configures the empty state with the app background and the search-specific message
        // before any results are shown.
        container.getStatusView(CommonContainer.Status.EMPTY).setBackgroundResource(R.color.app_bg);
        ((TextView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg)).setText(R.string.search_no_content);
        showLoadingStatus(true);
        // Hands over the searchBeans that InjectRegistry.inject in initInject filled from the
        // arguments; if no list was injected, searchBeans is null here.
        presenter.showResults(searchBeans, true);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initInject() {
        // Dependency injection runs first so the presenter and helpers exist; the registry then
        // fills keyword and searchBeans from the arguments.
        initCommon().inject(this);
        InjectRegistry.inject(this);
    }

    protected SearchRoomPresenter getPresenter() {
        return presenter;
    }

    /**
     * The keyword and results are applied only when the presenter exists, so a call before
     * injection changes nothing; the recycler view is reset whenever one exists.
     */
    public void updateSearch(String key, List<SearchBean> searchBeans, boolean b) {
        if (presenter != null) {
            keyword = key;
            presenter.showResults(searchBeans, b);
        }
        if (recyclerView != null) {
            ClipboardUtil.reset(recyclerView);
        }
    }
}
