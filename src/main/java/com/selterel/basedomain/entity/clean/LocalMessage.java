/*
 * Pairs a PollMsgBean with its room id and a display priority that is meant to take one of the P_
 * constants. The constructor sets only the room and the message, so the priority keeps the int
 * default of 0, which is P_INSTANT, until setPriority is called.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.PollMsgBean;

import java.io.Serializable;

/**
 * 服务器返回的弹幕消息封装
 */

public class LocalMessage implements Serializable {

    /**
     * 该消息优先级在最高,立刻展示在最前面
     */
    public static final int P_INSTANT = 0;

    /**
     * 该消息优先级在最高,插入到展示列表的头部
     */
    public static final int P_INSERT_HEAD = 1;

    /**
     * 该消息优先级不是最高,应根据某些情况插入到展示列表的不同位置
     */
    public static final int P_INSERT_TAIL = 2;

    /**
     * 弹幕的优先级，表示是立即展示在最前面还是进入缓存列队排序
     * 0:立即展示,最前面  1:立即插入到缓存列队的最前面 2:进入缓存列队中
     */
    private int priority;
    /**
     * 房间号
     */
    private int roomId;
    /**
     * socket服务器返回的消息，添加该包装类排序回弹所用
     */
    private PollMsgBean pollMsgBean;

    /**
     * Nothing here checks pollMsgBean, so it may be null.
     */
    public LocalMessage(int roomId, PollMsgBean pollMsgBean) {
        this.roomId = roomId;
        this.pollMsgBean = pollMsgBean;
    }

    public PollMsgBean getPollMsgBean() {
        return pollMsgBean;
    }

    public int getPriority() {
        return priority;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setPollMsgBean(PollMsgBean pollMsgBean) {
        this.pollMsgBean = pollMsgBean;
    }

    /**
     * There is no range check: any int is stored, including values outside 0 to 2 that match no P_
     * constant.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "LocalMessage{" +
                "priority=" + priority +
                ", roomId=" + roomId +
                ", pollMsgBean=" + pollMsgBean +
                '}';
    }
}
