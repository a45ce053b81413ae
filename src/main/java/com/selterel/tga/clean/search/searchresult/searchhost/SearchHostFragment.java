/*
 * Shows the host search results list. Component injection supplies the presenter and helpers, and
 * argument injection sets keyWord and searchBeanList. initData then renders the prefetched list
 * through the presenter, onLoadMore asks it for further pages with the stored keyword, and
 * refreshSearch swaps in a new keyword and list from outside. A tap opens the host's user space,
 * or the live room when the host is live.
 */
package com.selterel.tga.clean.search.searchresult.searchhost;

import com.selterel.tga.sdk.SelteRelSdk;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

@PrineRex
public class SearchHostFragment extends MvpListFragment<SearchBean, FragmentInjector, SearchHostPresenter> implements SearchHostListView {

    @Inject
    SearchHostPresenter presenter;

    @Inject
    ScreenUtil2 utilHelper;

    @Inject
    AppNavigator dataHelper;

    @PrineRex
    String keyWord;

    @PrineRex
    List<SearchBean> searchBeanList;

    SearchHostAdapter adapter;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // This must stay a LinearLayoutManager, because the adapter casts to it when it releases
        // the subscribe buttons.
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getPageSize() {
        // The page size is shared with SearchResultFragment, and the presenter compares each
        // page's real item count with it to decide whether more pages may follow.
        return SearchResultFragment.PAGE_SIZE;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    protected SearchHostPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected HeaderFooterAdapter<SearchBean> createAdapter() {
        // The adapter is kept in a field so that onDestroy and item clicks can reach it.
        adapter = new SearchHostAdapter(getActivity(), layoutManager, utilHelper);
        return adapter;
    }

    @Override
    public void onDestroy() {
        if(adapter != null) {
            // Buttons are released before the base class tears the view down, while the visible
            // rows can still be found.
            adapter.releaseSubscribeButtons();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (presenter != null) {
            // This uses whichever keyword was set last, by injection or by refreshSearch; false
            // asks for the next page rather than a reload.
            presenter.search(keyWord, false);
        }
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        super.onAdapterItemClick(view, position);

        // With no network, the tap shows a toast and nothing is reported or opened.
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastText(getResources().getString(R.string.net_error));
            return;
        }
        if (ConnectivityUtils.isNull(adapter)) {
            return;
        }
        final SearchBean searchBean = adapter.getItem(position);
        if (ConnectivityUtils.isNull(searchBean)) {
            return;
        }

        //TGA统计
        EventReporter.report(EventReporter.EventType.CLICK, new EventReporter.EventParams()
                .put("label", "click_host")
                .put("host", String.valueOf(searchBean.getId()))
                .put("index", String.valueOf(position))
                .build().toString());

        // With no live info, or with the host not live, the tap opens the user space by user id;
        // otherwise it enters the game room by the bean id.
        if (ConnectivityUtils.isNull(searchBean.getLive()) || !searchBean.getLive().isIsLive()) {
            QtUserSpaceActivity.getInstance()
                    .setUserId(searchBean.getUserId())
                    .startFromContext(activity);
        } else {
            SelteRelSdk.getInstance().gotoGameRoom(activity, searchBean.getId());
        }
    }

    @Override
    public void initInject() {
        // Component injection runs first so the presenter exists; argument injection then fills
        // keyWord and searchBeanList, which initData reads.
        initCommon().inject(this);
        InjectRegistry.inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    public void refreshSearch(String keyWord, List<SearchBean> searchBeanList, boolean isRefresh) {
        // The new keyword is stored only when a presenter exists, so the keyword and the shown
        // list are replaced together.
        if (presenter != null) {
            this.keyWord = keyWord;
            presenter.showHosts(searchBeanList, isRefresh);
        }

        if(activity != null) {
            ClipboardUtil.hideKeyboard(activity);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        container.getStatusView(CommonContainer.Status.EMPTY).setBackgroundResource(R.color.app_bg);
        ((TextView)container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg)).setText(R.string.search_no_content);
        // The flag is ignored: this shows the loading status while the first page is pending.
        showLoadingState(true);
        // A null argument list is turned into an empty list by the presenter, so the page starts
        // empty rather than failing.
        presenter.showHosts(searchBeanList, true);
    }

    @Override
    public String getLRTag() {
        // The tag is forced to a fixed value whatever it held before.
        if (!"search_res_host".equals(lrTag)) {
            lrTag = "search_res_host";
        }
        return "search_res_host";
    }
}
