package com.selterel.chatmsg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A box opened in the room: the rewards it gave, as the chat shows them.
 */
public class OpenBoxEntity implements Serializable {

    /**
     * Being Serializable, the entity serializes only if the list set here is itself serializable.
     */
    private List<String> rewardList;

    public List<String> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }
}
