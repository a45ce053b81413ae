/*
 * Specializes RoomMsgPresenter for the yoyo room. When the config is applied for any user who is
 * not the host, a message filter listing the "sub" type is installed. Each message passing through
 * dispatchMsg is marked as coming from yoyo, and thunder items get a combo of 1 before the base
 * class dispatches them.
 */
package com.selterel.tga.clean.yoyo.chat;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.RoomMsgPresenter;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.GiftMessageParser;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.biz.msg.handler.PassThroughParser;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.entity.UserType;

import javax.inject.Inject;

public class YoyoMessageHandler extends RoomMsgPresenter {

    /**
     * Passes all six dependencies to RoomMsgPresenter unchanged and in the same order;
     * YoyoMessageHandlerFactory calls this constructor.
     */
    @Inject
    public YoyoMessageHandler(MsgQueue msgQueue
            , UserInfoContract repository, MsgParserManager msgRepository, ParamsMapper msgEntity,
                              UpdateSpecialUserUseCase updateSpecialUser, ServiceContext user) {
        super(msgQueue, repository, msgRepository, msgEntity, updateSpecialUser, user);
    }

    @Override
    protected MsgConfig applyConfig(MsgConfig config) {
        // For every user type other than HOST, a new filter listing "sub" replaces the config's
        // filter; host configs keep theirs. The result then goes through the base class's
        // applyConfig.
        if(config.getUserType() != UserType.HOST){
            MsgFilter filter = new MsgFilter();
            filter.setMsgTypes(new String[]{"sub"});
            config.setFilter(filter);
        }

        return super.applyConfig(config);
    }

    @Override
    public void dispatchMsg(MsgConfig config, PollMsgBean msgBean) {
        // These changes happen before super.dispatchMsg, so the base dispatch already sees the
        // combo of 1 and the yoyo flag.
        if(GiftMessageParser.isThunderItem(msgBean.getItemType())){
            msgBean.setCombo(1);
        }
        msgBean.setFromYoyo(true);

        super.dispatchMsg(config, msgBean);
    }


    /**
     * The listener type passed to setMsgCallback by YoyoChatClient.
     */
    public interface MessageHandlerSubcomponent extends PassThroughParser.Listener {

    }
}
