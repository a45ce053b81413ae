/*
 * Provides the list-fragment skeleton that subclasses fill in. onCreateView inflates getLayoutId
 * and bindViews finds the CommonContainer and RecyclerView. onActivityCreated then runs
 * setupContent, whose setupRecycler asks the subclass for a decoration, layout manager and
 * adapter. registerAdapterListener finally routes item clicks back to this fragment. Click and
 * error-click handlers do nothing unless a subclass overrides them.
 */
package com.selterel.liveroom.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basecomponent.adapter.AdapterListeners;
import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.tga.R;
import com.selterel.views.CommonContainer;
import com.selterel.views.recyclerviewpager.DividerItemDecoration;

public abstract class BaseFragment<T> extends Fragment
        implements AdapterListeners.OnItemClickListener, CommonContainer.ContainerListener {
    protected View rootView;
    protected CommonContainer container;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseRecyclerAdapter<T> adapter;

    private boolean isLoaded = false;
    private boolean isPending = true; // 初始化时设为true

    protected void setupContent() {
        setupRecycler();
    }

    /**
     * The layout must contain the viewContainer and recyclerView ids; otherwise container is null
     * and setCommonView throws.
     */
    protected void bindViews(View itemView) {
        container = (CommonContainer) itemView.findViewById(R.id.viewContainer);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        container.setCommonView(this);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * May return null to skip decoration. setupRecycler calls it twice, once to test and once to
     * add, so each call should return an equivalent decoration.
     */
    protected abstract DividerItemDecoration createItemDecoration();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    /**
     * Skips silently when createAdapter returned null, leaving item clicks unhandled.
     */
    protected void registerAdapterListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
    }

    protected int getLayoutId() {
        return R.layout.base_lz_list_view;
    }

    protected void setupRecycler() {
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        // The layout manager is stored before createAdapter runs, so a subclass adapter can be
        // built with the layoutManager field already set.
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupContent must run first: it creates the adapter that registerAdapterListener
        // attaches the click listener to.
        setupContent();
        registerAdapterListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onErrorClick(View itemView) {

    }
}
