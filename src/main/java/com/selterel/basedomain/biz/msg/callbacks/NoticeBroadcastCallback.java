package com.selterel.basedomain.biz.msg.callbacks;

/**
 * 通知与广播回调
 */
public interface NoticeBroadcastCallback extends NoticeCallback, BroadcastCallback {

}
