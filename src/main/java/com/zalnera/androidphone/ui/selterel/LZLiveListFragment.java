/*
 * Shows a pull-to-refresh list of rooms as the view side of RoomListContract. The presenter,
 * received through onValue, drives it by calling showRooms, appendRooms, updateState and the
 * progress methods. Pull gestures and taps on the empty or no-network views call back into the
 * presenter's refresh and loadMore. Views are created in onCreateView, so presenter calls that
 * touch them need that to have run first, and the first refresh happens in onActivityCreated.
 */
package com.zalnera.androidphone.ui.selterel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.selterel.adapter.LZLiveListAdapter;

import java.util.List;

public class LZLiveListFragment extends Fragment implements RoomListContract.RoomListView {
    /**
     * Stays null until onValue is called; the click and pull handlers use it without a null check.
     */
    private RoomListContract.RoomListPresenter presenter;
    private LZLiveListAdapter adapter;
    private PullToRefreshListView listView;
    private View loadingView;
    private View noNetView;
    private View emptyView;

    /**
     * picType is stored in the arguments bundle so that onCreateView can read it back.
     */
    public static LZLiveListFragment newInstance(int picType) {
        Bundle args = new Bundle();
        args.putInt("PIC_TYPE",picType);
        LZLiveListFragment fragment = new LZLiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showProgress() {
        // Ends the pull-down refresh animation.
        listView.stopRefresh();
    }

    @Override
    public void onValue(RoomListContract.RoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRooms(List<SelteRelRoomModel.RoomInfo2> rooms) {
        // Replaces the adapter's content, whereas appendRooms adds to it.
        adapter.setItems(rooms);
    }

    @Override
    public void showEmpty(boolean empty) {
        // The flag is passed straight to setPullLoadEnable.
        listView.setPullLoadEnable(empty);
    }

    /**
     * Each flag toggles its own overlay independently, so several can be visible at once; for
     * example (false, true, false) shows only the empty view.
     */
    @Override
    public void updateState(boolean loading,boolean empty,boolean noNet){
        if(loading){
            loadingView.setVisibility(View.VISIBLE);
        }else
        {
            loadingView.setVisibility(View.GONE);
        }
        if(empty){
            emptyView.setVisibility(View.VISIBLE);
        }else
        {
            emptyView.setVisibility(View.GONE);
        }
        if(noNet){
            noNetView.setVisibility(View.VISIBLE);
        }else
        {
            noNetView.setVisibility(View.GONE);
        }

    }


    @Override
    public void hideProgress() {
        // Ends the load-more footer animation.
        listView.stopLoadMore();
    }

    @Override
    public void appendRooms(List<SelteRelRoomModel.RoomInfo2> rooms) {
        adapter.addItems(rooms);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first refresh is skipped if no presenter has been supplied by this point.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lz_livelist_frag, container, false);
        loadingView = view.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.GONE);
        noNetView=view.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setVisibility(View.GONE);
        // Tapping the no-network view retries with a full refresh, and the empty view below does
        // the same.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refresh();
            }
        });

        emptyView=view.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {

            @Override
            public void onLoadMore() {
                // More is loaded only when the presenter reports more pages and no request is in
                // flight; pulls made during a load are dropped.
                if (presenter.hasMore() && !presenter.isLoading()) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onRefresh() {
                if (!presenter.isLoading()) {
                    presenter.refresh();
                }
            }
        });
        // Reads the picture type stored by newInstance; a fragment created any other way has no
        // arguments.
        adapter = new LZLiveListAdapter(getActivity(),getArguments().getInt("PIC_TYPE"));
        listView.setAdapter(adapter);
        return view;
    }

}
