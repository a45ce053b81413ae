/*
 * Base of match-detail list pages. initView makes a vertical layout manager and the ItemAdapter,
 * and initViews wires pull-to-refresh to refreshData once refreshView has been found. ItemAdapter
 * routes each BaseItem to the first registered delegate that accepts it. The subclass must find
 * recyclerView and refreshView, attach the manager and adapter, and register delegates itself.
 */
package com.mivaro.live2.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.mivaro.sports.modulepublic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a match's detail: a pull-to-refresh list of {@link BaseItem}s. The subclass names its
 * layout, finds its list and refresh view in {@link #initView}, loads in {@link #initData} and
 * reloads in {@link #refreshData} when the list is pulled.
 */
public abstract class LiveBaseRvFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected XRefreshView refreshView;
    protected LinearLayoutManager layoutManager;
    protected ItemAdapter adapter;
    protected BaseItemDelegate itemDelegate;

    @Override
    protected void initView(View view) {
        // These are only created here and nothing attaches them to recyclerView, so an override
        // that calls super must do that after finding the list.
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ItemAdapter();
    }

    /** Runs after {@link #initView} and before {@link #initData}. */
    @Override
    protected void initViews() {
        initRefreshView();
    }

    protected void initRefreshView() {
        // Without a refresh view the page has no pull-to-refresh.
        if (refreshView != null) {
            refreshView.setPullRefreshEnable(true);
            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
    }

    /** Reloads the page; ends the refresh by default. */
    public void refreshData() {
        if (refreshView != null) {
            // The default stops the refresh at once; an override that loads should stop it when
            // its data arrives.
            refreshView.stopRefresh();
        }
    }

    /** The list's adapter: each item is shown by the first delegate that takes it. */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BaseItemDelegate> delegates = new ArrayList<>();
        private List<? extends BaseItem> items = new ArrayList<>();

        public void addDelegate(BaseItemDelegate delegate) {
            delegates.add(delegate);
        }

        public void setData(List<? extends BaseItem> items) {
            // The given list itself is kept, not copied; null becomes an empty list.
            this.items = items == null ? new ArrayList<BaseItem>() : items;
            notifyDataSetChanged();
        }

        /**
         * Delegates are tried in the order they were added; an item that none accepts throws
         * IllegalStateException.
         */
        private BaseItemDelegate delegateFor(BaseItem item) {
            for (BaseItemDelegate delegate : delegates) {
                if (delegate.isForItem(item)) {
                    return delegate;
                }
            }
            throw new IllegalStateException("no delegate for " + item);
        }

        /** Each item's layout is its view type: a holder is reused only for an item of its layout. */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getLayoutId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder is made by the delegate of the first item with this layout, so items that
            // share a layout id must be served by delegates that make interchangeable holders.
            for (BaseItem item : items) {
                if (item.getLayoutId() == viewType) {
                    return delegateFor(item).onCreateViewHolder(parent, item);
                }
            }
            throw new IllegalStateException("no item for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseItem item = items.get(position);
            delegateFor(item).onBindViewHolder(item, holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
