/*
 * Hands a listener the parsed ChangeTemplateInfo when a live-room template change message arrives.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.clean.sport.ChangeTemplateInfo;

/**
 * 消息类型：更换直播间模板
 */
public interface TemplateChangeCallback extends BaseCallback {

    void onTemplateChange(ChangeTemplateInfo changeTemplateInfo);
}
