/*
 * Declares the contract between a room-list screen and what feeds it. RoomListView accepts
 * RoomInfo2 lists to show or append, along with progress, empty and state updates, while
 * RoomListPresenter exposes refresh, loadMore and the isLoading and hasMore queries.
 */
package com.zalnera.androidphone.ui.selterel;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;

import java.util.List;

/**
 * 直播间列表的表现层、界面协议约定
 */
public interface RoomListContract {

    /**
     * The view gets its presenter through onValue from ValueCallback, not through a dedicated
     * setter.
     */
    interface RoomListView extends ValueCallback<RoomListPresenter> {

        /**
         * 显示列表的普通的进度
         */
        void showProgress();

        /**
         * 刷新整个列表
         *
         * @param roomList 列表数据
         */
        void showRooms(List<SelteRelRoomModel.RoomInfo2> roomList);

        /**
         * 列表为空时显示的视图
         */
        void showEmpty(boolean isFollow);

        /**
         * Takes three flags in a single call, so the refreshing, has-more and footer state can be
         * set together.
         */
        void updateState(boolean isRefreshing, boolean hasMore, boolean showFooter);
        /**
         * 隐藏顶部刷新等进度
         */
        void hideProgress();

        /**
         * 添加更多的直播间数据到列表
         */
        void appendRooms(List<SelteRelRoomModel.RoomInfo2> rooms);
    }


    interface RoomListPresenter {

        void refresh();

        /**
         * 是否正在加载更多的数据
         *
         * @return true 正在加载
         */
        boolean isLoading();

        /**
         * 是否还有更多的列表数据
         *
         * @return true 有更多的数据可加载
         */
        boolean hasMore();

        void loadMore();
    }


}
