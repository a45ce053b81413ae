/*
 * Defines the room operations the presenter can call and the nested callback through which results
 * come back; SportRoomInteractor implements the operations and turns combined use case events into
 * SportRoomCallback calls.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;

/**
 * 体育直播间View
 */

public interface SportRoomView {

    interface SportRoomCallback {

        /**
         * 更新位置
         *
         * @param index 位置
         */
        void onTabChanged(int index);

        /**
         * 更新俱乐部信息
         *
         * @param clubInfo 俱乐部信息
         */
        void onClubChanged(SportAgainstModel.ClubInfo clubInfo);


        /**
         * 更新显示模式
         *
         * @param displayMode 显示模式
         */
        void onDisplayModeChanged(int displayMode);

        /**
         * SportRoomInteractor sends room info loading errors here, separate from startup failures,
         * which go to onFailure.
         */
        void onError(Throwable error);

        /**
         * Receives the mapped model wrapped in SportRoomData; the interactor sets its room id,
         * room type and match bar before calling.
         */
        void onRoomInfo(SportRoomData model);

        /**
         * 合并模式，加载了模型
         */
        void onModelLoaded(SportAgainstModel model);

        /**
         * 房间正常启动
         */
        void onLoaded();

        /**
         * 房间启动失败
         */
        void onFailure(Throwable throwable);

        /**
         * 空列表
         */
        void onEmpty();
    }


    /**
     * SportRoomInteractor returns true in every case.
     */
    boolean isActive();

    void refresh();

    void switchTab(int index);

    void loadRoom(int index, LiveRoomInfo roomInfo);

    /**
     * In SportRoomInteractor the answer comes from the room use case state, not from req.
     */
    boolean canEnter(RoomItemReq req);

    void hideTab(int index);
}
