/*
 * Extends a contact with the last message exchanged and a selection flag, and can be built from a
 * message sender.
 */
package com.selterel.basedomain.entity.clean;

public class ImUserInfoBean extends ImContactInfo {
    private ImMessageBean.MsgBean lastMessage;
    private boolean select;

    public ImUserInfoBean() {
    }

    /**
     * Copies the five sender fields one by one. isLocal, the offline count and the timestamp stay
     * at their defaults, and a null argument throws NullPointerException.
     */
    public ImUserInfoBean(ImMessageBean.SenderInfoBean senderInfoBean) {
        uid = senderInfoBean.getUid();
        username = senderInfoBean.getUsername();
        grade = senderInfoBean.getGrade();
        newGrade = senderInfoBean.getNewGrade();
        avatar = senderInfoBean.getAvatar();
    }

    public ImMessageBean.MsgBean getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ImMessageBean.MsgBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


}
