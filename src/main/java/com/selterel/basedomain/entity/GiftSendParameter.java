/*
 * Bundles the arguments of one gift-send request so they travel as a single object. setAll fills
 * every field in one call, and the getters return the stored values as they are.
 */
package com.selterel.basedomain.entity;

/**
 * 礼物赠送参数
 */
public class GiftSendParameter {
    /**
     * Typed as Object, so any value is accepted and callers must know and cast the actual type;
     * the fields are package-private and writable from the same package.
     */
    Object roomId;
    Object currentRoomId;
    Object type;
    Object number;
    boolean sendAll;
    boolean isSportRoom;

    int costType;//消耗的货币类型

    public static GiftSendParameter setAll(Object roomId, Object currentRoomId, Object type, Object number, boolean all, boolean isSportRoom, int costType) {
        GiftSendParameter giftSendParameter = new GiftSendParameter();
        giftSendParameter.roomId = roomId;
        giftSendParameter.currentRoomId = currentRoomId;
        giftSendParameter.type = type;
        giftSendParameter.number = number;
        giftSendParameter.sendAll = all;
        giftSendParameter.isSportRoom = isSportRoom;
        giftSendParameter.costType = costType;
        return giftSendParameter;
    }

    public int getCostType() {
        return costType;
    }

    public Object getRoomId() {
        return roomId;
    }

    public Object getCurrentRoomId() {
        return currentRoomId;
    }

    public Object getType() {
        return type;
    }

    public Object getNumber() {
        return number;
    }

    public boolean getSendAll() {
        return sendAll;
    }

    public boolean isSportRoom() {
        return isSportRoom;
    }
}
