/*
 * Specializes the room message presenter by adjusting the MsgConfig that the base class builds
 * when execute runs. Every config gets a processor that relabels beans whose item type
 * GiftMessageParser reports as a thunder item as "chat" messages. User types other than HOST also
 * get a MsgFilter whose message types are set to just "sub". MsgComponent gathers all the message
 * callback interfaces into one type that a single receiver can implement.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.callbacks.BroadcastCallback;
import com.selterel.basedomain.biz.msg.callbacks.PlayerEventCallback;
import com.selterel.basedomain.biz.msg.callbacks.CountCallback;
import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeCallback;
import com.selterel.basedomain.biz.msg.callbacks.EnvelopeCallback;
import com.selterel.basedomain.biz.msg.callbacks.EventCallback;
import com.selterel.basedomain.biz.msg.callbacks.GiftCallback;
import com.selterel.basedomain.biz.msg.callbacks.GiftCostCallback;
import com.selterel.basedomain.biz.msg.callbacks.OpenBoxCallback;
import com.selterel.basedomain.biz.msg.callbacks.PollMsgCallback;
import com.selterel.basedomain.biz.msg.callbacks.CommonCallback;
import com.selterel.basedomain.biz.msg.callbacks.RoomStatusCallback;
import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeSubCallback;
import com.selterel.basedomain.biz.msg.callbacks.NoticeBroadcastCallback;
import com.selterel.basedomain.biz.msg.callbacks.TaskCallback;
import com.selterel.basedomain.biz.msg.callbacks.ToggleCallback;
import com.selterel.basedomain.biz.msg.callbacks.UserStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.common.PollMsgHandler;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.GiftMessageParser;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.entity.UserType;

import javax.inject.Inject;

public class HostMsgPresenter extends RoomMsgPresenter {

    @Inject
    public HostMsgPresenter(MsgQueue msgQueue, UserInfoContract dataRepo, MsgParserManager chatCache, ParamsMapper msgEntity, UpdateSpecialUserUseCase updateSpecialUser, ServiceContext userRepo) {
        super(msgQueue, dataRepo, chatCache, msgEntity, updateSpecialUser, userRepo);
    }

    /**
     * A new anonymous processor is created on each applyConfig call; it changes the given bean in
     * place and returns that same object.
     */
    private PollMsgHandler createProcessor() {
        return new PollMsgHandler() {
            @Override
            public PollMsgBean process(PollMsgBean pollMsgBean) {
                // A null bean skips the check and is returned as null; for a matching bean only
                // the type string changes and every other field is left as it is.
                if (pollMsgBean != null && GiftMessageParser.isThunderItem(pollMsgBean.getItemType())) {
                    pollMsgBean.setType("chat");
                }

                return pollMsgBean;
            }
        };
    }

    /**
     * Called from the base class's buildMsgConfig, so it sees the config produced by the
     * ParamsMapper for the current room parameters and returns the same object after changing it.
     */
    @Override
    protected MsgConfig applyConfig(MsgConfig config) {
        config.setProcessor(createProcessor());
        // HOST users keep whatever filter the config already had; for any other user type a new
        // filter holding only "sub" replaces it.
        if (config.getUserType() != UserType.HOST) {
            MsgFilter msgFilter = new MsgFilter();
            msgFilter.setMsgTypes(new String[]{"sub"});
            config.setFilter(msgFilter);
        }
        return config;
    }

    /**
     * Declares no methods of its own; it only combines the callback interfaces so one object can
     * be passed wherever any of them is expected.
     */
    public interface MsgComponent extends
            PollMsgCallback,
            PlayerEventCallback,
            CountCallback,
            DrawEnvelopeCallback,
            EventCallback,
            ToggleCallback,
            BroadcastCallback,
            GiftCallback,
            OpenBoxCallback,
            EnvelopeCallback,
            RoomStatusCallback,
            NoticeBroadcastCallback,
            TaskCallback,
            DrawEnvelopeSubCallback,
            GiftCostCallback,
            UserStatusCallback,
            CommonCallback {

    }

}
