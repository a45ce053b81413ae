/*
 * Maps a MsgParams into a new MsgConfig for the message pipeline.
 */
package com.selterel.basedomain.biz.msg.entity;

import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgParams;

import javax.inject.Inject;

public class ParamsMapper {

    @Inject
    public ParamsMapper() {
    }

    public MsgConfig toMsgConfig(MsgParams params) {

        MsgConfig msgConfig = new MsgConfig();
        msgConfig.setRoomType(params.getRoomType());
        msgConfig.setSourceId(params.getSourceId());

        // The title comes from the description and the subtitle from the link. The params' own
        // title, subtitle and channel are not read, and filter, processor and enabled stay at
        // null, null and false.
        msgConfig.setTitle(params.getDescription());
        msgConfig.setSubtitle(params.getLink());
        msgConfig.setTag(params.getTag());
        msgConfig.setUserType(params.getUserType());
        msgConfig.setVipType(params.getVipType());

        return msgConfig;
    }

}
