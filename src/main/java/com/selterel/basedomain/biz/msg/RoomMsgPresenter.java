/*
 * Connects one live room's message sources to a BaseCallback through MsgParserManager. The
 * expected order is enterRoom or enterRoomAs to build the room parameters and register with
 * MsgQueue, setMsgCallback to supply the handler, then execute to start the data repository and
 * dispatching once; release undoes that and lets execute run again. Messages arrive in two ways:
 * beans from the data repository through pollCallback, and local messages from MsgQueue through
 * handle, which accepts only those for the current room. Both paths end in dispatchMsg, which
 * forwards nothing while no handler is set.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.callbacks.BaseCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgParams;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.livecore.domain.entity.UserGuardTypeEntity;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class RoomMsgPresenter implements MsgQueue.LocalMessageListener {

    public static String TAG = RoomMsgPresenter.class.getSimpleName();
    private MsgParserManager chatCache;
    private UserInfoContract dataRepo;
    private ParamsMapper msgEntity;
    private ServiceContext userRepo;
    private MsgConfig currentMsg;
    private BaseCallback handler;
    private MsgParams roomParams;
    private MsgQueue msgQueue;
    /**
     * Keeps execute from repeating its start-up steps until release sets it back to false.
     */
    private AtomicBoolean executed = new AtomicBoolean();
    private UpdateSpecialUserUseCase updateSpecialUser;

    /**
     * Forwards each bean from the data repository with the shared currentMsg as it is when the
     * bean arrives, unlike handle, which sends a copy.
     */
    private UserInfoView.Callback2<PollMsgBean> pollCallback = new UserInfoView.Callback2<PollMsgBean>() {
        @Override
        public void onSuccess(PollMsgBean pollMsgBean) {
            RoomMsgPresenter.this.dispatchMsg(currentMsg, pollMsgBean);
        }
    };

    @Inject
    public RoomMsgPresenter(MsgQueue msgQueue, UserInfoContract dataRepo, MsgParserManager chatCache, ParamsMapper msgEntity, UpdateSpecialUserUseCase updateSpecialUser, ServiceContext userRepo) {
        this.msgQueue = msgQueue;
        this.dataRepo = dataRepo;
        this.chatCache = chatCache;
        this.msgEntity = msgEntity;
        this.updateSpecialUser = updateSpecialUser;
        this.userRepo = userRepo;
        // handler is still null at this point, so the parser manager first receives null;
        // setMsgCallback replaces it later.
        registerHandler();
    }

    private void registerListeners(MsgParams msgEntity) {
        dataRepo.showToast(msgEntity.getChannel());
        dataRepo.showUserInfo(msgEntity.getSourceId(), msgEntity.getTitle(), msgEntity.getSubtitle(), msgEntity.getUserType());
        dataRepo.requestData(pollCallback);
    }

    private void attachGuardState(PollMsgBean msgBean) {
        if (msgBean != null) {
            UserBean user = msgBean.getUser();
            if (user == null) {
                user = new UserBean();
            }
            // Reads a process-wide memory cache; when no guard state is stored the user keeps its
            // current guard fields, and a missing user is still replaced by an empty UserBean.
            UserGuardTypeEntity userGuardTypeEntity = ((UserGuardTypeEntity) DataCache.instance().getMemoryCache().get("user_guard_state"));
            if (userGuardTypeEntity != null) {
                user.setYearGuard(userGuardTypeEntity.isYearGuard());
                user.setGuardType(userGuardTypeEntity.getGuardType());
            }
            msgBean.setUser(user);
        }
    }

    /**
     * Chat room mode needs both the cached chatroom_type and the room's chattype to equal "1"; a
     * missing cache entry is read as "0", so the mode stays off.
     */
    private boolean isChatRoomEnabled(JoinRoomInfo joinRoomInfo) {
        // stores the configured chat room type in the shared app state before checking it
        AppConfig.AppState.protocolVersion = dataRepo.getDataCache().getString("chatroom_type", "0");
        return AppConfig.AppState.protocolVersion.equals("1") && "1".equals(joinRoomInfo.getChattype());
    }

    private MsgConfig buildMsgConfig(MsgParams msgEntity) {
        MsgConfig msg = this.msgEntity.toMsgConfig(msgEntity);
        return applyConfig(msg);
    }

    private boolean isCurrentRoomMessage(LocalMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getPollMsgBean() == null) {
            return false;
        }
        // The log only runs when a room is set; without room parameters every message is rejected
        // on the next line.
        if (roomParams != null) {
            Logger2.log("handleLocalmsg" + roomParams.getSourceId() + " =======" + message.getRoomId());
        }
        return roomParams != null && roomParams.getSourceId() == message.getRoomId();

    }

    private void registerHandler() {
        chatCache.setMsgCallback(handler);
    }

    /**
     * Hook for subclasses to change the config built from the room parameters; the base version
     * returns it unchanged.
     */
    protected MsgConfig applyConfig(MsgConfig config) {
        return config;
    }

    public void execute() {
        Logger2.log(TAG + "====== execute");
        // Does nothing before a room is entered, and nothing on repeat calls until release resets
        // executed.
        if (roomParams != null && !executed.get()) {
            registerListeners(roomParams);
            // currentMsg is assigned before dataRepo.start, so beans delivered through
            // pollCallback after start see the built config instead of null.
            currentMsg = buildMsgConfig(roomParams);
            dataRepo.start();
            chatCache.startDispatch();
            executed.set(true);

            // Also asks for this room's room managers to be refreshed; no callback is passed, so
            // nothing here waits for the result.
            UpdateSpecialUserUseCase.ReqParams reqParams = new UpdateSpecialUserUseCase.ReqParams(UserType.ROOM_MANAGER, roomParams.getSourceId());
            updateSpecialUser.execute(reqParams, null);
        }
    }

    public void setMsgCallback(BaseCallback handler) {
        this.handler = handler;
        chatCache.setMsgCallback(handler);
    }

    /**
     * With no handler, messages from both paths are discarded, not held for a later
     * setMsgCallback.
     */
    public void dispatchMsg(MsgConfig config, PollMsgBean pollMsgBean) {
        if (handler != null) {
            chatCache.enqueueMsg(config, pollMsgBean);
        }
    }

    public void enterRoom(LiveRoomInfo liveRoomInfo, JoinRoomInfo joinRoomInfo) {
        enterRoomAs(liveRoomInfo, joinRoomInfo, UserType.COMMON);
    }

    public void enterRoomAs(LiveRoomInfo liveRoomInfo, JoinRoomInfo joinRoomInfo, UserType userType) {
        // A group that gives 0 falls back to the base room info's id when there is one; with no
        // base room info, roomId stays as parsed, userId stays "0" and tag stays null.
        int roomId = NumberUtil.parseInt(joinRoomInfo.getGroup(), 0);
        String userId = "0", tag = null;
        BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
        if (baseRoomInfo != null) {
            roomId = roomId == 0 ? baseRoomInfo.getId() : roomId;
            userId = baseRoomInfo.getUserId();
            tag = baseRoomInfo.getName();
        }
        MsgParams.MsgParamsBuilder builder = new MsgParams.MsgParamsBuilder(roomId)
                .withDescription(userId)
                .withTag(tag);
        // In chat room mode the server domain and port become the title and subtitle, which
        // registerListeners later passes to showUserInfo along with the channel it shows.
        if (isChatRoomEnabled(joinRoomInfo)) {
            builder.withTitleAndSubtitle(joinRoomInfo.getServerdomain(), joinRoomInfo.getServerport()).withChannel("1");
        } else {
            builder.withChannel("0");
        }
        builder.withUserType(userType);
        roomParams = builder.build();
        // MsgQueue skips a listener that is already registered, so entering again only replaces
        // roomParams.
        msgQueue.addListener(this);
    }

    @Override
    public boolean handle(LocalMessage message) {
        if (roomParams == null) {
            return false;
        }
        Logger2.log("handleLocalmsg" + message + "," + roomParams.getSourceId());
        if (!isCurrentRoomMessage(message)) {
            return false;
        }
        Logger2.log("handleLocalmsg valid");
        MsgConfig msgConfig = null;
        // Each local message gets its own copy, so enabling it does not change the shared
        // currentMsg; if execute has not yet run or the copy fails, false is returned and the next
        // listener may take the message.
        if (currentMsg != null) {
            try {
                msgConfig = currentMsg.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if (msgConfig != null) {
            msgConfig.setEnabled(true);
            PollMsgBean pollMsgBean = message.getPollMsgBean();
            attachGuardState(pollMsgBean);
            dispatchMsg(msgConfig, pollMsgBean);
            return true;
        }
        return false;
    }

    /**
     * roomParams is kept, but the MsgQueue listener is removed, so a later execute restarts
     * polling without local messages until enterRoom registers again; handler is cleared only here
     * and not in chatCache.
     */
    public void release() {
        chatCache.stopDispatch();
        msgQueue.removeListener(this);
        updateSpecialUser.release();
        dataRepo.stop();
        executed.set(false);
        handler = null;
    }
}
