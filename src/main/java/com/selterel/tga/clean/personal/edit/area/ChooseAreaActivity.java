/*
 * Screen for picking an area in two steps. Opened without a province, it lists provinces; tapping
 * one opens a second copy of itself for that province, and that copy lists the province's areas.
 * Choosing an area there hands the choice to the presenter, which calls back onAreaSelected. That
 * posts a TitleSubtitleEvent on the default EventBus, and the handler here finishes each screen
 * that receives it. The presenter comes from injection in initComponent and is returned by
 * createPresenter.
 */
package com.selterel.tga.clean.personal.edit.area;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.event.TitleSubtitleEvent;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.DividerDecoration;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PrineRex
public class ChooseAreaActivity extends MvpListActivity<String, ActivityInjector, ChooseAreaPresenter> implements ChooseAreaView {

    LinearLayoutManager layoutManager;
    private AreaAdapter adapter;
    @PrineRex
    String selectedProvince;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @Inject
    ChooseAreaPresenter presenter;

    public ChooseAreaPresenter initListView() {
        return presenter;
    }

    @Override
    public void showSelectedCity() {
        // tv_city is filled by view binding and nulled by unbind, so this guards calls made
        // outside that window.
        if (!ConnectivityUtils.isNull(tv_city)) {
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(selectedProvince);
        }
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Fills presenter. createPresenter returns that field, so it returns null if called before
        // this injection.
        getSdkComponent().inject(this);
    }

    @Override
    public void onAreaSelected(int code, String province, String area) {
        // The event takes the area before the province, the reverse of this method's parameter
        // order.
        TitleSubtitleEvent info = new TitleSubtitleEvent(code, area, province);
        EventBus.getDefault().post(info);
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return this.initListView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_area;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before the checks below, because selectedProvince is set only here.
        QtChooseAreaActivity.bindArgs(this);
        setTitle(getString(R.string.area));
        showLoading(false);
        if (selectedProvince == null) {
            // Adds top padding only on the province step. The area step shows tv_city above the
            // list instead.
            getRecyclerView().setPadding(0, ScreenUtil2.getInstance().dip2px(10.0F), 0, 0);
        }
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.personal_bg));
        getRecyclerView().addItemDecoration(new DividerDecoration(activity, 0, 0, 0.5f, getResources().getColor(R.color.main_color_ececec)));
        refreshLayout.setRefreshDisabled(false);
        // Null lists provinces; a province name lists that province's areas.
        presenter.filterAreas(selectedProvince);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(this);
        return layoutManager;
    }

    @Override
    protected HeaderFooterAdapter<String> createAdapter() {
        // Passes the layoutManager field set in createLayoutManager, which is still null if that
        // method has not run first.
        adapter = new AreaAdapter(this, layoutManager, ScreenUtil2.getInstance());
        return adapter;
    }
    @Override
    public void onAdapterItemClick(View view, int pos) {
        super.onAdapterItemClick(view, pos);
        if (ConnectivityUtils.isNull(adapter, presenter)) return;
        String name = adapter.getItem(pos);
        // Without a province yet, open the list again for the chosen province; otherwise save the chosen area
        if (selectedProvince == null) {
            // getInstance resets the launch args, so only this province is carried to the new
            // screen.
            QtChooseAreaActivity.getInstance().setSelectedProvince(name).start(this);
        } else {
            presenter.selectArea(name);
        }
    }

    /**
     * Any TitleSubtitleEvent closes this screen, including the province-level screen under the area
     * screen, so both close together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAreaSuccess(TitleSubtitleEvent event) {
        if (!ConnectivityUtils.isNull(event)) {
            finish();
        }
    }
}
