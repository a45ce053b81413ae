/*
 * Shows a day or week contribution list on top of BaseFragment. contributeType, 0 for day and 1
 * for week, picks the empty-state text, and loadContributes picks the matching RankPresenter call
 * from its type argument. Results come back through RankCallback and switch the CommonContainer
 * between its loading, empty, error and default views. The presenter is created in setupContent,
 * so any load requested before onActivityCreated is ignored.
 */
package com.selterel.liveroom.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.liveroom.model.RankBean;
import com.selterel.tga.R;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.views.CommonContainer;
import com.selterel.views.recyclerviewpager.DividerItemDecoration;

import java.util.List;

public class TabContributeListFragment extends BaseFragment<RankBean>
        implements RankPresenter.RankCallback {
    private TextView emptyText;

    private int roomId;
    // 0：日榜，1：周榜
    private int contributeType;
    private RankPresenter dataLoader;

    @Override
    protected void setupContent() {
        super.setupContent();
        // Types other than 0 or 1 keep the layout's default empty text.
        if (contributeType == 0) {
            emptyText.setText(getString(R.string.str_empty_contribute_day));
        } else if (contributeType == 1) {
            emptyText.setText(getString(R.string.str_empty_contribute_week));
        }
        // container.init runs after setupRecycler has attached the adapter.
        container.init();
        dataLoader = new RankPresenter(this);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void loadContributes(int roomId, int type) {
        // Does nothing until the presenter, adapter and container exist and roomId is nonzero, for
        // example before onActivityCreated.
        if (dataLoader != null && roomId != 0 && adapter != null && container != null) {
            // The loading view only covers an empty list, so a refresh of existing rows keeps them
            // visible.
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                container.showStatus(true, CommonContainer.Status.LOADING);
            }
            // The type argument is used as given rather than the contributeType field;
            // RankFragment passes 0 for the day fragment and 1 for the week fragment.
            if (type == 0) {
                dataLoader.loadSessionRank(roomId);
            } else if (type == 1) {
                dataLoader.loadWeeklyRank(roomId);
            }
        }
    }

    @Override
    protected void bindViews(View itemView) {
        super.bindViews(itemView);
        // bindViews runs in onCreateView, before setupContent, so emptyText is ready when
        // setupContent fills it in.
        emptyText = (TextView) container.getStatusView(CommonContainer.Status.EMPTY)
                .findViewById(R.id.tvErrorMsg);
        View emptyIcon = container.getStatusView(CommonContainer.Status.EMPTY)
                .findViewById(R.id.empty_icon);
        // The empty-state icon is hidden unless SdkConfig.isShowLzIcon is true.
        if (emptyIcon != null && !SdkConfig.isShowLzIcon) {
            emptyIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        container.showStatus(true, CommonContainer.Status.ERROR);
    }

    @Override
    public void onSuccess(List<RankBean> t) {
        // A null list leaves the current status in place, for example a loading view stays up.
        if (adapter == null || t == null || container == null) {
            return;
        }
        // An empty result switches to the empty view without clearing rows already held by the
        // adapter.
        if (t.size() == 0) {
            container.showStatus(true, CommonContainer.Status.EMPTY);
        } else {
            container.setStatus(CommonContainer.Status.DEFAULT);
            adapter.setData(t);
        }
    }

    @Override
    protected DividerItemDecoration createItemDecoration() {
        // The padding is 10 dp converted to pixels; the decoration receives it along with a
        // quarter of that value.
        int padding = ScreenUtil2.getInstance().dip2px(10f);
        return new DividerItemDecoration(getActivity(),
                padding, padding / 4, 0.5f, getResources().getColor(R.color.div_color));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter<RankBean> createAdapter() {
        // Relies on setupRecycler having set layoutManager before calling this.
        return new RankItemAdapter(getActivity(), layoutManager);
    }

    public void setContributeType(int contributeType) {
        this.contributeType = contributeType;
    }

    @Override
    public void onDestroyView() {
        if (dataLoader != null) {
            // Calls stopSessionRank whenever the view is destroyed, for either list type.
            dataLoader.stopSessionRank();
        }
        super.onDestroyView();
    }

    @Override
    public void onErrorClick(View itemView) {
        super.onErrorClick(itemView);
        // Retries with the stored roomId and contributeType, so setRoomId must have given a
        // nonzero room.
        loadContributes(roomId, contributeType);
    }
}
