/*
 * Picks exactly one outcome for the listener from a room's status. Closed or ended rooms get
 * onRoomClosed, and private rooms report their type. Any other room starts a live URL fetch whose
 * results go straight to the listener. Nothing is fetched for closed or private rooms.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.PrivateRoom;

import javax.inject.Inject;

/**
 * @desc：根据房间状态获取可用的播流链接
 */

public class MsgRoomStatusUseCase extends BasePresenter2<
        MsgRoomStatusUseCase.ReqParams,
        MsgRoomStatusUseCase.RoomStatusListener> {

    private GetLiveUrlUseCase liveUrlUseCase;

    @Inject
    public MsgRoomStatusUseCase(GetLiveUrlUseCase liveUrlUseCase) {
        super(liveUrlUseCase);
        this.liveUrlUseCase = liveUrlUseCase;
    }

    /**
     * 校验房间是否关闭
     */
    private boolean isClosed(MsgRoomStatus msgRoomStatus) {
        // The comparison is by reference, so a null status counts as open.
        return MsgRoomStatus.CLOSE == msgRoomStatus || MsgRoomStatus.END == msgRoomStatus;
    }


    @Override
    public void setRequestAndCallback(ReqParams req, RoomStatusListener callback) {
        // The base gets the request before the null checks. A null request or listener ends the
        // call with no outcome.
        super.setRequestAndCallback(req, callback);
        if (req == null || callback == null) return;
        if (isClosed(req.msgRoomStatus)) {
            callback.onRoomClosed();
        } else {
            // pollMsgBean is read whenever the status is not closed or ended, so it must be
            // non-null then.
            int privateType = req.pollMsgBean.getPrivateRoomType();
            if (PrivateRoom.isPrivate(privateType)) {
                callback.onPrivateRoom(privateType);
            } else {
                // The fetch sends the room id and the poll message's broadcast HTML, with caching
                // disabled.
                GetLiveUrlUseCase.ReqParams liveUrlReqParam = new GetLiveUrlUseCase.ReqParams(req.roomId);
                liveUrlReqParam.setBroadcatHtml(req.pollMsgBean.getHtml());
                liveUrlReqParam.setCache(false);
                // The listener itself is the LiveUrlCallback, so URL results and errors reach it
                // unchanged.
                liveUrlUseCase.execute(liveUrlReqParam, callback);
            }
        }
    }


    public interface RoomStatusListener extends GetLiveUrlUseCase.LiveUrlCallback {
        void onRoomClosed();

        void onPrivateRoom(int type);
    }

    /**
     * The fields are private with no getters; only setRequestAndCallback reads them.
     */
    public static class ReqParams extends BaseReqParameter {
        private int roomId;

        private MsgRoomStatus msgRoomStatus;

        private PollMsgBean pollMsgBean;

        public ReqParams(int roomId, MsgRoomStatus msgRoomStatus, PollMsgBean pollMsgBean) {
            this.roomId = roomId;
            this.msgRoomStatus = msgRoomStatus;
            this.pollMsgBean = pollMsgBean;
        }

    }
}
