/*
 * Fills in derived fields on a polled message. It asks UserTypeService for the sender's type in
 * the current room and, for VIP messages, looks up the VIP icon through VipService. It implements
 * Func1 returning an Observable, so it fits flatMap in an Rx chain. The roomId must be set, by
 * constructor or setRoomId, before messages are enriched.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 富化消息所需要的组件，比如{@link UserType},或者其他
 */
public class PollMsgEnricher implements Func1<PollMsgBean, Observable<PollMsgBean>> {
    /**
     * Zero when built with the injected two-argument constructor, until setRoomId is called.
     */
    private int roomId;
    private UserTypeService userTypeService;
    private VipService vipConfigService;

    @Inject
    public PollMsgEnricher(UserTypeService userTypeService, VipService vipConfigService) {
        this.userTypeService = userTypeService;
        this.vipConfigService = vipConfigService;
    }

    public PollMsgEnricher(UserTypeService userTypeService,
                           VipService vipConfigService,
                           int roomId) {
        this.userTypeService = userTypeService;
        this.vipConfigService = vipConfigService;
        setRoomId(roomId);
    }


    /**
     * 补录消息需要的组件
     */
    public Observable<PollMsgBean> enrich(final PollMsgBean msg) {
        Observable<PollMsgBean> observable;
        // Messages without a sender pass through unchanged, including a null message, which is
        // emitted as null.
        if (msg == null || msg.getUser() == null) {
            observable = Observable.just(msg);
        } else {
            final UserBean userBean = msg.getUser();
            // The uid string is parsed to an int by NumberUtil, and the room id scopes the lookup.
            observable = userTypeService.getUserType(roomId, NumberUtil.parseInt(userBean.getUid()))
                    .map(new Func1<UserType, PollMsgBean>() {
                        @Override
                        public PollMsgBean call(UserType userType) {
                            // A COMMON user whose message carries a medal is shown as HONOR; the
                            // type is written to both the user bean and the message.
                            if (userType == UserType.COMMON && msg.getMedal() != null) {
                                userType = UserType.HONOR;
                            }
                            userBean.setUserType(userType);
                            msg.setUserType(userType);
                            return msg;
                        }
                    });

            final int vipType = msg.getVipType();
            // Only positive VIP types get the icon step, which runs after the user type is set
            // because it is mapped onto the same observable.
            if (vipType > 0) {
                observable = observable.map(new Func1<PollMsgBean, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(PollMsgBean pollMsgBean) {
                        // Looked up for each emitted message; a null config leaves the icon
                        // untouched.
                        VipConfigs.Configs configs = vipConfigService.getVipConfig(vipType);
                        if (configs != null && pollMsgBean.getUser() != null) {
                            UserBean bean = pollMsgBean.getUser();
                            bean.setVipIcon(configs.getIconUrl());
                            pollMsgBean.setUser(bean);
                        }
                        return pollMsgBean;
                    }
                });
            }
        }
        return observable;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public Observable<PollMsgBean> call(PollMsgBean msg) {
        return enrich(msg);
    }
}
